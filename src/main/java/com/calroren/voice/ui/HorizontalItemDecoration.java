/*
 * Adds horizontal gaps between the items of a RecyclerView, giving the first item no left gap and
 * the last no right gap.
 */
package com.calroren.voice.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Full gap in pixels; each item of a neighbouring pair gives half, so two items end up exactly
     * this far apart.
     */
    private final int space;
    //左右间隔，以dp传入
    public HorizontalItemDecoration(int spacePx, Context context) {
        this.space = dip2px(spacePx,context);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        //第一个或者最后一个item水平方向左右偏移一半
        int size = parent.getAdapter().getItemCount();
        // An item that is both first and last (size 1) gets no gap on either side.
        if (position == 0) {
            outRect.left = 0;
            outRect.right = size == 1 ? 0 : space/2;
        } else if (position == size - 1) {
            outRect.left = space/2;
            outRect.right = 0;
        } else {
            outRect.left = space/2;
            outRect.right = space/2;
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which
     * becomes 5.
     */
    public int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
