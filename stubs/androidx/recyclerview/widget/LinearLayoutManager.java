/*
 * Stand-in for androidx.recyclerview's LinearLayoutManager, which is not served here: it carries
 * the orientation that RecyclerView lays its rows out in.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {

    final int orientation;

    /**
     * reverseLayout and context are ignored here, whereas the real LinearLayoutManager lays rows
     * out from the end when reverseLayout is true.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
