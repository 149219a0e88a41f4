/*
 * Replacement for the ZlwAudioRecorder library (not served): records 16 kHz mono 16-bit PCM from
 * AudioRecord on a thread of its own into the folder set with changeRecordDir and, when stopped,
 * writes it as a WAV file. Listeners are told on the main thread.
 */
package com.zlw.main.recorderlib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordManager {
    public static final int SAMPLE_RATE = 16000;
    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile RecordState state = RecordState.IDLE;
    private Thread thread;
    private String recordDir;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordSoundSizeListener soundSizeListener;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    public void start() {
        if (state != RecordState.IDLE) {
            return;
        }
        File file = new File(recordDir, "record_" + System.currentTimeMillis() + ".wav");
        state = RecordState.RECORDING;
        if (stateListener != null) {
            stateListener.onStateChange(RecordState.RECORDING);
        }
        thread = new Thread(() -> record(file), "recorder");
        thread.start();
    }

    /**
     * Ends a recording and waits until its file is written; does nothing when idle.
     */
    public void stop() {
        if (state != RecordState.RECORDING) {
            return;
        }
        state = RecordState.STOP;
        try {
            // This blocks the caller, often the main thread, until the recorder thread has written
            // the WAV file, unlike the library, whose stop returns at once; the file still reaches
            // the result listener later through the main handler.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void record(File file) {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
            byte[] buffer = new byte[bufferSize];
            long start = System.nanoTime() / 1_000_000;
            while (state == RecordState.RECORDING) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new IOException("AudioRecord read error " + read);
                }
                pcm.write(buffer, 0, read);
                // keep to real time where the input does not block
                long ahead = start + pcm.size() * 1000L / (SAMPLE_RATE * 2) - System.nanoTime() / 1_000_000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
                RecordSoundSizeListener sizeListener = soundSizeListener;
                if (sizeListener != null && read > 0) {
                    int db = soundSize(buffer, read);
                    main.post(() -> sizeListener.onSoundSize(db));
                }
            }
            audioRecord.stop();
            writeWav(file, pcm.toByteArray());
            state = RecordState.IDLE;
            main.post(() -> {
                if (stateListener != null) {
                    stateListener.onStateChange(RecordState.FINISH);
                }
                if (resultListener != null) {
                    resultListener.onResult(file);
                }
            });
        } catch (IOException | InterruptedException | RuntimeException e) {
            state = RecordState.IDLE;
            main.post(() -> {
                if (stateListener != null) {
                    stateListener.onError(e.getMessage());
                }
            });
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    /**
     * Loudness of 16-bit little-endian samples in dB, 0 for silence.
     */
    private static int soundSize(byte[] buffer, int length) {
        double sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            short sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += sample * (double) sample;
        }
        double rms = Math.sqrt(sum / Math.max(1, length / 2));
        return rms < 1 ? 0 : (int) (20 * Math.log10(rms));
    }

    /**
     * A 44-byte header for 16 kHz mono 16-bit PCM, then the samples.
     */
    private static void writeWav(File file, byte[] pcm) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        }
    }
}
