/*
 * Binds one saved recording to a list row and turns taps on its controls into actions. The title,
 * WeChat, QQ, edit and remove controls each post to a named LiveEventBus channel, carrying the
 * recording's local path (play, send) or its id (rename, remove). Only the "more" button reports
 * back through OnMyRecordItemListener, with the row's adapter position. updateEntity must be
 * called before these controls are tapped, because the click handler reads the bound entity.
 */
package com.calroren.voice.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.data.MyRecordEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.xuankong.voice.R;

public class MyRecordItemView extends RecyclerView.ViewHolder
{
    public RelativeLayout layoutOpBar;
    public TextView textViewSerial;
    public TextView textViewTitle;
    public View buttonMore;
    public ImageButton buttonWx;
    public ImageButton buttonQq;
    public ImageButton buttonEdit;
    public ImageButton buttonRemove;

    public OnMyRecordItemListener onMyRecordItemListener;

    /**
     * One-based number shown in the serial column, derived from the adapter index in updateEntity.
     */
    private int serialNumber = 0;
    public MyRecordEntity entity;

    /**
     * One listener serves all six controls and tells them apart by comparing the clicked view with
     * each stored field.
     */
    private final View.OnClickListener onClickListener = view -> {
        if (view == buttonMore) {
            if (onMyRecordItemListener != null) {
                // The position is read when the tap happens, not stored at bind time, so it stays
                // current after items move.
                onMyRecordItemListener.onMoreButtonClicked(getAdapterPosition());
            }
        } else if (view == textViewTitle) {
            // 播放
            LiveEventBus.get("my_record_play_voice").post(entity.localPath);
            Log.e("sdfnskldfbhd", "my_record_play_voice：" + entity.localPath);
        } else if (view == buttonWx) {
            LiveEventBus.get("my_record_play_to_wx").post(entity.localPath);
            Log.e("sdfnskldfbhd", "my_record_play_to_wx路径：" + entity.localPath);
        } else if (view == buttonQq) {
            LiveEventBus.get("my_record_play_to_qq").post(entity.localPath);
            Log.e("sdfnskldfbhd", "my_record_play_to_qq：" + entity.localPath);
        } else if (view == buttonEdit) {
            LiveEventBus.get("my_record_edit_name").post(entity.id);
        } else if (view == buttonRemove) {
            LiveEventBus.get("my_record_remove").post(entity.id);
        }
    };

    public MyRecordItemView(@NonNull View itemView)
    {
        super(itemView);
        layoutOpBar = itemView.findViewById(R.id.my_record_item_op_bar);
        textViewSerial = itemView.findViewById(R.id.my_record_item_serial);
        textViewTitle = itemView.findViewById(R.id.my_record_item_title);
        buttonMore = itemView.findViewById(R.id.my_record_item_btn_op);
        buttonWx = itemView.findViewById(R.id.my_record_item_btn_wx);
        buttonQq = itemView.findViewById(R.id.my_record_item_btn_qq);
        buttonEdit = itemView.findViewById(R.id.my_record_item_edit);
        buttonRemove = itemView.findViewById(R.id.my_record_item_remove);

        // The serial text has no listener, so tapping the number does nothing.
        textViewTitle.setOnClickListener(onClickListener);
        buttonMore.setOnClickListener(onClickListener);
        buttonWx.setOnClickListener(onClickListener);
        buttonQq.setOnClickListener(onClickListener);
        buttonEdit.setOnClickListener(onClickListener);
        buttonRemove.setOnClickListener(onClickListener);
    }

    public void setOnMyRecordItemListener(OnMyRecordItemListener onMyRecordItemListener)
    {
        this.onMyRecordItemListener = onMyRecordItemListener;
    }

    public void updateEntity(int index, MyRecordEntity entity)
    {
        // The index is zero-based, so index 4 shows "05" and index 9 shows "10"; numbers up to 9
        // get a leading zero so single-digit serials line up with two-digit ones.
        this.serialNumber = index + 1;
        this.entity = entity;
        if (serialNumber < 10) {
            textViewSerial.setText(String.format("0%d", serialNumber));
        } else {
            textViewSerial.setText(String.valueOf(serialNumber));
        }
        textViewTitle.setText(entity.name);
    }

    public void expandBar(boolean expand)
    {
        // GONE rather than INVISIBLE, so a collapsed bar takes no space and the row shrinks.
        layoutOpBar.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    /**
     * Needed only for the "more" button, whose expand or collapse decision belongs to the adapter
     * that knows every row.
     */
    public interface OnMyRecordItemListener {
        void onMoreButtonClicked(int position);
    }
}
