// Stand-in for androidx.recyclerview's LinearLayoutManager: rows one under another; tells which row
// is the last one (partly) visible in the RecyclerView at its scroll position.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    public int findLastVisibleItemPosition() {
        int last = -1;
        for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
            if (recyclerView.getChildAt(i).getTop() < recyclerView.getScrollY() + recyclerView.getHeight()) last = i;
        }
        return last;
    }
}
