// Stand-in for the support library's divider decoration (DividerItemDecoration); the stand-in RecyclerView draws no divider
package android.support.v7.widget;

import android.content.Context;

public class k0 extends RecyclerView.ItemDecoration {

    public k0(Context context, int orientation) {
    }
}
