/*
 * Replacement for the XTabLayout library (not served): a tab strip, handed on to material's
 * TabLayout, whose Tab and OnTabSelectedListener it shares.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
