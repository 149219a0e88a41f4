/*
 * Holds an effect card's icon and name views, found once per card, so the adapter can fill them on
 * each bind without looking them up again.
 */
package com.calroren.voice.voicemakeup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xuankong.voice.R;

/**
 * One effect card: its icon and its name.
 */
public class VoiceMakeUpGearCardItem extends RecyclerView.ViewHolder {
    public ImageView button;
    public TextView textView;

    public VoiceMakeUpGearCardItem(@NonNull View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.voice_card_button);
        textView = itemView.findViewById(R.id.voice_card_textview);
    }
}
