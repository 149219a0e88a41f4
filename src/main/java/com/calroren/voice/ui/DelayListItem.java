/*
 * Plain view holder for a delay row; the adapter looks up the row's child views itself.
 */
package com.calroren.voice.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DelayListItem extends RecyclerView.ViewHolder {

    public DelayListItem(@NonNull View itemView) {
        super(itemView);
    }
}
