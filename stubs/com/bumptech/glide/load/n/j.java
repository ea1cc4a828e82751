// Stand-in for Glide's disk cache strategy (DiskCacheStrategy); only its type is named
package com.bumptech.glide.load.n;

public abstract class j {
}
