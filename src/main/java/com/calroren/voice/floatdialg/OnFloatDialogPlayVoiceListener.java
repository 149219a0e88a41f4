/*
 * Callback taking a list row position and the audio location to play.
 */
package com.calroren.voice.floatdialg;

public interface OnFloatDialogPlayVoiceListener {
    void onPlayVoice(int position, String audioPath);
}
