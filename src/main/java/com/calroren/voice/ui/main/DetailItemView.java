/*
 * Holds the views of one voice row and shows a VoiceEntity in them. bind must run before any
 * button is tapped, because the QQ and like handlers read the bound entity. The like handler
 * toggles the like in DataManager. The serial, title, description, op and WeChat taps all share
 * one forwarding listener.
 */
package com.calroren.voice.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.VoiceEntity;
import com.calroren.voice.util.RbFileHepler;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.xuankong.voice.R;

/**
 * A voice row of the detail list. Taps on its tagged views go to the listener, which tells them
 * apart by tag; the expanded bar's QQ button and like button are handled here.
 */
public class DetailItemView extends RecyclerView.ViewHolder {

    /**
     * Gets the holder as well as the tapped view, so the receiver can ask the holder for the row's
     * position.
     */
    public interface OnVoiceItemListener {
        void onVoiceItemClicked(DetailItemView detailItemView, View view);
    }

    private final TextView textViewSerial;
    private final TextView textViewTitle;
    private final TextView textViewDesc;
    private final View layoutOpBar;
    private final ImageView imageViewLike;
    /**
     * Set by the adapter when it creates the holder. While it is null, taps on the forwarded views
     * do nothing.
     */
    private OnVoiceItemListener onVoiceItemListener;
    private VoiceEntity voiceEntity;

    public DetailItemView(@NonNull View itemView) {
        super(itemView);
        textViewSerial = itemView.findViewById(R.id.detail_item_serial);
        textViewTitle = itemView.findViewById(R.id.detail_item_title);
        textViewDesc = itemView.findViewById(R.id.detail_item_desc);
        layoutOpBar = itemView.findViewById(R.id.detail_item_op_bar);
        imageViewLike = itemView.findViewById(R.id.detail_item_btn_like);

        // One listener serves six views; the receiver tells them apart by the view passed to it.
        View.OnClickListener toListener = view -> {
            if (onVoiceItemListener != null) {
                onVoiceItemListener.onVoiceItemClicked(this, view);
            }
        };
        itemView.findViewById(R.id.detail_item_main_box).setOnClickListener(toListener);
        textViewSerial.setOnClickListener(toListener);
        textViewTitle.setOnClickListener(toListener);
        textViewDesc.setOnClickListener(toListener);
        itemView.findViewById(R.id.detail_item_btn_op).setOnClickListener(toListener);
        itemView.findViewById(R.id.detail_item_btn_wx).setOnClickListener(toListener);
        // QQ takes the voice only once it is downloaded; the detail screen ignores an empty path
        itemView.findViewById(R.id.detail_item_btn_qq).setOnClickListener(view -> LiveEventBus.get("play_voice_to_qq")
                .post(RbFileHepler.getRemoteVoiceLocalFilePathIfExist(voiceEntity.remoteUrl)));
        imageViewLike.setOnClickListener(view -> {
            // Ids are narrowed to int for the like calls. The stored state is read before the
            // toggle and again after it, so the heart shows what DataManager holds rather than
            // assuming the flip took effect.
            if (DataManager.getInstance().isVoiceLiked((int) voiceEntity.id)) {
                DataManager.getInstance().unLikeVoice((int) voiceEntity.id);
            } else {
                DataManager.getInstance().likeVoice(voiceEntity);
            }
            imageViewLike.setSelected(DataManager.getInstance().isVoiceLiked((int) voiceEntity.id));
        });
    }

    public void setOnVoiceItemListener(OnVoiceItemListener onVoiceItemListener) {
        this.onVoiceItemListener = onVoiceItemListener;
    }

    public void bind(int index, VoiceEntity voiceEntity, boolean expanded, boolean playing) {
        this.voiceEntity = voiceEntity;
        int serialNumber = index + 1;
        // Serials are 1-based and padded to two digits: index 0 shows "01", and index 11 shows
        // "12".
        textViewSerial.setText(serialNumber < 10 ? String.format("0%d", serialNumber) : String.valueOf(serialNumber));
        textViewTitle.setText(voiceEntity.title);
        textViewDesc.setText(voiceEntity.desc);
        // A null or empty description removes its line (GONE), so the row keeps no blank space.
        textViewDesc.setVisibility(voiceEntity.desc == null || voiceEntity.desc.isEmpty() ? View.GONE : View.VISIBLE);
        // The playing voice's serial and title take the playing colour; every other row gets the
        // normal text colour back, which matters because holders are reused.
        int color = itemView.getResources().getColor(playing ? R.color.detaiListTextPlayingColor : R.color.app_text);
        textViewSerial.setTextColor(color);
        textViewTitle.setTextColor(color);
        // Only the expanded row shows the operation bar; the adapter decides which row that is.
        layoutOpBar.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // The like state is read fresh on every bind, because a holder may last have shown another
        // voice.
        imageViewLike.setSelected(DataManager.getInstance().isVoiceLiked((int) voiceEntity.id));
    }
}
