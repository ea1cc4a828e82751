// Stand-in for Glide's base request options (BaseRequestOptions): each setter changes this object and returns it
package b.c.a.t;

import android.graphics.Bitmap;

public abstract class a_2<T extends a_2<T>> implements Cloneable {

    // The options that a load uses
    protected int overrideWidth;
    protected int overrideHeight;
    protected com.bumptech.glide.load.b_2 decodeFormat;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    // Override size
    public T a(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    // Decode format
    public T a(com.bumptech.glide.load.b_2 format) {
        decodeFormat = format;
        return self();
    }

    // Apply: takes the options that the other object has set
    public T a(a_2<?> other) {
        if (other.overrideWidth > 0 && other.overrideHeight > 0) {
            a(other.overrideWidth, other.overrideHeight);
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
    public T a(float sizeMultiplier) { return self(); }
    public T a(b.c.a.j priority) { return self(); }
    public T a(com.bumptech.glide.load.g signature) { return self(); }
    public <Y> T a(com.bumptech.glide.load.h<Y> option, Y value) { return self(); }
    public T a(com.bumptech.glide.load.l<Bitmap> transformation) { return self(); }
    public T a(com.bumptech.glide.load.n.j diskCacheStrategy) { return self(); }
    public T a(com.bumptech.glide.load.p.c.j downsampleStrategy) { return self(); }
    public T a(Class<?> resourceClass) { return self(); }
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
