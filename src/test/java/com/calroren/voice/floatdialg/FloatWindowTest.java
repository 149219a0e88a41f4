/*
 * Tests the floating window service. It is started from the mine tab's switch, runs in the
 * foreground with its window, records and replays after a delay, plays a liked voice downloaded
 * once, and reports a failed download as an error. startWindow builds FloatDialogService with
 * Robolectric, keeps its controller for stopService, and finds the window among the views of the
 * shadow window manager. Delays come from the configured delay second and are checked on the main
 * looper's clock, and playback is seen through ShadowMediaPlayer's create listener.
 */
package com.calroren.voice.floatdialg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.telviza.serveradapter.UserCenter;
import cn.telviza.serveradapter.model.LoginData;

import com.calroren.voice.AppTestBase;
import com.calroren.voice.MainActivity;
import com.calroren.voice.RecordActivity;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.PackageEntity;
import com.calroren.voice.data.VoiceEntity;
import com.calroren.voice.util.SpUtil;
import com.calroren.voice.voicemanager.VoiceFileManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.xuankong.voice.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startWindow; it stays null in a test that never starts the service, hence the check
     * in stopService.
     */
    private ServiceController<FloatDialogService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void theMineSwitchStartsTheServiceInTheForegroundWithItsWindow() throws Exception {
        // Overlay drawing and RECORD_AUDIO are granted up front so that the switch can start the
        // service.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // signed in, not VIP, and the server's ad switch on: the switch goes through a reward video
        UserCenter.getInstance(app).setData(new Gson().fromJson("{\"id\":9,\"token\":\"t9\",\"vip\":false}", LoginData.class));
        MainActivity activity = launch(MainActivity.class, null);
        // The handshake writes the ad flag, so the test waits for it before pressing the switch.
        assertTrue(await(() -> activity.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("ad", false)));
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(2).select();
        activity.findViewById(R.id.mine_list_switch_button).performClick();
        // The switch first shows a QMUIDialog, and the config flag stays off until its confirm
        // text is clicked.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog));
        assertFalse(DataManager.getInstance().isConfigShowFloatDialog());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(DataManager.getInstance().isConfigShowFloatDialog());
        // The started intent is the floating service's, and startWindow then runs the service with
        // it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatDialogService.class.getName(), started.getComponent().getClassName());

        View window = startWindow(started);
        // The service has posted a foreground notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        expand(window);
        assertTrue(window.findViewById(R.id.float_expand_box).isShown());

        // a recording replayed after the delay: a pause during the delay keeps it from playing
        DataManager.getInstance().saveConfigDelaySecond(1);
        FloatInnerViewRecord record = window.findViewById(R.id.fd_view_record);
        window.findViewById(R.id.fd_index_btn_record).performClick();
        assertTrue(record.linearLayoutRecordingBox.isShown());
        // a second of voice, which shows the pause button for as long as it plays
        assertTrue(await(() -> record.textViewSecond.getText().toString().compareTo("00:01") >= 0));
        record.linearLayoutRecordingBox.performClick();
        // Stopping the recording fills originVoiceFilePath asynchronously.
        assertTrue(await(() -> !record.originVoiceFilePath.isEmpty()));
        record.linearLayoutToPlayBox.performClick();
        assertTrue(record.linearLayoutToPauseBox.isShown());
        record.linearLayoutToPauseBox.performClick();
        // Moves the main looper's clock two seconds, past the one-second delay. The pause button
        // must then stay hidden for half a second, which shows that playback never started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(StandIn.await(() -> record.linearLayoutToPauseBox.isShown(), 500));
        record.buttonBack.performClick();

        window.findViewById(R.id.fd_inner_index_btn_more).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), more.getComponent().getClassName());
        // The more button starts RecordActivity with FLAG_ACTIVITY_NEW_TASK, which Android needs
        // for starting an activity from a context that is not an activity.
        assertTrue((more.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With the ad switch off, pressing the switch again turns the setting off at once and
        // stops the service.
        SpUtil.saveAdSwitch(app, false);
        activity.findViewById(R.id.mine_list_switch_button).performClick();
        assertFalse(DataManager.getInstance().isConfigShowFloatDialog());
        assertEquals(FloatDialogService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aLikedVoiceDownloadsOnceAndPlaysAfterTheDelay() throws Exception {
        PackageEntity packageEntity = new PackageEntity();
        packageEntity.id = 103;
        packageEntity.title = "萌妹撒娇";
        // The liked voice's packageId of 103 points to this stored package.
        DataManager.getInstance().packageEntityBox.put(packageEntity);
        VoiceEntity voice = new VoiceEntity();
        voice.id = 9001;
        voice.packageId = 103;
        voice.title = "快来救我";
        voice.remoteUrl = "voice/v3.wav";
        DataManager.getInstance().likeVoice(voice);
        DataManager.getInstance().saveConfigDelaySecond(1);
        // served counts the downloads of a path on StandIn.fileHost. Reading it first keeps
        // downloads made earlier out of the checks.
        int servedBefore = StandIn.fileHost.served("voice/v3.wav");

        View window = startWindow(new Intent(app, FloatDialogService.class));
        // counted from here, as the window makes a player of its own
        List<Long> playersMadeAt = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> playersMadeAt.add(SystemClock.uptimeMillis()));
        expand(window);
        window.findViewById(R.id.fd_index_btn_mylike).performClick();
        RecyclerView list = window.findViewById(R.id.fd_inner_mylike_list);
        // A first tap, then an await confirming that the list holds the single liked voice, before
        // the tap that is timed.
        tap(list, 0);
        assertTrue(await(() -> list.getAdapter() instanceof FloatLikeVoiceListAdapter && list.getAdapter().getItemCount() == 1));
        long tappedAt = SystemClock.uptimeMillis();
        tap(list, 0);
        assertTrue(await(() -> !playersMadeAt.isEmpty()));
        // At least 1000 ms passed between the tap and the first player, matching the one-second
        // delay, and the file was served exactly once.
        assertTrue(playersMadeAt.get(0) - tappedAt >= 1000);
        assertEquals(servedBefore + 1, StandIn.fileHost.served("voice/v3.wav"));

        // once downloaded it plays from the file
        tap(list, 0);
        assertTrue(await(() -> playersMadeAt.size() == 2));
        // A second player is made, yet the served count stays one above its start, so the file was
        // not fetched again.
        assertEquals(servedBefore + 1, StandIn.fileHost.served("voice/v3.wav"));
    }

    @Test
    public void aVoiceThatCannotBeDownloadedIsAnError() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Requests a url the test expects to fail; the observable must reach the error handler.
        VoiceFileManager.getInstance().requestDownloadIfNeeded(0, StandIn.fileHost.url() + "voice/missing.wav")
                .subscribe(path -> { }, error::set);
        assertTrue(await(() -> error.get() != null));
    }

    private View startWindow(Intent intent) {
        // Creates the service and starts it with the intent, then returns the added view that
        // contains float_main_button, or fails with an AssertionError if no view does.
        service = Robolectric.buildService(FloatDialogService.class, intent).create().startCommand(0, 1);
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            if (view.findViewById(R.id.float_main_button) != null) {
                return view;
            }
        }
        throw new AssertionError("the floating window was not added");
    }

    /**
     * Taps the floating button; a press held 300 ms or more does not expand, which the first,
     * slow tap on an emulated JVM can be, so it taps again.
     */
    private static void expand(View window) {
        // At most three taps, stopping as soon as the expand box shows; each tap is a down event
        // followed by an up event.
        for (int i = 0; i < 3 && !window.findViewById(R.id.float_expand_box).isShown(); i++) {
            window.findViewById(R.id.float_main_button).dispatchTouchEvent(tap(android.view.MotionEvent.ACTION_DOWN));
            window.findViewById(R.id.float_main_button).dispatchTouchEvent(tap(android.view.MotionEvent.ACTION_UP));
        }
    }

    /**
     * Both times are the same uptime, so by its timestamps the press lasts 0 ms, at point 10,10 of
     * the button.
     */
    private static android.view.MotionEvent tap(int action) {
        long now = SystemClock.uptimeMillis();
        return android.view.MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
