/*
 * Subclass of Glide's RequestOptions that overrides option setters so each returns
 * ImageRequestOptions, letting chained calls keep this type. All but B pass their arguments to the
 * superclass method and cast its result. Each cast holds only while the superclass returns this
 * object or a copy with the same runtime class.
 */
package com.welbemex.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 상위 요청 옵션 메소드들의 반환 타입을 이 클래스로 좁혀주는 클래스.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Unlike the other overrides, this one drops the superclass's return value and always returns
     * this instance.
     */
    @Override
    public ImageRequestOptions B() {
        super.B();
        return this;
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
        return (ImageRequestOptions)super.a();
    }

    @Override
    public ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions)super.override(width, height);
    }

    @Override
    public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions)super.priority(priority);
    }

    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> options) {
        // The argument may be any BaseRequestOptions subtype; only the returned object must be an
        // ImageRequestOptions for the cast to hold.
        return (ImageRequestOptions)super.apply(options);
    }

    @Override
    public ImageRequestOptions format(DecodeFormat format) {
        return (ImageRequestOptions)super.format(format);
    }

    @Override
    public ImageRequestOptions signature(Key signature) {
        return (ImageRequestOptions)super.signature(signature);
    }

    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y value) {
        // Y ties the option's type to the value, so a mismatched value is rejected at compile
        // time.
        return (ImageRequestOptions)super.set(option, value);
    }

    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions)super.transform(transformation);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions)super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy strategy) {
        return (ImageRequestOptions)super.downsample(strategy);
    }

    @Override
    public ImageRequestOptions decode(Class<?> resourceClass) {
        return (ImageRequestOptions)super.decode(resourceClass);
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
        // The cast succeeds as long as the superclass copy keeps the runtime class, as copies made
        // with Object.clone do.
        return (ImageRequestOptions)super.clone();
    }

}
