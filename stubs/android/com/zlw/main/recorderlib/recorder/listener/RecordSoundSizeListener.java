/*
 * Replacement for the ZlwAudioRecorder library (not served): the loudness of the input, in dB.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
