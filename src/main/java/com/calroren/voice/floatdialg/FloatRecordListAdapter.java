/*
 * Lists the user's recordings from the data store and lets the caller tint the one playing. The
 * recordings are read when the adapter is created, and reloadData reads them again and redraws.
 * Rows show a two-digit serial number and the recording name. getVoiceUrl returns the recording's
 * local file path, not a built URL.
 */
package com.calroren.voice.floatdialg;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.MyRecordEntity;
import com.xuankong.voice.R;

import java.util.List;

public class FloatRecordListAdapter extends RecyclerView.Adapter<FloatRecordListItem> {

    /**
     * Read during construction, so DataManager must be ready before this adapter is created.
     */
    private List<MyRecordEntity> itemList = DataManager.getInstance().myRecordEntityBox.getAll();
    /**
     * -1 matches no row, so nothing is tinted until setPlayingPosition is called.
     */
    private int playingPosition = -1;

    public void reloadData() {
        itemList = DataManager.getInstance().myRecordEntityBox.getAll();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FloatRecordListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_float_dialog_record_list_item, parent, false);
        return new FloatRecordListItem(view);
    }

    /**
     * Rebinds every row so that the previously playing row loses its tint.
     */
    public void setPlayingPosition(int position) {
        playingPosition = position;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull FloatRecordListItem holder, int position) {
        MyRecordEntity item = itemList.get(position);
        TextView voiceSerialTv = holder.itemView.findViewById(R.id.float_record_item_serial);
        // The serial is 1-based: position 0 shows 01, and position 9 shows 10.
        if (position + 1 < 10)
            voiceSerialTv.setText(String.format("0%d", position + 1));
        else
            voiceSerialTv.setText(String.valueOf(position + 1));
        TextView voiceTitleTv = holder.itemView.findViewById(R.id.float_record_item_title);
        voiceTitleTv.setText(item.name);
        // Both colours are set each time so that recycled rows never keep the playing tint.
        if (playingPosition == position) {
            voiceSerialTv.setTextColor(voiceSerialTv.getResources().getColor(R.color.detaiListTextPlayingColor));
            voiceTitleTv.setTextColor(voiceTitleTv.getResources().getColor(R.color.detaiListTextPlayingColor));
        }
        else {
            voiceSerialTv.setTextColor(Color.WHITE);
            voiceTitleTv.setTextColor(Color.WHITE);
        }
    }

    /**
     * The returned value is a local path, not a remote URL.
     */
    public String getVoiceUrl(int position) {
        return itemList.get(position).localPath;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
