/*
 * View holder that only wraps the inflated card; the adapter finds child views on each bind.
 */
package com.calroren.voice.ui.main.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class IndexCardItem extends RecyclerView.ViewHolder {
    public IndexCardItem(@NonNull View itemView) {
        super(itemView);
    }
}
