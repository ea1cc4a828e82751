// Stand-in for Glide's disk cache strategy (DiskCacheStrategy); only its type is named
package com.bumptech.glide.load.engine;

public abstract class DiskCacheStrategy {
}
