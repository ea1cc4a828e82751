// Stand-in for Glide's request manager (RequestManager): makes the request builders of one context
package b.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class m {

    protected final e b_4;
    protected final Context c;
    b.c.a.t.f defaultOptions;

    protected m(e glide, b.c.a.q.h requestTracker, b.c.a.q.m lifecycle, Context context) {
        b_4 = glide;
        c = context;
        a(new b.c.a.t.f());
    }

    // Sets the options every new request starts from
    protected void a(b.c.a.t.f requestOptions) {
        defaultOptions = requestOptions.clone();
    }

    public <ResourceType> l<ResourceType> a(Class<ResourceType> resourceClass) {
        return new l<ResourceType>(b_4, this, resourceClass, c);
    }

    // Loads a drawable resource id
    public l<Drawable> a(Integer resourceId) {
        return c().a(resourceId);
    }

    // As Bitmap
    public l<Bitmap> b() {
        return a(Bitmap.class);
    }

    // As Drawable
    public l<Drawable> c() {
        return a(Drawable.class);
    }
}
