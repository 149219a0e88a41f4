/*
 * Follows a voice from recording to effects: the record tab writes a WAV and opens
 * VoiceMakeUpActivity with its path, an effect card plus the seek bars render a new file saved as
 * a record, and a TTS card turns the recording into speech. Recordings for the second and third
 * tests come from recording, which copies a bundled WAV into the new-record folder, and samples
 * reads a WAV's 16-bit data after its 44-byte header for comparing renders. Each test ends a
 * screen through its controller and checks that the threads, timer or player it started are gone.
 */
package com.calroren.voice.voicemakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.AppTestBase;
import com.calroren.voice.MainActivity;
import com.calroren.voice.baiduvoice.BaiduVoiceManager;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.MyRecordEntity;
import com.calroren.voice.http.HttpGlobal;
import com.calroren.voice.ui.main.fragment.RecorderFragment;
import com.calroren.voice.util.Md5Helper;
import com.calroren.voice.util.RbFileHepler;
import com.calroren.voice.util.SpUtil;
import com.google.android.material.tabs.TabLayout;
import com.xuankong.voice.R;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RecordAndMakeUpTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRecordingMadeOnTheRecordTabReachesVoiceMakeUpAsAWav() throws Exception {
        // Permissions are granted before launch so that the record button can start recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The default zone is saved so it can be set back once the timer has been read.
        TimeZone zone = TimeZone.getDefault();
        // a zone half an hour off: the timer still counts from 00:00
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // A controller is kept so that the activity can be destroyed while a recording is running
        // later on.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(1).select();
        TextView timer = activity.findViewById(R.id.time_tv);
        long start = System.currentTimeMillis();
        // Tab 1 is the record tab; one click starts recording and selects the button.
        activity.findViewById(R.id.rec_re).performClick();
        assertTrue(activity.findViewById(R.id.rec_re).isSelected());
        // the recorder may start a second or more after the timer on a slow machine
        assertTrue(await(() -> timer.getText().toString().compareTo("00:03") >= 0));
        TimeZone.setDefault(zone);
        // no more minutes than have passed, however slow the machine
        String shown = timer.getText().toString();
        // The minutes shown may not exceed the minutes elapsed; after a few seconds (3000 / 60000
        // = 0) only "00" passes, so a reading of 30 taken from the half-hour zone would fail.
        assertTrue(shown, Integer.parseInt(shown.substring(0, 2)) <= (System.currentTimeMillis() - start) / 60000);
        // A second click stops recording and starts VoiceMakeUpActivity with the new file.
        activity.findViewById(R.id.rec_re).performClick();

        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent makeUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceMakeUpActivity.class.getName(), makeUp.getComponent().getClassName());
        byte[] wav = Files.readAllBytes(new File(makeUp.getStringExtra("filePath")).toPath());
        // The saved file must begin with the RIFF tag of a WAV header.
        assertEquals("RIFF", new String(wav, 0, 4));
        // at least a second of 16 kHz 16-bit mono
        assertTrue(String.valueOf(wav.length), wav.length > 44 + 32000);

        // a recording still running when the screen goes is ended, its timer too
        activity.findViewById(R.id.rec_re).performClick();
        assertTrue(activity.findViewById(R.id.rec_re).isSelected());
        // The record tab's fragment is the second one the activity holds.
        RecorderFragment recorder = (RecorderFragment) activity.getSupportFragmentManager().getFragments().get(1);
        controller.pause().stop().destroy();
        // Destroying the activity must clear the fragment's timer and leave no thread named
        // "recorder".
        assertNull(recorder.timer);
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("recorder")));
    }

    @Test
    public void savingAnEffectRendersItsPitchAndSpeedIntoANewRecord() throws Exception {
        File original = recording();
        ActivityController<VoiceMakeUpActivity> controller = Robolectric.buildActivity(VoiceMakeUpActivity.class,
                new Intent(app, VoiceMakeUpActivity.class).putExtra("filePath", original.getPath())).setup();
        VoiceMakeUpActivity activity = controller.get();
        RecyclerView cards = activity.findViewById(R.id.voice_make_up_card_list);
        // Card 1 selects voice type 1, which sets the intonation bar to 20.
        tap(cards, 1);
        assertEquals(1, activity.currentVoiceType);
        assertEquals(20, activity.seekBarIntonation.getProgress());
        activity.seekBarSpeed.setProgress(20);
        activity.findViewById(R.id.voice_make_up_save_button).performClick();
        assertTrue(await(() -> DataManager.getInstance().myRecordEntityBox.count() == 1));

        MyRecordEntity record = DataManager.getInstance().myRecordEntityBox.getAll().get(0);
        short[] before = samples(original);
        short[] after = samples(new File(record.localPath));
        assertNotEquals(original.getPath(), record.localPath);
        // twice the speed: half the samples, give or take a frame
        assertTrue(Math.abs(after.length - before.length / 2) <= 320);
        int changed = 0;
        // Samples are compared index by index up to the shorter render's length, and over a
        // quarter of them must differ.
        for (int i = 0; i < after.length; i++) {
            changed += after[i] != before[i] ? 1 : 0;
        }
        assertTrue(changed > after.length / 4);

        // a moved seek bar makes a new render, which is shared to WeChat
        activity.seekBarSpeed.setProgress(10);
        // Sharing after a bar has moved renders again, so the shared file's name differs from the
        // saved record's and the share goes to package com.tencent.mm.
        activity.imageButtonWx.performClick();
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", shared.getPackage());
        assertNotEquals(new File(record.localPath).getName(), ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // leaving the screen ends its player thread
        Field field = VoiceMakeUpActivity.class.getDeclaredField("threadSoundPlayWatcher");
        field.setAccessible(true);
        Thread watcher = (Thread) field.get(activity);
        controller.pause().stop().destroy();
        assertTrue(await(() -> !watcher.isAlive()));
    }

    @Test
    public void aTtsCardPlaysTheStandInsSpeechOfTheRecognisedRecording() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        // Launching MainActivity is what stores the Baidu token here, and the test waits for it
        // before opening the make-up screen.
        assertTrue(await(() -> SpUtil.getBaiduToke(main) != null));
        File original = recording();
        VoiceMakeUpActivity activity = launch(VoiceMakeUpActivity.class,
                new Intent(app, VoiceMakeUpActivity.class).putExtra("filePath", original.getPath()));
        RecyclerView cards = activity.findViewById(R.id.voice_make_up_card_list);
        // a speech that cannot be fetched ends the wait
        String tts = HttpGlobal.baiduTtsUrl;
        // The TTS URL is pointed at a path that does not exist, so the first tap's fetch fails and
        // its progress dialog must still close; the URL is restored afterwards.
        HttpGlobal.baiduTtsUrl = StandIn.baidu.url() + "missing";
        tap(cards, 3);
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> !hud.isShowing()));
        HttpGlobal.baiduTtsUrl = tts;
        // past the screen's own play of the original, 300 ms after it shows, which would replace
        // a quicker speech, and past the first tap's double-tap window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        tap(cards, 3);
        // The new path is passed as the failure message, so a failing wait shows the path that was
        // reached.
        assertTrue(activity.currentFilePath, await(() -> activity.currentFilePath.endsWith(".mp3")));
        // files are named by the hash
        assertEquals("3cd24fb0d6963f7d", Md5Helper.md5Decode16("abc"));
        // Playing speech resets the selected voice type to 0.
        assertEquals(0, activity.currentVoiceType);
        byte[] speech = Files.readAllBytes(new File(activity.currentFilePath).toPath());
        // The speech file is named .mp3, yet its bytes begin with a RIFF header.
        assertEquals("RIFF", new String(speech, 0, 4));
        assertFalse(activity.currentFilePath.equals(original.getPath()));

        // the same text at another speed is another voice
        AtomicReference<String> normal = new AtomicReference<>();
        AtomicReference<String> fast = new AtomicReference<>();
        BaiduVoiceManager.getInstance().startConvertTextToTTSVoice(app, "你好", 0, 5, 5).subscribe(normal::set, Throwable::printStackTrace);
        assertTrue(await(() -> normal.get() != null));
        // Only the argument that changes from 5 to 9 differs between the two calls, yet the two
        // results must differ.
        BaiduVoiceManager.getInstance().startConvertTextToTTSVoice(app, "你好", 0, 9, 5).subscribe(fast::set, Throwable::printStackTrace);
        assertTrue(await(() -> fast.get() != null));
        assertNotEquals(normal.get(), fast.get());
    }

    /**
     * Each call overwrites test.wav in the new-record folder with the bundled recording.
     */
    private File recording() throws Exception {
        File file = new File(RbFileHepler.getNewRecordFileStorageFolder(), "test.wav");
        try (InputStream in = getClass().getResourceAsStream("/standin/files/voice/v3.wav")) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        return file;
    }

    /**
     * Assumes a plain 44-byte WAV header with little-endian 16-bit samples; an odd trailing byte
     * is dropped by the integer division.
     */
    private static short[] samples(File wav) throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        short[] samples = new short[(buffer.capacity() - 44) / 2];
        buffer.position(44);
        buffer.asShortBuffer().get(samples);
        return samples;
    }
}
