// Stand-in for Glide's request builder (RequestBuilder): decodes a drawable resource id into an ImageView
package b.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class l<TranscodeType> extends b.c.a.t.a_2<l<TranscodeType>> implements Cloneable {

    private final Context context;
    private Object model;

    protected l(e glide, m requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.context = context;
        a(requestManager.defaultOptions);
    }

    // Load
    public l<TranscodeType> a(Object model) {
        this.model = model;
        return this;
    }

    // Load a resource id
    public l<TranscodeType> a(Integer resourceId) {
        this.model = resourceId;
        return this;
    }

    // Listener: no listener method is named, so none is called
    public l<TranscodeType> a(b.c.a.t.e<TranscodeType> requestListener) {
        return this;
    }

    // Into: decodes at once on the calling thread, in the decode format and at the override size
    public void a(ImageView view) {
        if (!(model instanceof Integer)) {
            throw new IllegalArgumentException("The stand-in loads drawable resource ids only: " + model);
        }
        int resourceId = (Integer) model;
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (decodeFormat == com.bumptech.glide.load.b_2.PREFER_RGB_565) {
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
