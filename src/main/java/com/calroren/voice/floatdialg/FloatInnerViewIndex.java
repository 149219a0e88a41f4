/*
 * Home panel of the expanded dialog: it inflates its layout and passes clicks from its six buttons
 * and rows up to the manager's listener. It makes no decisions itself; the manager maps each
 * clicked view's tag to the next panel, the collapse of the window, or opening the full app.
 */
package com.calroren.voice.floatdialg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuankong.voice.R;

public class FloatInnerViewIndex extends FloatInnerView {

    public TextView buttonMore;
    public TextView buttonWithDraw;

    public ImageButton buttonRecord;

    public LinearLayout linearLayoutMyLike;
    public LinearLayout linearLayoutDelaySetting;
    public LinearLayout linearLayoutMyRecord;

    public FloatInnerViewIndex(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Field initializers run before the constructor body, so the onClickListener lambda
        // already exists when initView attaches it.
        initView(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);

        // With attachToRoot true the inflated layout becomes a child of this panel, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.layout_float_dialog2_index, this, true);

        buttonMore = findViewById(R.id.fd_inner_index_btn_more);
        buttonMore.setOnClickListener(this.onClickListener);

        buttonWithDraw = findViewById(R.id.fd_inner_index_btn_withdraw);
        buttonWithDraw.setOnClickListener(this.onClickListener);


        buttonRecord = findViewById(R.id.fd_index_btn_record);
        buttonRecord.setOnClickListener(this.onClickListener);

        linearLayoutMyLike = findViewById(R.id.fd_index_btn_mylike);
        linearLayoutMyLike.setOnClickListener(this.onClickListener);

        linearLayoutDelaySetting = findViewById(R.id.fd_index_btn_delay);
        linearLayoutDelaySetting.setOnClickListener(this.onClickListener);

        linearLayoutMyRecord = findViewById(R.id.fd_index_btn_myrecord);
        linearLayoutMyRecord.setOnClickListener(this.onClickListener);
    }


    /**
     * The check matches exactly the six views given this private listener in initView, so every
     * click is forwarded, unless the manager has not yet set its listener, in which case nothing
     * happens.
     */
    private final View.OnClickListener onClickListener = (View view) -> {
        if (view == buttonMore || view == buttonRecord || view == buttonWithDraw
                || view == linearLayoutMyLike  || view == linearLayoutDelaySetting  || view == linearLayoutMyRecord
                ) {
            if (FloatInnerViewIndex.this.onManagerClickListener != null) {
                FloatInnerViewIndex.this.onManagerClickListener.onClick(view);
            }
        }
    };
}
