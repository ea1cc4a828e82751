// Stand-in for Glide's base request options (BaseRequestOptions): each setter changes this object and returns it
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {

    // The options that a load uses
    protected int overrideWidth;
    protected int overrideHeight;
    protected DecodeFormat decodeFormat;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    public T format(DecodeFormat format) {
        decodeFormat = format;
        return self();
    }

    // Takes the options that the other object has set
    public T apply(BaseRequestOptions<?> other) {
        if (other.overrideWidth > 0 && other.overrideHeight > 0) {
            override(other.overrideWidth, other.overrideHeight);
        }
        if (other.decodeFormat != null) {
            decodeFormat = other.decodeFormat;
        }
        return self();
    }

    // Named only by the overrides of ImageRequestOptions and TypedImageRequest: the stand-in's load
    // does not use them, so they leave the options as they are.
    public T a() { return self(); }
    public T B() { return self(); }
    public T C() { return self(); }
    public T D() { return self(); }
    public T E() { return self(); }
    public T sizeMultiplier(float sizeMultiplier) { return self(); }
    public T priority(Priority priority) { return self(); }
    public T signature(Key signature) { return self(); }
    public <Y> T set(Option<Y> option, Y value) { return self(); }
    public T transform(Transformation<Bitmap> transformation) { return self(); }
    public T diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) { return self(); }
    public T downsample(DownsampleStrategy downsampleStrategy) { return self(); }
    public T decode(Class<?> resourceClass) { return self(); }
    public T a(boolean flag) { return self(); }
    public T b(boolean flag) { return self(); }

    @Override
    @SuppressWarnings("unchecked")
    public T clone() {
        try {
            return (T) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }
}
