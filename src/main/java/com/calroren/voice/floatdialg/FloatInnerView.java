/*
 * Base panel for the floating dialog: a RelativeLayout that keeps its context and the manager's
 * click listener, to which subclasses forward their button clicks.
 */
package com.calroren.voice.floatdialg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FloatInnerView extends RelativeLayout {
    protected Context context;
    protected View.OnClickListener onManagerClickListener;

    public FloatInnerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    /**
     * Empty here; subclasses override it and call it from their constructors to inflate and wire
     * their own layouts.
     */
    public void initView(Context context) {

    }

    public void setOnManagerClickListener(View.OnClickListener onManagerClickListener) {
        this.onManagerClickListener = onManagerClickListener;
    }
}
