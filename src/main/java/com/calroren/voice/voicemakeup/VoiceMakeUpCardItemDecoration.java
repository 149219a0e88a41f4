/*
 * Gives every grid card the same fixed pixel margin on all four sides. With the 16 passed by the
 * activity, neighbouring cards end up 32 pixels apart.
 */
package com.calroren.voice.voicemakeup;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VoiceMakeUpCardItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public VoiceMakeUpCardItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space ;
        outRect.right = space ;
        outRect.bottom = space ;
        outRect.top = space ;
    }
}
