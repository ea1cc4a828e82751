// Stand-in for the support library's linear layout manager (LinearLayoutManager); the stand-in RecyclerView lays rows out itself
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
