/*
 * Records audio through RecordManager with a running elapsed-time label, then plays the recording
 * back through a chosen voice gear. Three boxes (recording, pause, play) are swapped by
 * startRecord, showCanPause and showCanPlay. A play request sets isDelayToPlayNow and posts a
 * runnable after the configured delay. For FMOD gears and the play box, that runnable sets
 * isNeedPlay and notifies shareObj, waking a background watcher thread that calls voiceMaker.play.
 * Other gears first convert the recording through BaiduVoiceManager and hand the converted file to
 * the watcher with type 0. Pause removes the pending runnable, disposes the conversion and stops
 * voiceMaker; the watcher ends once the view is detached.
 */
package com.calroren.voice.floatdialg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.baiduvoice.BaiduVoiceManager;
import com.calroren.voice.base.RecyclerViewUtil;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.util.RbFileHepler;
import com.gohoc.ppvoice.voice.VoiceMaker;
import com.xuankong.voice.R;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FloatInnerViewRecord extends FloatInnerView {

    /**
     * currentFilePath and currentVoiceType are what the watcher passes to voiceMaker.play: the
     * original recording with the gear's modId, or a converted file with type 0.
     */
    public VoiceMaker voiceMaker;
    public String currentFilePath = "";
    public int currentVoiceType = 0;
    /**
     * List position of the selected gear; its modId is the voice type, which is not a position.
     */
    public int currentGearPosition = 0;
    /**
     * True from a play request until its delayed runnable runs or pause is tapped. While it is
     * set, new play requests are refused with a toast. Only the main thread touches it.
     */
    public boolean isDelayToPlayNow = false;
    /**
     * Set on the main thread and read and cleared on the watcher thread, hence volatile.
     */
    public volatile boolean isNeedPlay = false;
    /**
     * The start waiting for the delay and the voice conversion running, which pause cancels.
     */
    private Runnable delayedPlay;
    private Disposable conversion;
    /**
     * Written by onDetachedFromWindow on the main thread and read by the watcher loop.
     */
    private volatile boolean detached = false;

    public LinearLayout linearLayoutRecordingBox;
    public LinearLayout linearLayoutToPauseBox;
    public LinearLayout linearLayoutToPlayBox;

    public ImageButton buttonBack;
    public TextView buttonWithdraw;

    public TextView textViewSecond;
    private LinearLayout linearLayoutBottomBox;

    public String originVoiceFilePath = "";
    /**
     * Wall-clock milliseconds when recording started, used by the timer task to compute elapsed
     * time.
     */
    public long recordingStartTimestamp = 0;

    /**
     * Context given to initView, passed on to the speech conversion request.
     */
    private Context mContext;

    public FloatInnerViewRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Monitor shared by the main thread and the watcher; each wake-up sets isNeedPlay first and
     * then calls notifyAll under this lock.
     */
    public final Object shareObj = new Object();
    private class MakeUpSoundPlayRunnable implements Runnable {

        @Override
        public void run() {
            // Runs until the view leaves its window. Each pass clears the flag before playing, so
            // one request gives exactly one play. UI changes are posted because this is not the
            // main thread.
            while (!detached) {
                if (isNeedPlay) {
                    isNeedPlay = false;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showCanPause();
                        }
                    });
                    // Pitch and speed are the gear's intonation and speed divided by 10; for
                    // example, intonation 15 gives pitch 1.5 and speed 10 gives 1.0. After a
                    // speech conversion the type is 0, but the selected gear's values are still
                    // used.
                    FloatInnerViewVoiceGearAdapter.VoiceGearData voiceGearData = adapter.getVoiceGearData(currentGearPosition);
                    float pitch = voiceGearData.intonation * 1f / 10;
                    float speed = voiceGearData.speed * 1f / 10;
                    // Called on the watcher thread; showCanPlay is posted only after play returns.
                    voiceMaker.play(currentFilePath, currentVoiceType, pitch, speed);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showCanPlay();
                        }
                    });
                }
                else
                    synchronized (shareObj) {
                        try {
                            // Checked under the lock, so a request set before the wait is not lost.
                            if (!isNeedPlay) {
                                shareObj.wait();
                            }
                        } catch (InterruptedException e) {
                            // An interrupt from onDetachedFromWindow lands here; the loop then
                            // rechecks detached and exits.
                            e.printStackTrace();
                        }
                    }
            }
        }
    }

    private void onClick(View v) {
        // Playback and any recording are stopped before the tap is forwarded to the manager
        // listener.
        if (v == buttonBack || v == buttonWithdraw) {
            if (voiceMaker != null)
                voiceMaker.stop();
            RecordManager.getInstance().stop();
            if (onManagerClickListener != null)
                onManagerClickListener.onClick(v);
        }
        else if (v == linearLayoutRecordingBox) {
            onRecordingBoxClicked();
        }
        else if (v == linearLayoutToPauseBox) {
            onToPauseClicked();
        }
        else if (v == linearLayoutToPlayBox) {
            onToPlayBoxClicked();
        }
    }

    private RecyclerView recyclerView;
    /**
     * Gear list read by both the click handlers and the watcher thread.
     */
    FloatInnerViewVoiceGearAdapter adapter;

    @Override
    public void initView(Context context) {
        super.initView(context);

        mContext = context;

        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflation must come before the findViewById lookups below.
        inflate.inflate(R.layout.layout_float_dialog2_record, this, true);

        recyclerView = findViewById(R.id.fd_record_recyc_view);
        adapter = new FloatInnerViewVoiceGearAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Gears scroll horizontally; position 0 is the gear selected after each recording.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        RecyclerViewUtil recyclerViewUtil = new RecyclerViewUtil(context, recyclerView);
        recyclerViewUtil.setOnItemClickListener((position, view) -> FloatInnerViewRecord.this.onItemClick(position, view));

        linearLayoutRecordingBox = findViewById(R.id.fd_record_recording_box);
        linearLayoutRecordingBox.setOnClickListener(v -> onClick(v));
        linearLayoutToPlayBox = findViewById(R.id.fd_record_to_play_box);
        linearLayoutToPlayBox.setOnClickListener(v -> onClick(v));
        linearLayoutToPauseBox = findViewById(R.id.fd_record_to_pause_box);
        linearLayoutToPauseBox.setOnClickListener(v -> onClick(v));
        buttonBack = findViewById(R.id.fd_inner_index_btn_back);
        buttonBack.setOnClickListener(v -> onClick(v));
        buttonWithdraw = this.findViewById(R.id.fd_inner_index_btn_withdraw);
        buttonWithdraw.setOnClickListener(v -> onClick(v));

        textViewSecond = findViewById(R.id.fd_record_second_textview);
        // The label starts at zero until startRecord's timer updates it.
        textViewSecond.setText("00:00");

        linearLayoutBottomBox = findViewById(R.id.fd_record_bottom_box);

        voiceMaker = new VoiceMaker();

        // One watcher thread is started for each initView call; it ends when the view is detached.
        threadSoundPlayWatcher = new Thread(new MakeUpSoundPlayRunnable());
        threadSoundPlayWatcher.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // detached is set before the interrupt, so the woken watcher leaves its loop instead of
        // waiting again.
        super.onDetachedFromWindow();
        detached = true;
        voiceMaker.stop();
        threadSoundPlayWatcher.interrupt();
    }

    /**
     * Shows only the recording box; the bottom box is made INVISIBLE, so it keeps its space in the
     * layout.
     */
    public void startRecord() {
        linearLayoutRecordingBox.setVisibility(View.VISIBLE);
        linearLayoutToPauseBox.setVisibility(View.GONE);
        linearLayoutToPlayBox.setVisibility(View.GONE);
        linearLayoutBottomBox.setVisibility(View.INVISIBLE);

        textViewSecond.setText("00:00");

        doStartVoiceRecorder();

        // Cancelling any earlier timer keeps exactly one task updating the label.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();

        recordingStartTimestamp = System.currentTimeMillis();
        // Ticks every 100 ms and formats the elapsed milliseconds as minutes and seconds; for
        // example, 75000 ms shows "01:15".
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long elapsed = System.currentTimeMillis() - recordingStartTimestamp;
                String formattedTime = String.format(Locale.US, "%02d:%02d", elapsed / 60000, elapsed / 1000 % 60);
                // The task runs on the Timer's own thread, so the text is set through post.
                textViewSecond.post(() -> textViewSecond.setText(formattedTime));
            }
        }, 0,100);
    }

    private Timer timer = null;

    /**
     * Tapping the recording box ends recording: the timer is stopped first to freeze the label,
     * then the recorder, and the selection resets to gear 0 with type 0. currentFilePath copies
     * originVoiceFilePath as it is now; if that is still empty, onToPlayBoxClicked copies it again
     * at play time.
     */
    public void onRecordingBoxClicked() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        this.doStopVoiceRecorder();

        currentVoiceType = 0;
        currentGearPosition = 0;
        currentFilePath = originVoiceFilePath;
        adapter.selectItem(0);

        linearLayoutRecordingBox.setVisibility(View.GONE);
        linearLayoutToPauseBox.setVisibility(View.GONE);
        linearLayoutToPlayBox.setVisibility(View.VISIBLE);
        linearLayoutBottomBox.setVisibility(View.VISIBLE);
    }

    /**
     * 点击播放当前音频
     */
    public void onToPlayBoxClicked() {
        // Replays the current file with the current type through the watcher, with no gear check,
        // so after a conversion it replays the converted file.
        if (currentFilePath.isEmpty())
            currentFilePath = originVoiceFilePath;
        if (isDelayToPlayNow){
            Toast.makeText(context, "正在延时播放中，请稍后操作", Toast.LENGTH_LONG).show();
            return;
        }
        isDelayToPlayNow = true;
        showCanPause();
        voiceMaker.stop();

        // The delay is the configured seconds times 1000, so 3 seconds gives 3000 ms. The runnable
        // is kept in delayedPlay so pause can remove it.
        postDelayed(delayedPlay = new Runnable() {
            @Override
            public void run() {
                isDelayToPlayNow = false;
                isNeedPlay = true;
                synchronized (shareObj) {
                    shareObj.notifyAll();
                }
        }}, DataManager.getInstance().getConfigDelaySecond() * 1000);
    }

    /**
     * Pause removes any pending delayed play and clears both flags so the watcher does not start a
     * queued play. It also disposes a running conversion and stops the current sound.
     */
    public void onToPauseClicked() {
        removeCallbacks(delayedPlay);
        isDelayToPlayNow = false;
        isNeedPlay = false;
        if (conversion != null) {
            conversion.dispose();
        }
        voiceMaker.stop();
        showCanPlay();
    }

    public void showCanPause() {
        linearLayoutRecordingBox.setVisibility(View.GONE);
        linearLayoutToPauseBox.setVisibility(View.VISIBLE);
        linearLayoutToPlayBox.setVisibility(View.GONE);
        linearLayoutBottomBox.setVisibility(View.VISIBLE);
    }

    public void showCanPlay() {
        linearLayoutRecordingBox.setVisibility(View.GONE);
        linearLayoutToPauseBox.setVisibility(View.GONE);
        linearLayoutToPlayBox.setVisibility(View.VISIBLE);
        linearLayoutBottomBox.setVisibility(View.VISIBLE);
    }

    private Thread threadSoundPlayWatcher;

    /**
     * 开始录音
     */
    private void doStartVoiceRecorder() {
        final RecordManager instance = RecordManager.getInstance();
        instance.stop();
        // Cleared so gear taps are refused until the result listener reports the new file.
        originVoiceFilePath = "";

        // Each recording is written to the folder returned by getNewRecordFileStorageFolder.
        instance.changeRecordDir(RbFileHepler.getNewRecordFileStorageFolder());
        //使用RecordManager设置状态监听器
        instance.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {

            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, "录音出现错误:" + error, Toast.LENGTH_LONG).show();
            }
        });

        //使用RecordManager设置录音结果监听器
        instance.setRecordResultListener(result -> originVoiceFilePath = result.getAbsolutePath());

        instance.setRecordSoundSizeListener(null);

        instance.start();
    }

    public void doStopVoiceRecorder() {
        RecordManager.getInstance().stop();
    }

    /**
     * Requires a finished recording, no pending delayed play, and gear data for the position;
     * otherwise it shows a toast and changes no state.
     */
    private void onItemClick(int position, View view) {
        if (originVoiceFilePath.isEmpty()) {
            Toast.makeText(context, "录音出现错误，暂时无法播放", Toast.LENGTH_LONG).show();
            return;
        }


        if (isDelayToPlayNow){
            Toast.makeText(context, "正在延时播放中，请稍后操作", Toast.LENGTH_LONG).show();
            return;
        }

        FloatInnerViewVoiceGearAdapter.VoiceGearData voiceGearData = adapter.getVoiceGearData(position);
        if (voiceGearData == null) {
            Toast.makeText(context, "出现错误，暂时无法播放", Toast.LENGTH_LONG).show();
            return;
        }

        // The gear's modId becomes the voice type and the original recording becomes the file, so
        // each gear starts from the unmodified recording.
        isDelayToPlayNow = true;
        currentVoiceType = voiceGearData.modId;
        currentGearPosition = position;
        currentFilePath = originVoiceFilePath;
        adapter.selectItem(position);

        voiceMaker.stop();
        showCanPause();
        // 延时 DataManager.getInstance().getConfigDelaySecond() 秒 播放
        postDelayed(delayedPlay = new Runnable() {
            @Override
            public void run() {
                isDelayToPlayNow = false;
                // FMOD gears wake the watcher directly with the modId type; any other gear goes
                // through playTTSVoice.
                if (voiceGearData.modType == FloatInnerViewVoiceGearAdapter.ModType.FMOD) {
                    isNeedPlay = true;
                    synchronized (shareObj) {
                        shareObj.notifyAll();
                    }
                }
                else {
                    playTTSVoice();
                }
        }}, DataManager.getInstance().getConfigDelaySecond() * 1000);
    }

    /**
     * Converts the original recording with the current voice type. The result then goes to the
     * watcher on the main thread, while the conversion is subscribed on the io scheduler.
     */
    public void playTTSVoice() {
        voiceMaker.stop();
        isNeedPlay = false;

        BaiduVoiceManager baiduVoiceManager = BaiduVoiceManager.getInstance();
        baiduVoiceManager.requestWavFileToTTSVoiceFile(mContext, originVoiceFilePath, currentVoiceType, 5, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onToPauseClicked can cancel the conversion.
                conversion = d;
            }

            @Override
            public void onNext(String s) {
                voiceMaker.stop();
                currentFilePath = s;
                // Type 0 makes the watcher play the converted file without another effect.
                currentVoiceType = 0;
                isNeedPlay = true;
                synchronized (shareObj) {
                    shareObj.notifyAll();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the play box returns and the watcher is not woken.
                showCanPlay();
                Toast.makeText(context, "出现错误，暂时无法播放", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
