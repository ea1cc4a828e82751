package com.welbemex.utils;

import android.content.Context;
import android.graphics.Bitmap;

// Request that does not change type
public class TypedImageRequest<TranscodeType> extends b.c.a.l<TranscodeType> implements Cloneable {

    // Copy protected constructor to make it accessible
    TypedImageRequest(b.c.a.e glide, b.c.a.m requestManager, Class<TranscodeType> cls, Context ctx) {
        super(glide, requestManager, cls, ctx);
    }

    /* Builder methods overridden so that chained calls keep returning TypedImageRequest
     * instead of the base builder type - each one pushes to super
     */

    @Override public TypedImageRequest<TranscodeType> C() { return (TypedImageRequest)super.C(); }
    @Override public TypedImageRequest<TranscodeType> D() { return (TypedImageRequest)super.D(); }
    @Override public TypedImageRequest<TranscodeType> E() { return (TypedImageRequest)super.E(); }

    @Override public TypedImageRequest<TranscodeType> a(float sizeMultiplier) { return (TypedImageRequest)super.a(sizeMultiplier); }
    @Override public TypedImageRequest<TranscodeType> a(int width, int height) { return (TypedImageRequest)super.a(width, height); }

    @Override public TypedImageRequest<TranscodeType> a(b.c.a.t.a_2<?> requestOptions) { return (TypedImageRequest)super.a(requestOptions); }

    @Override public TypedImageRequest<TranscodeType> a(b.c.a.j priority) { return (TypedImageRequest)super.a(priority); }
    @Override public <Y> TypedImageRequest<TranscodeType> a(com.bumptech.glide.load.h<Y> option, Y value) { return (TypedImageRequest)super.a(option, value); }
    @Override public TypedImageRequest<TranscodeType> a(com.bumptech.glide.load.l<Bitmap> transformation) { return (TypedImageRequest)super.a(transformation); }
    @Override public TypedImageRequest<TranscodeType> a(com.bumptech.glide.load.g decodeFormat) { return (TypedImageRequest)super.a(decodeFormat); }
    @Override public TypedImageRequest<TranscodeType> a(Class<?> resourceClass) { return (TypedImageRequest)super.a(resourceClass); }
    @Override public TypedImageRequest<TranscodeType> a(com.bumptech.glide.load.n.j diskCacheStrategy) { return (TypedImageRequest)super.a(diskCacheStrategy); }
    @Override public TypedImageRequest<TranscodeType> a(com.bumptech.glide.load.p.c.j downsampleStrategy) { return (TypedImageRequest)super.a(downsampleStrategy); }
    @Override public TypedImageRequest<TranscodeType> a(Integer resourceId) { return (TypedImageRequest)super.a(resourceId); }
    @Override public TypedImageRequest<TranscodeType> a(boolean isCacheable) { return (TypedImageRequest)super.a(isCacheable); }
    @Override public TypedImageRequest<TranscodeType> b(boolean isAppWidgetContent) { return (TypedImageRequest)super.b(isAppWidgetContent); }

    @Override public TypedImageRequest<TranscodeType> a(Object resourceId) { super.a(resourceId); return this; }
    @Override public TypedImageRequest<TranscodeType> a(b.c.a.t.e<TranscodeType> requestListener) { super.a(requestListener); return this; }

    @Override
    public TypedImageRequest<TranscodeType> clone() { return (TypedImageRequest) super.clone(); }


}
