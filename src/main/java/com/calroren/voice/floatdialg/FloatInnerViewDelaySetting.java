/*
 * Panel for choosing the delay from the four-row list in FloatDelayListAdapter. Tapping a row
 * saves its position through DataManager and moves the selection mark, and reload rereads the
 * saved value; the manager calls reload each time it opens this panel. The back and withdraw
 * buttons are passed up to the manager's listener, whose tag-based dispatch decides what they do.
 */
package com.calroren.voice.floatdialg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.base.RecyclerViewUtil;
import com.calroren.voice.data.DataManager;
import com.xuankong.voice.R;

public class FloatInnerViewDelaySetting extends FloatInnerView {

    public ImageButton buttonBack;
    public TextView buttonWithdraw;
    public FloatDelayListAdapter floatDelayListAdapter;
    private RecyclerView recyclerView;

    public FloatInnerViewDelaySetting(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Field initializers run before the constructor body, so onClickListener and
        // onItemClickListener already exist when initView attaches them.
        initView(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);

        // With attachToRoot true the layout becomes a child of this view, so the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(R.layout.layout_float_dialog2_delay_setting, this, true);

        buttonBack = findViewById(R.id.fd_inner_delay_btn_back);
        buttonBack.setOnClickListener(this.onClickListener);

        buttonWithdraw = findViewById(R.id.fd_inner_delay_btn_withdraw);
        buttonWithdraw.setOnClickListener(this.onClickListener);

        recyclerView = this.findViewById(R.id.fd_inner_delay_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        floatDelayListAdapter = new FloatDelayListAdapter();
        recyclerView.setAdapter(floatDelayListAdapter);
        new RecyclerViewUtil(context, recyclerView).setOnItemClickListener(onItemClickListener);
    }

    /**
     * Both branches pass the same view on unchanged; the manager acts on the view's tag, so a
     * button without a tag does nothing.
     */
    private final View.OnClickListener onClickListener = (View view) -> {
        if (view == buttonBack) {
            if (FloatInnerViewDelaySetting.this.onManagerClickListener != null) {
                FloatInnerViewDelaySetting.this.onManagerClickListener.onClick(view);
            }
        }
        else if (view == buttonWithdraw) {
            if (FloatInnerViewDelaySetting.this.onManagerClickListener != null) {
                FloatInnerViewDelaySetting.this.onManagerClickListener.onClick(view);
            }
        }
    };

    public void reload() {
        floatDelayListAdapter.reloadData();
    }

    public RecyclerViewUtil.OnItemClickListener onItemClickListener = (position, v) -> {
        // Saving before redrawing keeps a later reload on the same row; the row position itself is
        // stored as the value, so tapping the fourth row ("3秒") saves 3.
        DataManager.getInstance().saveConfigDelaySecond(position);
        floatDelayListAdapter.setSelect(position);
    };
}
