// Stand-in for Glide's request builder (RequestBuilder): decodes a drawable resource id into an ImageView
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> implements Cloneable {

    private final Context context;
    private Object model;

    protected RequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.context = context;
        apply(requestManager.defaultOptions);
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        this.model = resourceId;
        return this;
    }

    // No listener method is named, so none is called
    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return this;
    }

    // Decodes at once on the calling thread, in the decode format and at the override size
    public void into(ImageView view) {
        if (!(model instanceof Integer)) {
            throw new IllegalArgumentException("The stand-in loads drawable resource ids only: " + model);
        }
        int resourceId = (Integer) model;
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        if (bitmap == null) { // not a bitmap, e.g. an xml drawable
            view.setImageDrawable(context.getDrawable(resourceId));
            return;
        }
        if (overrideWidth > 0 && overrideHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, overrideWidth, overrideHeight, true);
        }
        view.setImageBitmap(bitmap);
    }
}
