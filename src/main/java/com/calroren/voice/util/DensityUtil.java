/*
 * Reads display metrics to give the screen size and to convert dp to pixels.
 */
package com.calroren.voice.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

public class DensityUtil {
    /**
     * The screen's size in pixels.
     */
    public static Size getDevicePx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
