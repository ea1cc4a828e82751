package com.welbemex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageRequestManager extends b.c.a.m {

    // --- Copy protected constructor to make it accessible
    public ImageRequestManager(b.c.a.e engine, b.c.a.q.h requestTracker,
                         b.c.a.q.m lifecycle, Context context) {
        super(engine, requestTracker, lifecycle, context);
    }

    // --- Override main methods to return the right object

    // Every request created by this manager is a TypedImageRequest
    @Override
    public <ResourceType> TypedImageRequest<ResourceType> a(Class<ResourceType> resourceClass) {
        return new TypedImageRequest<ResourceType>(b_4, this, resourceClass, c);
    }

    // Loads a resource id, typed as TypedImageRequest
    public TypedImageRequest<Drawable> loadResource(Integer resourceId) { return (TypedImageRequest<Drawable>) super.a(resourceId); }

    // Wraps default request options into ImageRequestOptions when they are not already of that type
    @Override
    protected void a(b.c.a.t.f requestOptions) {
        super.a(
            !(requestOptions instanceof ImageRequestOptions)
            ? new ImageRequestOptions().a(requestOptions)
            : requestOptions
        );
    }

    @Override // Gets Bitmap instead of Drawable
    public TypedImageRequest<Bitmap> b() { return (TypedImageRequest<Bitmap>)super.b(); }
    @Override // Gets Drawable
    public TypedImageRequest<Drawable> c() { return (TypedImageRequest<Drawable>)super.c(); }

}
