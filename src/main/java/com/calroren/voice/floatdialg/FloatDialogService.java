/*
 * A foreground service that owns the floating dialog for as long as it runs. onCreate builds and
 * attaches the overlay through FloatDialogManager, registers a receiver for the notification's
 * broadcast, and posts the ongoing notification the foreground state needs. Tapping that
 * notification sends the broadcast, and the receiver opens the app's launcher activity. onDestroy
 * releases the overlay and unregisters the receiver, undoing onCreate. isStarted is a static flag
 * set to true when the service is created.
 */
package com.calroren.voice.floatdialg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.xuankong.voice.R;

public class FloatDialogService extends Service {
    public static boolean isStarted = false;

    /**
     * The same id is used to create the channel and to build the notification on API 26+, so the
     * two must match.
     */
    private static final String CHANNEL_ID = "pp_float_dialog_service";
    private FloatDialogManager floatDialogManager;
    private FloatDialogNotifyReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();

        isStarted = true;

        floatDialogManager = new FloatDialogManager(this);
        floatDialogManager.init();



        // 初始化Notify
        IntentFilter receiverFilter = new IntentFilter();
        // The notification's content intent sends this action, and the receiver registered here
        // handles it.
        receiverFilter.addAction("pp_notification_clicked");
        receiver =  new FloatDialogNotifyReceiver();
        this.registerReceiver(receiver, receiverFilter);

        Intent intentBroadcast = new Intent("pp_notification_clicked");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intentBroadcast, 0);

        NotificationManager notificationManager = null;
        // On API 26+ the channel must exist before a notification can use it; if getSystemService
        // returns null, this branch calls neither createNotificationChannel nor startForeground.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // 8.0+
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE) ;
            if (notificationManager != null) {
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,"变声器悬浮窗守护", NotificationManager.IMPORTANCE_HIGH) ;
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setShowBadge(true);
                mChannel.setDescription("变声器悬浮窗守护");
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(mChannel);
                // Id 1 ties the notification to this service; calling startForeground here meets
                // the requirement of the startForegroundService call FloatDialogHelper makes on
                // API 26+.
                startForeground(1, new Notification.Builder(this, CHANNEL_ID)
                        .setContentTitle("变声器悬浮窗守护")
                        .setContentText("减少被系统自动关闭的概率")
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .build());
            }
        } else {
            // 8.0-
            startForeground(1, new Notification.Builder(this)
                    .setContentTitle("变声器悬浮窗守护")
                    .setContentText("减少被系统自动关闭的概率")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher))
                    .build());
        }

    }


    public boolean isLoadedInWindow() {
        return false;
    }





    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read, so the null intent a sticky restart may deliver is harmless.
        return Service.START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes onCreate: detaches the overlay window and frees its player, then removes the
        // receiver registered there.
        floatDialogManager.release();
        unregisterReceiver(receiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start and stop
        // calls.
        return null;
    }


    /**
     * An inner, non-static class so it can call the service's getPackageManager and startActivity;
     * the action is read but not checked, so any broadcast it receives opens the app.
     */
    public class FloatDialogNotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null) {
                // NEW_TASK is required to start an activity from a service; if the package has no
                // launcher activity, nothing is opened.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
        }
    }
}
