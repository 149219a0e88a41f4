package com.calroren.voice.voicemanager;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.calroren.voice.util.RbFileHepler;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;

/**
 * Voice files for the floating window: fetched once into the voice folder, then played after the
 * chosen delay.
 */
public class VoiceFileManager {
    private static final VoiceFileManager voiceFileManager = new VoiceFileManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;

    public static VoiceFileManager getInstance() {
        return voiceFileManager;
    }

    /**
     * The local path of the voice: a local file as it is, a remote one after it is downloaded, or
     * at once when it was downloaded before.
     */
    public Observable<String> requestDownloadIfNeeded(int voiceType, String remoteFileOrBaseUrl) {
        // An existing path on disk is returned as it is, so callers may pass local files.
        if (new File(remoteFileOrBaseUrl).exists()) {
            return Observable.just(remoteFileOrBaseUrl);
        }
        String localPath = RbFileHepler.getRemoteVoiceLocalFilePathIfExist(remoteFileOrBaseUrl);
        // An empty string means the voice has not been downloaded yet.
        if (!localPath.isEmpty()) {
            return Observable.just(localPath);
        }
        // The download goes to the path the lookup above checks, so later calls return at once.
        String filePath = RbFileHepler.genRemoteVoiceLocalFilePath(remoteFileOrBaseUrl);
        File file = new File(filePath);
        // The download starts on subscription, and each subscriber starts its own.
        return Observable.create(emitter -> PRDownloader
                .download(remoteFileOrBaseUrl, file.getParent(), file.getName()).build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        emitter.onNext(filePath);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        emitter.onError(new IOException("声音文件下载失败 " + error));
                    }
                }));
    }

    /**
     * Plays the file after delaySeconds, stopping any voice still playing, and reports true when it
     * has played to the end, false when it could not be played.
     */
    public Observable<Boolean> requestPlayVoice(String filePath, int delaySeconds) {
        // Runs on the main looper after delaySeconds * 1000 ms, so 3 gives 3000 ms. The player is
        // only created and released on that thread.
        return Observable.create(emitter -> handler.postDelayed(() -> {
            // Only one voice plays at a time. The previous player is released first, and its
            // subscriber hears no more.
            stop();
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.setOnCompletionListener(player -> {
                    emitter.onNext(true);
                    emitter.onComplete();
                });
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                emitter.onNext(false);
                emitter.onComplete();
            }
        }, delaySeconds * 1000L));
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
