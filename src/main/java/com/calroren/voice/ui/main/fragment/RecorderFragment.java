/*
 * Runs the record screen: one button starts and stops a recording through the shared
 * RecordManager, once storage and microphone permissions are granted at click time. While
 * recording, the button shows a selected look and a Timer refreshes an mm:ss label every 100 ms.
 * Stopping through reset ends the recorder, whose result listener opens VoiceMakeUpActivity with
 * the saved file's path. When the view is destroyed, that listener is cleared before the recorder
 * stops. A denial reported to onRequestPermissionsResult leads to a dialog that can open the app's
 * system settings page.
 */
package com.calroren.voice.ui.main.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calroren.voice.util.RbFileHepler;
import com.calroren.voice.voicemakeup.VoiceMakeUpActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuankong.voice.R;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RecorderFragment extends Fragment {
    /**
     * Path of the last finished recording; it is cleared at each start and set only when the
     * result file exists.
     */
    public String currentFilePath = "";
    /**
     * Wall-clock start time that the timer task subtracts from the current time.
     */
    public long recordingStartTimestamp = 0;
    public TextView textViewTimer;
    /**
     * Non-null only while a recording runs; each start and stop cancels it first, so at most one
     * task updates the label.
     */
    public Timer timer = null;
    FragmentActivity activity;
    private View mainButton;
    private TextView rec_tv;
    /**
     * 视频
     */
    private static final String[] VIDEO_PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * onRequestPermissionsResult reacts only to this request code.
     */
    private static final int VIDEO_PERMISSIONS_CODE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_record, container, false);
        RbFileHepler.context = activity = getActivity();
        textViewTimer = view.findViewById(R.id.time_tv);
        mainButton = view.findViewById(R.id.rec_re);
        mainButton.setOnClickListener(v -> {
            // Permissions are requested on every click; the subscriber gets true only when all
            // three are granted.
            new RxPermissions(getActivity())
                    .request(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // The button's selected state is the recording flag: selected means a
                            // recording is running, so this click stops it.
                            if (mainButton.isSelected()){
                                reset();
                            }else {
                                mainButton.setSelected(true);
                                // 更改按钮的文字为“录制中”
                                rec_tv.setText("录制中");
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }

                                rec_tv.setSelected(true);
                                rec_tv.setTextColor(Color.WHITE);
                                Drawable leftIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_package_icon);
                                // Index 1 is the top drawable, and the new icon reuses its bounds,
                                // so the layout must give rec_tv a top drawable.
                                Rect bounds = rec_tv.getCompoundDrawables()[1].getBounds();
                                leftIcon.setBounds(bounds);
                                rec_tv.setCompoundDrawables(null, leftIcon, null, null);

                                timer = new Timer();
                                recordingStartTimestamp = System.currentTimeMillis();
                                // 设置定时器任务，每隔100毫秒执行一次
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // 在此处更新按钮的计时文本
                                        long elapsed = System.currentTimeMillis() - recordingStartTimestamp;
                                        // Shows whole minutes and the seconds within the minute;
                                        // for example, 125300 ms elapsed gives 2 and 125 % 60 = 5,
                                        // shown as 02:05.
                                        String formattedTime = String.format(Locale.US, "%02d:%02d", elapsed / 60000, elapsed / 1000 % 60);
                                        // The task runs on the Timer's own thread, so the text is
                                        // set through post on the UI thread.
                                        textViewTimer.post(() -> {
                                            textViewTimer.setText(formattedTime);
                                        });
                                    }
                                }, 0, 100);
                                startVoiceRecorder();
                            }
                        } else {
                            Toast.makeText(activity, "录音出现错误:请检查是否有些权限没有提供（录音、文件读写）", Toast.LENGTH_SHORT).show();
                        }
                    });

        });
        // Assigned after the click listener is set but before any click can run, so the listener
        // always finds it non-null.
        rec_tv = view.findViewById(R.id.rec_tv);
        return view;
    }

    /**
     * Restores the idle button look, stops the timer and sets the label to 00:00, then stops the
     * recorder, which fires the result listener set in startVoiceRecorder.
     */
    public void reset() {
        mainButton.setSelected(false);
        // 更改按钮的文字为“录制开始”
        rec_tv.setText("按下录音");

        rec_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.mkf_text_color_selector));
        Drawable leftIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_voice1_icon);
        Rect bounds = rec_tv.getCompoundDrawables()[1].getBounds();
        leftIcon.setBounds(bounds);
        rec_tv.setCompoundDrawables(null, leftIcon, null, null);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        textViewTimer.setText("00:00");

        stopVoiceRecorder();
    }

    /**
     * A recording still running when the view goes is ended without opening voice make-up.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        RecordManager.getInstance().setRecordResultListener(null);
        stopVoiceRecorder();
    }

    public void startVoiceRecorder() {
        RecordManager manager = RecordManager.getInstance();
        // Stops any earlier recording on the shared manager before the path is cleared and the
        // listeners are replaced.
        manager.stop();
        currentFilePath = "";

        Log.e("calroren", RbFileHepler.getNewRecordFileStorageFolder());
        // Each recording is written to the folder that RbFileHepler returns at the time of this
        // start.
        manager.changeRecordDir(RbFileHepler.getNewRecordFileStorageFolder());
        manager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {

                Log.e("calroren", "开始录音");
            }

            @Override
            public void onError(String error) {
                Toast.makeText(activity, "录音出现错误:请检查是否有些权限没有提供（录音、文件读写）", Toast.LENGTH_SHORT).show();
            }
        });
        manager.setRecordResultListener(file -> {
            // A missing file or an empty path ends in an error toast instead of opening voice
            // make-up.
            if (file.exists()) {
                currentFilePath = file.getAbsolutePath();
                if (currentFilePath != null && !currentFilePath.isEmpty()) {
                    Intent intent = new Intent(activity, VoiceMakeUpActivity.class);
                    intent.putExtra("filePath", currentFilePath);
                    activity.startActivity(intent);
                    return;
                }
            }
            Toast.makeText(activity, "录音出现错误，无法读取录音文件", Toast.LENGTH_LONG).show();
        });
        // The sound level is only logged.
        manager.setRecordSoundSizeListener(soundSize -> Log.e("calroren", String.format("setRecordSoundSizeListener soundSize is : %d", soundSize)));
        manager.start();
    }


    public void stopVoiceRecorder() {
        RecordManager.getInstance().stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == VIDEO_PERMISSIONS_CODE) {
            // Any denied result shows the settings dialog and a toast, but the check runs only
            // when the result count equals the three listed permissions.
            if (grantResults.length == VIDEO_PERMISSIONS.length) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        showDialog();
                        Toast.makeText(activity, "请求权限被拒绝", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            } else {
                Toast.makeText(activity, "已授权", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showDialog() {
        new AlertDialog.Builder(activity)
                .setMessage("变声器需要录音和读写权限，是否去设置？")
                .setPositiveButton("是", (dialog, which) -> {
                    dialog.dismiss();
                    goToAppSetting();
                })
                .setNegativeButton("否", (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI naming this app, so Settings opens this app's own details page.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }


}
