/*
 * Lists voices in one of two modes chosen by packageId at construction. With -1 it shows every
 * favourited voice. Otherwise it shows the voices of that package, with the highest sortVal first,
 * through a lazily loaded query result. Both modes draw a two-digit serial number and a title, and
 * the row at playingPosition is tinted. getVoiceUrl turns a row's remote address into a full URL
 * through UtilHelper.makeUrl.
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
import com.calroren.voice.data.VoiceEntity;
import com.calroren.voice.data.VoiceEntity_;
import com.calroren.voice.data.VoiceLikeEntity;
import com.calroren.voice.util.UtilHelper;
import com.xuankong.voice.R;

import io.objectbox.query.LazyList;

import java.util.List;

public class FloatLikeVoiceListAdapter extends RecyclerView.Adapter<FloatLikeVoiceListItem> {

    /**
     * Only one of these two lists is assigned, depending on packageId; the other stays null, so
     * every access must branch on packageId.
     */
    private List<VoiceLikeEntity> itemList;
    private LazyList<VoiceEntity> packageItemList;
    /**
     * -1 matches no row, since positions start at 0, so no row is tinted at first.
     */
    private int playingPosition = -1;
    private long packageId = -1;

    public FloatLikeVoiceListAdapter(long packageId) {
        this.packageId = packageId;
        if (packageId == -1) {
            itemList = DataManager.getInstance().voiceLikeEntityBox.getAll();
        }
        else {
            // findLazy gives a LazyList, which loads entities as they are accessed, so a large
            // package is not read all at once.
            packageItemList = DataManager.getInstance().voiceEntityBox.query()
                    .equal(VoiceEntity_.packageId, packageId)
                    .orderDesc(VoiceEntity_.sortVal).build().findLazy();
        }
    }

    @NonNull
    @Override
    public FloatLikeVoiceListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_float_dialog_like_voice_list_item, parent, false);
        return new FloatLikeVoiceListItem(view);
    }

    /**
     * Every row is rebound, so the row that was playing before goes back to white.
     */
    public void setPlayingPosition(int position) {
        playingPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FloatLikeVoiceListItem holder, int position) {

        if (packageId == -1) {
            //生成收藏界面的
            VoiceLikeEntity item = itemList.get(position);
            TextView voiceSerialTv = holder.itemView.findViewById(R.id.float_like_voice_item_serial);
            // Serial numbers are 1-based and padded to two digits: position 4 shows 05, and
            // position 9 shows 10 without padding.
            if (position + 1 < 10)
                voiceSerialTv.setText(String.format("0%d", position + 1));
            else
                voiceSerialTv.setText(String.valueOf(position + 1));
            TextView voiceTitleTv = holder.itemView.findViewById(R.id.float_like_voice_item_title);
            voiceTitleTv.setText(item.title);
            // Both colours are set each time because recycled holders would otherwise keep an old
            // tint.
            if (playingPosition == position) {
                voiceSerialTv.setTextColor(voiceSerialTv.getResources().getColor(R.color.detaiListTextPlayingColor));
                voiceTitleTv.setTextColor(voiceTitleTv.getResources().getColor(R.color.detaiListTextPlayingColor));
            }
            else {
                voiceSerialTv.setTextColor(Color.WHITE);
                voiceTitleTv.setTextColor(Color.WHITE);
            }
        }
        else {
            //普通语音包界面关联LazyList
            VoiceEntity item = packageItemList.get(position);
            TextView voiceSerialTv = holder.itemView.findViewById(R.id.float_like_voice_item_serial);
            if (position + 1 < 10)
                voiceSerialTv.setText(String.format("0%d", position + 1));
            else
                voiceSerialTv.setText(String.valueOf(position + 1));
            TextView voiceTitleTv = holder.itemView.findViewById(R.id.float_like_voice_item_title);
            voiceTitleTv.setText(item.title);
            if (playingPosition == position) {
                voiceSerialTv.setTextColor(voiceSerialTv.getResources().getColor(R.color.detaiListTextPlayingColor));
                voiceTitleTv.setTextColor(voiceTitleTv.getResources().getColor(R.color.detaiListTextPlayingColor));
            }
            else {
                voiceSerialTv.setTextColor(Color.WHITE);
                voiceTitleTv.setTextColor(Color.WHITE);
            }
        }

    }

    /**
     * Uses the same packageId switch as binding, so the position must be within the current mode's
     * list.
     */
    public String getVoiceUrl(int position) {
        if (packageId == -1)
            return UtilHelper.makeUrl(itemList.get(position).remoteUrl);
        else
            return UtilHelper.makeUrl(packageItemList.get(position).remoteUrl);
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list the constructor filled.
        if (packageId == -1)
            return itemList.size();
        else
            return packageItemList.size();
    }
}
