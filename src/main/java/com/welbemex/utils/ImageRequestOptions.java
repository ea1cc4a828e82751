package com.welbemex.utils;

import android.graphics.Bitmap;

/**
 * 상위 요청 옵션 메소드들의 반환 타입을 이 클래스로 좁혀주는 클래스.
 */
public final class ImageRequestOptions extends b.c.a.t.f implements Cloneable {
    /**
     * Each override calls the superclass and narrows the result, so chained calls keep this type.
     */
    @Override
    public ImageRequestOptions B() {
        // This one returns this after the superclass call instead of casting the returned value.
        super.B();
        return (ImageRequestOptions)this;
    }

    @Override
    public ImageRequestOptions C() {
        return (ImageRequestOptions)super.C();
    }

    @Override
    public ImageRequestOptions D() {
        return (ImageRequestOptions)super.D();
    }

    @Override
    public ImageRequestOptions E() {
        return (ImageRequestOptions)super.E();
    }

    @Override
    public ImageRequestOptions a() {
        // Each cast holds only if the superclass method returns this object or another
        // ImageRequestOptions.
        return (ImageRequestOptions)super.a();
    }

    @Override
    public ImageRequestOptions a(float sizeMultiplier) {
        return (ImageRequestOptions)super.a(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions a(int width, int height) {
        return (ImageRequestOptions)super.a(width, height);
    }

    @Override
    public ImageRequestOptions a(b.c.a.j priority) {
        return (ImageRequestOptions)super.a(priority);
    }

    @Override
    public ImageRequestOptions a(b.c.a.t.a_2<?> options) {
        return (ImageRequestOptions)super.a(options);
    }

    @Override
    public ImageRequestOptions a(com.bumptech.glide.load.b_2 strategy) {
        return (ImageRequestOptions)super.a(strategy);
    }

    @Override
    public ImageRequestOptions a(com.bumptech.glide.load.g option) {
        return (ImageRequestOptions)super.a(option);
    }

    @Override
    public <Y> ImageRequestOptions a(com.bumptech.glide.load.h<Y> option, Y value) {
        return (ImageRequestOptions)super.a(option, value);
    }

    @Override
    public ImageRequestOptions a(com.bumptech.glide.load.l<Bitmap> transformation) {
        return (ImageRequestOptions)super.a(transformation);
    }

    @Override
    public ImageRequestOptions a(com.bumptech.glide.load.n.j diskCache) {
        return (ImageRequestOptions)super.a(diskCache);
    }

    @Override
    public ImageRequestOptions a(com.bumptech.glide.load.p.c.j strategy) {
        return (ImageRequestOptions)super.a(strategy);
    }

    @Override
    public ImageRequestOptions a(Class<?> resourceClass) {
        return (ImageRequestOptions)super.a(resourceClass);
    }

    @Override
    public ImageRequestOptions a(boolean useAnimationPool) {
        return (ImageRequestOptions)super.a(useAnimationPool);
    }

    @Override
    public ImageRequestOptions b(boolean skipMemoryCache) {
        return (ImageRequestOptions)super.b(skipMemoryCache);
    }

    @Override
    public ImageRequestOptions clone() {
        // The cast requires the superclass clone to keep the runtime class.
        return (ImageRequestOptions)super.clone();
    }

}
