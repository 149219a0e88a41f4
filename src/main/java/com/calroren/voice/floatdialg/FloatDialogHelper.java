/*
 * Static helpers that check the overlay permission and start or stop FloatDialogService, choosing
 * the start call by API level.
 */
package com.calroren.voice.floatdialg;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class FloatDialogHelper {
    public static boolean hasPermission(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23 the overlay permission is granted at install time, so there is nothing to
        // check at runtime.
        if (sdkInt < Build.VERSION_CODES.M) {
            return true;
        }

        return Settings.canDrawOverlays(context);
    }

    public static void startFloatService(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;

        // From API 26 the service is started as a foreground service, so it must call
        // startForeground soon after it is created, which its onCreate does.
        if (sdkInt >= Build.VERSION_CODES.O) {
           context.startForegroundService(new Intent(context, FloatDialogService.class));
        } else {
            context.startService(new Intent(context, FloatDialogService.class));
        }
    }

    public static void stopFloatService(Context context) {
        context.stopService(new Intent(context, FloatDialogService.class));
    }
}
