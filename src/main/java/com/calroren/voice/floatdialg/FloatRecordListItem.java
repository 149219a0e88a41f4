/*
 * RecyclerView holder for one recording row; it adds nothing to its base class.
 */
package com.calroren.voice.floatdialg;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FloatRecordListItem extends RecyclerView.ViewHolder {
    public FloatRecordListItem(@NonNull View itemView) {
        super(itemView);
    }
}
