// Stand-in for Glide's request manager (RequestManager): makes the request builders of one context
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestTracker;
import com.bumptech.glide.request.RequestOptions;

public class RequestManager {

    protected final Glide glide;
    protected final Context context;
    RequestOptions defaultOptions;

    /**
     * The tracker and lifecycle are ignored, so requests are never paused, resumed or cleared with
     * the activity, as the library's RequestManager does.
     */
    protected RequestManager(Glide glide, RequestTracker requestTracker, Lifecycle lifecycle, Context context) {
        this.glide = glide;
        this.context = context;
        setRequestOptions(new RequestOptions());
    }

    // Sets the options every new request starts from
    protected void setRequestOptions(RequestOptions requestOptions) {
        defaultOptions = requestOptions.clone();
    }

    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new RequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    // Loads a drawable resource id
    public RequestBuilder<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }
}
