/*
 * Measures the system bars in pixels and blurs bitmaps in plain Java. The blur copies the bitmap
 * into an ARGB int array. It then runs a horizontal and a vertical box blur over the array twice
 * and writes the result back into the copy, so the caller's bitmap is not changed.
 */
package com.calroren.voice.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;

public class ViewHelper {
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension. When it is not found the id is
        // 0 and the height falls back to 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static float getActionBarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        // A theme without actionBarSize gives 0. Otherwise complexToDimension turns the dp or px
        // value into pixels for this display.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimension(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * A copy of the bitmap blurred with the given radius (two box passes each way, close to a
     * gaussian blur).
     */
    public static Bitmap blurByRenderScript(Bitmap bitmap, int radius, Context context) {
        Bitmap source = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two passes of a box blur make nearer pixels weigh more than farther ones, close to a
        // gaussian blur; one pass would weigh them all evenly.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, width, height, radius, true);
            boxBlur(pixels, width, height, radius, false);
        }
        source.setPixels(pixels, 0, width, 0, 0, width, height);
        return source;
    }

    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                // The line is copied first so the averages read unblurred values while results are
                // written back into pixels in place.
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at both ends, so edge pixels average fewer neighbours.
                // With radius 2 and length 10, i = 0 averages k = 0..2, so count is 3. For any
                // radius of 0 or more, count never drops to 0, because k = i always lies inside
                // the window.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    // An unsigned shift is used for alpha, because a set top bit would otherwise
                    // sign-extend into a negative sum.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                pixels[horizontal ? l * width + i : i * width + l] =
                        (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
