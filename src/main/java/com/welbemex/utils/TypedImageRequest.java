/*
 * Glide request builder whose overridden builder methods call the base method and return the
 * result typed as TypedImageRequest. Calls chained after ImageRequestManager's as or loadResource
 * therefore keep this type.
 */
package com.welbemex.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

// Request that does not change type
public class TypedImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    // Copy protected constructor to make it accessible
    TypedImageRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context ctx) {
        // Package-private, so only code in this package, such as ImageRequestManager.as, can
        // create one.
        super(glide, requestManager, cls, ctx);
    }

    /* Builder methods overridden so that chained calls keep returning TypedImageRequest
     * instead of the base builder type - each one pushes to super
     */

    @Override public TypedImageRequest<TranscodeType> C() { return (TypedImageRequest)super.C(); }
    @Override public TypedImageRequest<TranscodeType> D() { return (TypedImageRequest)super.D(); }
    @Override public TypedImageRequest<TranscodeType> E() { return (TypedImageRequest)super.E(); }

    /**
     * Each cast holds only while the base method returns this same builder instance; any other
     * RequestBuilder would make it throw ClassCastException.
     */
    @Override public TypedImageRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) { return (TypedImageRequest)super.sizeMultiplier(sizeMultiplier); }
    @Override public TypedImageRequest<TranscodeType> override(int width, int height) { return (TypedImageRequest)super.override(width, height); }

    /**
     * Options are merged by the base builder; ImageTools passes plain RequestOptions here for
     * format and size.
     */
    @Override public TypedImageRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) { return (TypedImageRequest)super.apply(requestOptions); }

    @Override public TypedImageRequest<TranscodeType> priority(Priority priority) { return (TypedImageRequest)super.priority(priority); }
    @Override public <Y> TypedImageRequest<TranscodeType> set(Option<Y> option, Y value) { return (TypedImageRequest)super.set(option, value); }
    @Override public TypedImageRequest<TranscodeType> transform(Transformation<Bitmap> transformation) { return (TypedImageRequest)super.transform(transformation); }
    @Override public TypedImageRequest<TranscodeType> signature(Key signature) { return (TypedImageRequest)super.signature(signature); }
    @Override public TypedImageRequest<TranscodeType> decode(Class<?> resourceClass) { return (TypedImageRequest)super.decode(resourceClass); }
    @Override public TypedImageRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) { return (TypedImageRequest)super.diskCacheStrategy(diskCacheStrategy); }
    @Override public TypedImageRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) { return (TypedImageRequest)super.downsample(downsampleStrategy); }
    /**
     * Integer resource ids bind to this overload at compile time; any other object goes to
     * load(Object).
     */
    @Override public TypedImageRequest<TranscodeType> load(Integer resourceId) { return (TypedImageRequest)super.load(resourceId); }
    @Override public TypedImageRequest<TranscodeType> a(boolean isCacheable) { return (TypedImageRequest)super.a(isCacheable); }
    @Override public TypedImageRequest<TranscodeType> b(boolean isAppWidgetContent) { return (TypedImageRequest)super.b(isAppWidgetContent); }

    /**
     * Unlike the casting overrides, these two ignore the base method's return value and return
     * this, so the result is always this builder.
     */
    @Override public TypedImageRequest<TranscodeType> load(Object resourceId) { super.load(resourceId); return this; }
    @Override public TypedImageRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) { super.listener(requestListener); return this; }

    /**
     * super.clone keeps the runtime class, so the copy is also a TypedImageRequest and the cast
     * holds.
     */
    @Override
    public TypedImageRequest<TranscodeType> clone() { return (TypedImageRequest) super.clone(); }


}
