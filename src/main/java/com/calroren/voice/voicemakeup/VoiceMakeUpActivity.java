/*
 * Lets the user audition a recorded voice through a grid of effect cards and two seek bars, then
 * save the result as a record or share it. A card click or a seek-bar release sets
 * currentFilePath, currentVoiceType and the volatile isNeedPlay flag, then notifies shareObj. The
 * MakeUpSoundPlayRunnable thread wakes, plays through VoiceMaker with each seek-bar value divided
 * by ten, and goes back to waiting. BAIDUTTS cards first fetch a generated file through
 * BaiduVoiceManager, then play it as type 0. Save and share reuse a rendered file cached in
 * mapVoiceMakeUp, or render one on a worker thread through doSaveMakeUpVoice.
 */
package com.calroren.voice.voicemakeup;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.baiduvoice.BaiduVoiceManager;
import com.calroren.voice.base.RecyclerViewUtil;
import com.calroren.voice.center.RbAudioCenter;
import com.calroren.voice.data.DataManager;
import com.gohoc.ppvoice.voice.VoiceMaker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.xuankong.voice.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VoiceMakeUpActivity extends AppCompatActivity {

    /**
     * Both seek bars share this listener. onProgressChanged tells them apart by identity against
     * seekBarSpeed, so any bar that is not the speed bar updates the intonation label.
     */
    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // Values below 5 move the seek bar back to 5, which the label shows and the player
            // reads. Any change makes the cached renders stale.
            mapVoiceMakeUp.clear();
            // Example: dragging the speed bar to 3 snaps it to 5, so the player gets 0.5f instead
            // of 0.3f.
            if(progress < 5){
                progress = 5;
                seekBar.setProgress(5);
            }
            if(seekBar == seekBarSpeed){
                textViewSpeedVal.setText(String.valueOf(progress));
            }else{
                textViewIntonationVal.setText(String.valueOf(progress));
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Playback restarts only when the finger lifts, not on every progress step. The
            // current sound is stopped and the watcher thread is woken to replay with the new
            // pitch and speed.
            voiceMaker.stop();
            isNeedPlay = true;
            synchronized (shareObj) {
                shareObj.notifyAll();
            }
        }
    };
    /**
     * Handles the save button and both share buttons, matching the clicked view by identity
     * against the stored fields.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if( view == buttonSave ){
                onButtonSaveClicked();
            }else if(view == imageButtonQq){

                // Type 0 means currentFilePath is played with effect index 0 (the original, or a
                // file from playTTSVoice), so it is shared directly. Other types need a rendered
                // file. That is the cached one while the seek bars have not moved, otherwise a new
                // render made behind a progress HUD and shared from the callback.
                if(currentVoiceType == 0){
                    RbAudioCenter.getInstance().playToQQ(VoiceMakeUpActivity.this, currentFilePath);
                }else{
                    String mkfilePath = getMakeUpVoiceFilePath(currentVoiceType);
                    if(mkfilePath == null || mkfilePath.isEmpty()) {
                        doSaveMakeUpVoice(true, new VoiceMakeUpListener() {
                            @Override
                            public void onSaveSucceed(String filePath) {
                                RbAudioCenter.getInstance().playToQQ(VoiceMakeUpActivity.this, filePath);
                            }

                            @Override
                            public void onSaveError() {

                            }
                        });
                    }else{
                        RbAudioCenter.getInstance().playToQQ(VoiceMakeUpActivity.this, mkfilePath);
                    }
                }

            }else if(view == imageButtonWx){

                // Same flow as the first share button, ending in the second share target.
                if(currentVoiceType == 0){
                    RbAudioCenter.getInstance().playToWechat(VoiceMakeUpActivity.this, currentFilePath);
                }else{
                    String mkfilePath = getMakeUpVoiceFilePath(currentVoiceType);
                    if(mkfilePath == null || mkfilePath.isEmpty()){
                        doSaveMakeUpVoice(true, new VoiceMakeUpListener() {
                            @Override
                            public void onSaveSucceed(String filePath) {
                                RbAudioCenter.getInstance().playToWechat(VoiceMakeUpActivity.this, filePath);
                            }

                            @Override
                            public void onSaveError() {

                            }
                        });
                    }else{
                        RbAudioCenter.getInstance().playToWechat(VoiceMakeUpActivity.this, mkfilePath);
                    }
                }
            }
        }
    };
    private ImageView imageViewAdvanceMain;
    public TextView textViewIntonationVal;
    public TextView textViewSpeedVal;
    public SeekBar seekBarIntonation;
    public SeekBar seekBarSpeed;
    public Button buttonSave;
    public ImageButton imageButtonQq;
    public ImageButton imageButtonWx;
    private RecyclerView cardListView;
    public VoiceMakeUpGearCardAdapter voiceMakeUpGearCardAdapter;
    /**
     * On a card click, the card is highlighted and its preset pitch and speed are copied onto the
     * seek bars. Where a value changes, this also clears the render cache through
     * onProgressChanged. Any sound in progress is then stopped.
     */
    private final RecyclerViewUtil.OnItemClickListener onItemClickListener = (int position, View v) -> {
        voiceMakeUpGearCardAdapter.selectItem(position);
        updateAdvanceConfig(position);
        this.voiceMaker.stop();
        VoiceMakeUpGearCardAdapter.GearCardItem gearCardItem = voiceMakeUpGearCardAdapter.getGearCardItem(position);
        if(gearCardItem != null){
            // For FMOD cards, modId is the effect index handed to VoiceMaker. For BAIDUTTS cards,
            // it is the value handed to requestWavFileToTTSVoiceFile. In both cases the file is
            // reset to the original recording.
            currentVoiceType = gearCardItem.modId;
            currentFilePath = this.originVoiceFilePath;
            if(gearCardItem.modType == VoiceMakeUpGearCardAdapter.ModType.FMOD){
                isNeedPlay = true;
                synchronized (this.shareObj) {
                    this.shareObj.notifyAll();
                }
            }else{
                // The two TTS_QINGGAN cards also record unlockingGearType and set their unlocked
                // flag. Every BAIDUTTS card then generates and plays through playTTSVoice.
                if(gearCardItem.type == VoiceMakeUpGearCardAdapter.GearType.TTS_QINGGANNAN) {
                    unlockingGearType = VoiceMakeUpGearCardAdapter.GearType.TTS_QINGGANNAN;
                    isEffectTTSGanQingNanUnlocked = true;
                    playTTSVoice();
                }else if(gearCardItem.type == VoiceMakeUpGearCardAdapter.GearType.TTS_QINGGANNV) {
                    unlockingGearType = VoiceMakeUpGearCardAdapter.GearType.TTS_QINGGANNV;
                    isEffectTTSGanQingNvUnlocked = true;
                    playTTSVoice();
                }else{
                    playTTSVoice();
                }
            }
        }
    };

    /**
     * Taken from the launching intent (0 if absent) and stored unchanged with every saved record.
     */
    private long soundLength;

    /**
     * Path of the recording this screen was opened with; it is copied back into currentFilePath on
     * each card click and by playOriginVoice.
     */
    public String originVoiceFilePath = "";

    public VoiceMakeUpGearCardAdapter.GearType unlockingGearType;


    /**
     * The file the watcher plays and doSaveMakeUpVoice renders from. It is either the original
     * recording or a file produced by playTTSVoice.
     */
    public String currentFilePath;
    /**
     * Effect index passed to VoiceMaker. 0 is the original card's modId, and save and share treat
     * 0 as needing no render.
     */
    public int currentVoiceType = 0;
    /**
     * Set by any code that wants a replay, and cleared by the watcher just before it plays. It is
     * volatile so the watcher thread sees writes made on the UI thread.
     */
    public volatile boolean isNeedPlay = false;

    private Thread threadSoundPlayWatcher;

    /**
     * Monitor the watcher waits on; each place that sets isNeedPlay to true notifies it afterwards
     * inside a synchronized block.
     */
    public final Object shareObj = new Object();
    public boolean isEffectTTSGanQingNanUnlocked = true;
    public boolean isEffectTTSGanQingNvUnlocked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice_make_up);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        QMUIStatusBarHelper.translucent(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // VoiceMaker is created before the watcher thread starts, because that thread calls it as
        // soon as a request arrives.
        voiceMaker = new VoiceMaker();
        // Expects the intent extra "filePath" for the source recording and "soundLength" as a
        // long.
        originVoiceFilePath = getIntent().getStringExtra("filePath");
        soundLength = getIntent().getLongExtra("soundLength", 0);
        currentFilePath = originVoiceFilePath;
        cardListView = findViewById(R.id.voice_make_up_card_list);
        // Four cards per row; the sixteen cards fill four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        cardListView.addItemDecoration(new VoiceMakeUpCardItemDecoration(16));
        cardListView.setLayoutManager(gridLayoutManager);
        voiceMakeUpGearCardAdapter = new VoiceMakeUpGearCardAdapter();
        cardListView.setAdapter(voiceMakeUpGearCardAdapter);

        RecyclerViewUtil recyclerViewUtil = new RecyclerViewUtil(this, cardListView);
        // Card taps reach onItemClickListener with the tapped position.
        recyclerViewUtil.setOnItemClickListener(onItemClickListener);

        imageViewAdvanceMain = findViewById(R.id.voice_make_up_adv_main_button);
        textViewIntonationVal = findViewById(R.id.voice_make_up_intonation_val_text);
        textViewSpeedVal = findViewById(R.id.voice_make_up_speed_val_text);
        seekBarIntonation = findViewById(R.id.voice_make_up_intonation_seek);
        seekBarSpeed = findViewById(R.id.voice_make_up_speed_seek);
        // The pitch bar spans 0..20 and the speed bar 0..30, both in tenths. With the floor of 5,
        // the factors sent to VoiceMaker range from 0.5 to 2.0 and from 0.5 to 3.0.
        seekBarIntonation.setMax(20);
        seekBarSpeed.setMax(30);
        seekBarIntonation.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekBarSpeed.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // The thread blocks on shareObj until the first request, which onResume posts after a
        // short delay.
        threadSoundPlayWatcher = new Thread(new MakeUpSoundPlayRunnable());
        threadSoundPlayWatcher.start();

        buttonSave = findViewById(R.id.voice_make_up_save_button);
        buttonSave.setOnClickListener(onClickListener);
        imageButtonQq = findViewById(R.id.voice_make_up_qq_button);
        imageButtonQq.setOnClickListener(onClickListener);
        imageButtonWx = findViewById(R.id.voice_make_up_wx_button);
        imageButtonWx.setOnClickListener(onClickListener);
    }

    public VoiceMaker voiceMaker;

    /**
     * Copies a card's icon and presets to the advanced panel. On API 24 and above the bars animate
     * to the new value. A changed value fires onProgressChanged, which rewrites the label and
     * clears mapVoiceMakeUp.
     */
    public void updateAdvanceConfig(int position){
        VoiceMakeUpGearCardAdapter.GearCardItem gearCardItem = voiceMakeUpGearCardAdapter.getGearCardItem(position);
        if(gearCardItem != null){
            imageViewAdvanceMain.setImageResource(gearCardItem.resId);
            textViewIntonationVal.setText(String.valueOf(gearCardItem.intonation));
            textViewSpeedVal.setText(String.valueOf(gearCardItem.speed));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                seekBarSpeed.setProgress(gearCardItem.speed,true);
                seekBarIntonation.setProgress(gearCardItem.intonation,true);
            }else{
                seekBarSpeed.setProgress(gearCardItem.speed);
                seekBarIntonation.setProgress(gearCardItem.intonation);
            }
        }
    }

    /**
     * Generates a voice from the original recording for the current card and queues it for
     * playback. isNeedPlay is cleared first so an earlier request does not play while the file is
     * being generated.
     */
    public void playTTSVoice(){
        voiceMaker.stop();
        isNeedPlay = false;
        final KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("正在生成...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .show();
        BaiduVoiceManager baiduVoiceManager = BaiduVoiceManager.getInstance();
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the HUD and fields are touched. The two 5 arguments are fixed and do not follow the seek
        // bars.
        baiduVoiceManager.requestWavFileToTTSVoiceFile(this, originVoiceFilePath, currentVoiceType, 5 ,5)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("Calroren", "disposable");
                }

                @Override
                public void onNext(String ttsvoiceWavFilePath) {
                    Log.e("Calroren", "onNext");
                    hud.dismiss();
                    voiceMaker.stop();
                    // An empty result falls back to the original recording. currentVoiceType
                    // becomes 0, so the watcher plays the file with effect index 0 and save or
                    // share use it without rendering.
                    if(ttsvoiceWavFilePath.isEmpty()){
                        currentFilePath = originVoiceFilePath;
                    }else{
                        currentFilePath = ttsvoiceWavFilePath;
                    }
                    currentVoiceType = 0;
                    isNeedPlay = true;
                    synchronized (shareObj) {
                        shareObj.notifyAll();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure only the HUD closes. Nothing is queued, so the sound stopped at
                    // the start of playTTSVoice stays stopped.
                    Log.e("Calroren", "onError" + e.getMessage());
                    hud.dismiss();
                }

                @Override
                public void onComplete() {
                    Log.e("Calroren", "onComplete");
                }

            });
    }

    // Background loop: plays the current voice whenever isNeedPlay is set, otherwise waits on shareObj.
    private class MakeUpSoundPlayRunnable implements Runnable{

        @Override
        public void run() {
            // Runs until the activity is destroyed; onDestroy stops the player and interrupts the
            // wait.
            while(!isDestroyed()){
                if(isNeedPlay) {
                    isNeedPlay = false;
                    runOnUiThread(VoiceMakeUpActivity.this::startAnimation);
                    // Both bars are read at play time. For example, pitch 20 and speed 18 give
                    // 2.0f and 1.8f.
                    float intonation = seekBarIntonation.getProgress() / 10.0f;
                    voiceMaker.play(currentFilePath, currentVoiceType, intonation, seekBarSpeed.getProgress() / 10.0f);
                    // The animation hooks are posted to the UI thread around play, since this loop
                    // runs off the main thread.
                    runOnUiThread(VoiceMakeUpActivity.this::stopAnimation);


                }else{
                    synchronized (shareObj) {
                        try {
                            // Checked under the lock, so a request set before the wait is not lost.
                            if (!isNeedPlay) {
                                shareObj.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // The guard makes the original play only on the first resume, not when returning from
        // another screen. The Handler is created in onResume, so the 300 ms delayed call runs on
        // the main looper.
        if(!isOriginVoiceAutoPlayed){
            isOriginVoiceAutoPlayed = true;
            new Handler().postDelayed(this::playOriginVoice,300);
        }
    }

    private boolean isOriginVoiceAutoPlayed = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        voiceMaker.stop();
        // Stopping the player first lets any play call in progress finish. The interrupt then
        // breaks a pending wait.
        threadSoundPlayWatcher.interrupt();
    }

    /**
     * Selects card 0 (the original) and queues it with its presets. It is called once from
     * onResume.
     */
    public void playOriginVoice(){
        voiceMakeUpGearCardAdapter.selectItem(0);
        updateAdvanceConfig(0);
        voiceMaker.stop();
        currentVoiceType = 0;
        currentFilePath = originVoiceFilePath;
        isNeedPlay = true;
        synchronized (shareObj) {
            shareObj.notifyAll();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen; true is returned for every item, so all are reported as
        // handled.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    public void startAnimation(){

    }

    public void stopAnimation(){

    }

    /**
     * Saves a record named by the current time in the pattern yyyy-MM-dd-HH-mm-ss, falling back to
     * the raw millisecond count if formatting throws. Type 0 saves currentFilePath directly. Other
     * types save the cached render, or wait for a new one and save it in the callback.
     */
    public void onButtonSaveClicked(){

        long timep = System.currentTimeMillis();
        String timeStr;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            Date dt = new Date(timep);
            timeStr = sdf.format(dt);
        }catch(Exception e){
            timeStr = String.valueOf(timep);
        }
        final String finalStr = timeStr;
        if (currentVoiceType == 0) {
            DataManager.getInstance().saveMyRecord(finalStr,currentFilePath,soundLength);
            Toast.makeText(this, "保存成功",Toast.LENGTH_LONG).show();
        }else{
            String mkfilePath = getMakeUpVoiceFilePath(currentVoiceType);
            if(mkfilePath == null || mkfilePath.isEmpty()) {
                doSaveMakeUpVoice(true, new VoiceMakeUpListener() {
                    @Override
                    public void onSaveSucceed(String filePath) {
                        DataManager.getInstance().saveMyRecord(finalStr,filePath,soundLength);
                        Toast.makeText(VoiceMakeUpActivity.this, "保存成功",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSaveError() {

                    }
                });
            }else{
                DataManager.getInstance().saveMyRecord(finalStr,mkfilePath,soundLength);
                Toast.makeText(this, "保存成功",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Key is "voice_<type>", and the value is the rendered file path. Moving a seek bar clears it,
     * so a render is reused only while the pitch and speed it was made with stand.
     */
    public Map<String, String> mapVoiceMakeUp = Collections.synchronizedMap(new HashMap<>());


    /**
     * Returns null when nothing is cached for that type; callers treat this like an empty path.
     */
    public String getMakeUpVoiceFilePath(int makeUpIndex){
        String key = getMakeUpVoiceKey(makeUpIndex);

        return mapVoiceMakeUp.get(key);

    }

    public String getMakeUpVoiceKey(int makeUpIndex){
        // Example: type 11 gives the key "voice_11".
        return String.format("voice_%d", makeUpIndex);
    }

    /**
     * onSaveSucceed runs on the UI thread after a fresh render. When a cached file exists, it runs
     * at once on the caller's thread instead.
     */
    private interface VoiceMakeUpListener{
        void onSaveSucceed(String filePath);
        void onSaveError();
    }

    /**
     * needWaiting only decides whether a progress HUD is shown during a fresh render.
     */
    public void doSaveMakeUpVoice(boolean needWaiting, VoiceMakeUpListener listener){
        String filePath = getMakeUpVoiceFilePath(currentVoiceType);
        if(filePath != null && !filePath.isEmpty()){
            listener.onSaveSucceed(filePath);
            return;
        }
        final KProgressHUD hud = needWaiting?KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("正在生成...")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .show():null;
        // The type is read once, so the render is stored under the type it was made with.
        final int voiceType = currentVoiceType;
        new Thread(()->{
            // Same tenths scaling as the watcher; a speed bar at 18 renders at 1.8f.
            float intonation = seekBarIntonation.getProgress() / 10.0f;
            float speed = seekBarSpeed.getProgress()/ 10.0f;
            String filePathNew = voiceMaker.save(currentFilePath, voiceType, intonation,speed);
            // The map is written from the worker thread, while the UI thread reads it; it is a
            // synchronized map.
            mapVoiceMakeUp.put(getMakeUpVoiceKey(voiceType), filePathNew);
            // The listener and HUD are touched back on the UI thread, and the HUD closes after the
            // listener returns.
            runOnUiThread(()->{
                listener.onSaveSucceed(filePathNew);
                if(hud != null) {
                    hud.setDetailsLabel("生成成功");
                    hud.dismiss();
                }
            });
        }).start();
    }
}
