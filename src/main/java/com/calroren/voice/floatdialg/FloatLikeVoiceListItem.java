/*
 * RecyclerView holder for one voice row; it adds nothing to its base class.
 */
package com.calroren.voice.floatdialg;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FloatLikeVoiceListItem extends RecyclerView.ViewHolder {
    public FloatLikeVoiceListItem(@NonNull View itemView) {
        super(itemView);
    }
}
