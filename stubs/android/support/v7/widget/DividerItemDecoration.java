// Stand-in for the support library's divider decoration (DividerItemDecoration); the stand-in RecyclerView draws no divider
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL = LinearLayout.VERTICAL;

    public DividerItemDecoration(Context context, int orientation) {
    }
}
