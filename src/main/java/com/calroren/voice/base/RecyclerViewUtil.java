/*
 * Adds item clicks to a RecyclerView, which has none of its own. Every touch is fed to a
 * GestureDetector from an item-touch listener. A single tap is mapped to the child view under it
 * and that child's adapter position. The listener is stored in a field, so it can be set or
 * replaced after construction.
 */
package com.calroren.voice.base;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a list item into an item click with its adapter position. The item's own
 * clickable children still get their clicks.
 */
public class RecyclerViewUtil {
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private OnItemClickListener onItemClickListener;

    public RecyclerViewUtil(Context context, RecyclerView recyclerView) {
        GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap's coordinates are in the RecyclerView's own space, which is what
                // findChildViewUnder expects.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && onItemClickListener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // NO_POSITION means the view has no current adapter position, for example
                    // while it is being removed, so no click is reported.
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(position, child);
                    }
                }
                // This return value is ignored, since onInterceptTouchEvent never uses the
                // detector's result.
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                // Not intercepting leaves scrolling and the item's own clickable children working
                // as normal.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
