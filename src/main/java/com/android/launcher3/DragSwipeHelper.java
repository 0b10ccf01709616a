/*
 * Drives drag-to-reorder for a RecyclerView through its touch listener. attachToRecyclerView must
 * run first, because it registers the listener and creates the long-press detector that
 * onInterceptTouchEvent feeds. A drag is the non-null dragged holder. onInterceptTouchEvent claims
 * the move events while one is in progress, and onTouchEvent steps the holder toward the row under
 * the pointer, one neighbour at a time, asking the Callback at each step. A release or cancel
 * clears it. Swipe flags can be built, but swiping is never acted on here.
 */
package com.android.launcher3;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags the rows of a RecyclerView. A row is dragged after startDrag, or after a long press when
 * the callback enables it; while the pointer passes over other rows, the dragged row is moved past
 * each in turn, as far as the callback's movement flags and onMove allow.
 */
public final class DragSwipeHelper implements RecyclerView.OnItemTouchListener {

    /**
     * Drag-direction bits, tested against the low byte of getMovementFlags.
     */
    public static final int UP = 1;
    public static final int DOWN = 2;

    private final Callback callback;
    private GestureDetector longPressDetector;
    /**
     * The row being dragged, or null when no drag is in progress.
     */
    private RecyclerView.ViewHolder dragged;

    public DragSwipeHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(this);
        longPressDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent event) {
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (child != null && callback.isLongPressDragEnabled()) {
                    startDrag(recyclerView.getChildViewHolder(child));
                }
            }
        });
    }

    public void startDrag(RecyclerView.ViewHolder holder) {
        // A null holder ends any drag.
        dragged = holder;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Every event goes to the detector, so it can time a long press across the whole gesture.
        longPressDetector.onTouchEvent(event);
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            // a release that reaches a row ends the drag too
            onTouchEvent(recyclerView, event);
            return false;
        }
        // once a drag starts, the rest of the gesture comes to onTouchEvent
        return dragged != null;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragged = null;
        } else if (action == MotionEvent.ACTION_MOVE && dragged != null) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child == null) {
                return;
            }
            int to = recyclerView.getChildViewHolder(child).getAdapterPosition();
            // The position is read again after each step, so onMove must really move the item in
            // the adapter or return false. Otherwise the loop never ends. With dragged at 2 and
            // the pointer over row 5, the direction is DOWN and onMove is asked for 2→3, then 3→4,
            // then 4→5.
            for (int from = dragged.getAdapterPosition(); from != to; from = dragged.getAdapterPosition()) {
                int direction = to < from ? UP : DOWN;
                // The neighbour is taken with getChildAt, which counts attached children, while
                // from is an adapter position.
                View next = recyclerView.getChildAt(to < from ? from - 1 : from + 1);
                // Movement stops at the first step whose direction the flags lack or that onMove
                // refuses. The row stays where it got to.
                if ((callback.getMovementFlags(recyclerView, dragged) & direction) == 0
                        || !callback.onMove(recyclerView, dragged, recyclerView.getChildViewHolder(next))) {
                    return;
                }
            }
        }
    }

    public abstract static class Callback {

        /** Drag directions take the low byte, swipe directions the next. */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            // With dragFlags UP|DOWN (3) and swipeFlags 1, the result is 3 | 256 = 259.
            return dragFlags | swipeFlags << 8;
        }

        public abstract boolean isLongPressDragEnabled();

        public abstract boolean isItemViewSwipeEnabled();

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                                       RecyclerView.ViewHolder target);

    }

}
