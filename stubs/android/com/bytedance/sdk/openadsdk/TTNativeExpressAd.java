/*
 * Stand-in for the bytedance ad SDK (ads are not rebuilt): the ad is one plain labelled view.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final TextView view;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight((int) (adSlot.expressHeight / 3 * context.getResources().getDisplayMetrics().density));
    }

    public View getExpressAdView() {
        return view;
    }
}
