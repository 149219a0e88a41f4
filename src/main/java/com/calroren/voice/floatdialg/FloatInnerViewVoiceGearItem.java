/*
 * RecyclerView holder for one voice-preset row; it adds nothing to its base class.
 */
package com.calroren.voice.floatdialg;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FloatInnerViewVoiceGearItem extends RecyclerView.ViewHolder {

    public FloatInnerViewVoiceGearItem(@NonNull View itemView) {
        super(itemView);
    }
}
