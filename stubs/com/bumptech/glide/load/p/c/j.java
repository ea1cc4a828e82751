// Stand-in for Glide's downsample strategy (DownsampleStrategy); only its type is named
package com.bumptech.glide.load.p.c;

public abstract class j {
}
