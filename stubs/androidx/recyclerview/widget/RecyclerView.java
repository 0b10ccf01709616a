/*
 * Stand-in for androidx.recyclerview's RecyclerView, which is not served here: a list that shows
 * one row per adapter position, made by the adapter's onCreateViewHolder and bound by its
 * onBindViewHolder, follows the adapter's notify calls, and hands its touches to an
 * OnItemTouchListener.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The real RecyclerView extends ViewGroup and keeps views only for rows on screen; this
 * LinearLayout holds a child for every item and never recycles.
 */
public class RecyclerView extends LinearLayout {

    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter<?> adapter;
    private OnItemTouchListener touchListener;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        // Only the orientation is taken; the real setLayoutManager keeps the manager and lets it
        // measure and place the rows.
        setOrientation(layout.orientation);
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        // Every item is created and bound here at once, and a null adapter throws
        // NullPointerException; the real setAdapter accepts null and builds rows in a later layout
        // pass.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.notifyItemInserted(i);
        }
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        // Each call replaces the previous listener, whereas the real RecyclerView keeps a list and
        // offers events to each in turn.
        touchListener = listener;
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public ViewHolder getChildViewHolder(View child) {
        // A view that is not a row gives IndexOutOfBoundsException from the list here; the real
        // method throws IllegalArgumentException.
        return holders.get(indexOfChild(child));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the listener decides; the real RecyclerView also intercepts touches to start
        // scrolling.
        return touchListener != null && touchListener.onInterceptTouchEvent(this, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouchEvent(this, event);
        }
        return true;
    }

    public interface OnItemTouchListener {

        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

        void onTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    public abstract static class ViewHolder {

        public final View itemView;
        RecyclerView owner;
        int itemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return owner == null ? -1 : owner.holders.indexOf(this);
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyItemInserted(int position) {
            int viewType = getItemViewType(position);
            // Creates, adds and binds the row at once. The real notify calls only inform
            // observers, leave views to the next layout, and do nothing when no RecyclerView is
            // attached, whereas here that gives NullPointerException.
            VH holder = onCreateViewHolder(recyclerView, viewType);
            holder.owner = recyclerView;
            holder.itemViewType = viewType;
            recyclerView.holders.add(position, holder);
            recyclerView.addView(holder.itemView, position);
            onBindViewHolder(holder, position);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            ViewHolder holder = recyclerView.holders.remove(fromPosition);
            recyclerView.holders.add(toPosition, holder);
            // The row view moves at once, with no animation.
            recyclerView.removeViewAt(fromPosition);
            recyclerView.addView(holder.itemView, toPosition);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                // Removed rows are detached and their holders drop their owner, so
                // getAdapterPosition then gives -1; nothing goes to a recycled pool as it does in
                // the real class.
                recyclerView.holders.remove(positionStart).owner = null;
                recyclerView.removeViewAt(positionStart);
            }
        }
    }
}
