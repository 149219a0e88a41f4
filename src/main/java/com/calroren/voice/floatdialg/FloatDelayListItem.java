/*
 * Wraps one delay row's view for FloatDelayListAdapter and adds no fields; the adapter finds the
 * row's children itself when it binds.
 */
package com.calroren.voice.floatdialg;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FloatDelayListItem extends RecyclerView.ViewHolder {
    public FloatDelayListItem(@NonNull View itemView) {
        super(itemView);
    }
}
