/*
 * Turns stored file paths into fetchable URLs and turns any drawable into a bitmap.
 */
package com.calroren.voice.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.calroren.voice.http.HttpGlobal;

public class UtilHelper {
    /**
     * A path of the file host becomes its full URL; full URLs and local paths stay as they are.
     */
    public static String makeUrl(String url) {
        // A leading slash marks a device path, which is not prefixed. A path such as "img/a.png"
        // gets the file host prepended with no slash added, so the host must end with one.
        if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("/")) {
            return url;
        }
        return HttpGlobal.baseFileHost + url;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as it is, not copied.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size reports -1, as a ColorDrawable does, and is drawn
        // into a 1 by 1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
