package com.welbemex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestTracker;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

    // --- Copy protected constructor to make it accessible
    public ImageRequestManager(Glide engine, RequestTracker requestTracker,
                         Lifecycle lifecycle, Context context) {
        super(engine, requestTracker, lifecycle, context);
    }

    // --- Override main methods to return the right object

    // Every request created by this manager is a TypedImageRequest
    @Override
    public <ResourceType> TypedImageRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        return new TypedImageRequest<ResourceType>(glide, this, resourceClass, context);
    }

    // Loads a resource id, typed as TypedImageRequest
    public TypedImageRequest<Drawable> loadResource(Integer resourceId) { return (TypedImageRequest<Drawable>) super.load(resourceId); }

    // Wraps default request options into ImageRequestOptions when they are not already of that type
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        super.setRequestOptions(
            !(requestOptions instanceof ImageRequestOptions)
            ? new ImageRequestOptions().apply(requestOptions)
            : requestOptions
        );
    }

    @Override // Gets Bitmap instead of Drawable
    public TypedImageRequest<Bitmap> asBitmap() { return (TypedImageRequest<Bitmap>)super.asBitmap(); }
    @Override // Gets Drawable
    public TypedImageRequest<Drawable> asDrawable() { return (TypedImageRequest<Drawable>)super.asDrawable(); }

}
