// Stand-in for Glide's downsample strategy (DownsampleStrategy); only its type is named
package com.bumptech.glide.load.resource.bitmap;

public abstract class DownsampleStrategy {
}
