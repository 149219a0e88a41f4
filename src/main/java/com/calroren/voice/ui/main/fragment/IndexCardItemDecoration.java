/*
 * Spaces cards in a three-column grid: the first row gets topSpace above it, and each column is
 * pushed right by space times its column index.
 */
package com.calroren.voice.ui.main.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class IndexCardItemDecoration  extends RecyclerView.ItemDecoration {
    private int space;


    private int topSpace;

    public IndexCardItemDecoration(int space,int topSpace) {
        this.space = space;
        this.topSpace= topSpace;

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = 0;
        // Positions 0 to 2 form the first row when three items fit per row.
        if(parent.getChildAdapterPosition(view) <= 2){
            outRect.top = topSpace;
        }

        // Example: position 7 gives 7 % 3 = 1, the middle column, so left = space; position 8
        // gives space*2.
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            outRect.left = 0;
        }else if(parent.getChildAdapterPosition(view) % 3 == 1) {
            outRect.left = space;
        }else{
            outRect.left = space*2;
        }
    }
}
