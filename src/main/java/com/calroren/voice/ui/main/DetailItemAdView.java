/*
 * RecyclerView holder for an ad row; it only wraps the given view.
 */
package com.calroren.voice.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DetailItemAdView extends RecyclerView.ViewHolder {

    public DetailItemAdView(View itemView) {
        super(itemView);
    }
}
