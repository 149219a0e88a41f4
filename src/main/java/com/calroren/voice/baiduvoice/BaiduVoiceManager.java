/*
 * Turns a recorded wav file into downloaded speech audio. The recognition step Base64-encodes the
 * file, posts it with a token read from SpUtil, and repairs the response text's encoding. Its text
 * is then passed to the TTS step, which builds a query URL and downloads an mp3 with PRDownloader.
 * Two in-memory HashMaps, keyed by 16-character MD5 strings and shared through the singleton, skip
 * repeated recognition and TTS work. The maps are not locked, and the recognition cache is keyed
 * on the path string, not on the file's contents.
 */
package com.calroren.voice.baiduvoice;

import android.content.Context;
import android.util.Log;

import com.calroren.voice.http.HttpGlobal;
import com.calroren.voice.http.RxRemoteDataFetcher;
import com.calroren.voice.util.Base64Util;
import com.calroren.voice.util.Md5Helper;
import com.calroren.voice.util.RbFileHepler;
import com.calroren.voice.util.SpUtil;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shared as one instance through getInstance, so both caches live as long as that instance.
 */
public class BaiduVoiceManager {

    static BaiduVoiceManager baiduVoiceManager;

    /**
     * The instance is created lazily under the class lock, so threads that race on the first call
     * still get the same object.
     */
    public static BaiduVoiceManager getInstance() {
        synchronized (BaiduVoiceManager.class) {
            if (baiduVoiceManager == null) {
                baiduVoiceManager = new BaiduVoiceManager();
            }
            return baiduVoiceManager;
        }
    }

    /**
     * 文件路径转wav文件要识别的文字结果，与wavFileToTextRecordMap相关联
     * 配合wavFileToTextRecordMap使用以降低重复执行识别任务的次数
     */
    private Map<String, String> wavFileToTextRecordMap = new HashMap<>();

    /**
     * 文字转TTS语音音频文件路径，与textToTTSVoiceLocalFilePathRecordMap相关联
     * 配合textToTTSVoiceLocalFilePathRecordMap使用以降低重复执行文字转语音任务的次数
     */
    private Map<String, String> textToTTSVoiceLocalFilePathRecordMap = new HashMap<>();

    /**
     * The key is the MD5 of the path string only, so a new recording saved under an old path gets
     * the old text back. A miss returns null.
     */
    private String getWavFileRecognizedText(String wavFile) {
        String wavFileMd5 = Md5Helper.md5Decode16(wavFile);
        if (wavFileToTextRecordMap.containsKey(wavFileMd5)) {
            return wavFileToTextRecordMap.get(wavFileMd5);
        } else {
            return null;
        }
    }

    public void saveWavFileRecognizedText(String wavFile, String recognizedText) {
        String wavFileMd5 = Md5Helper.md5Decode16(wavFile);
        wavFileToTextRecordMap.put(wavFileMd5, recognizedText);
    }

    /**
     * A miss returns an empty string rather than null, which is why startConvertTextToTTSVoice
     * tests isEmpty.
     */
    private String getTextConvertedTTSVoiceLocalFilePath(String text, int per, int spd, int pit) {
        // Text, per, spd and pit form the key, so a cached path has the speed and pitch asked for.
        String textMd5 = Md5Helper.md5Decode16(String.format("%s_%d_%d_%d", text, per, spd, pit));
        if (textToTTSVoiceLocalFilePathRecordMap.containsKey(textMd5)) {
            return textToTTSVoiceLocalFilePathRecordMap.get(textMd5);
        } else {
            return "";
        }
    }

    /**
     * The key string must be built in exactly the same format as in the lookup, or saved paths
     * will never be found.
     */
    public void saveTextConvertedTTSVoiceLocalFilePath(String text, int per, int spd, int pit, String localFilePath) {
        String textMd5 = Md5Helper.md5Decode16(String.format("%s_%d_%d_%d", text, per, spd, pit));
        textToTTSVoiceLocalFilePathRecordMap.put(textMd5, localFilePath);
    }

    /**
     * The token is read once, when the chain is built, not on each subscription, and no network
     * call is made here.
     */
    private Observable<String> startFetchBaiduToken(Context context) {
        return Observable.just(SpUtil.getBaiduToke(context));
    }

    private Observable<String> startRecognizeVoiceToText(Context context, String wavFile) {
        String wavFileRecognizedText = getWavFileRecognizedText(wavFile);
        // A cached empty result counts as a miss, so an empty recognition is requested again next
        // time.
        if (wavFileRecognizedText == null || wavFileRecognizedText.isEmpty()) {
            return startFetchBaiduToken(context).flatMap(token -> {
                Log.e("calroren", String.format("文件路径:%s", wavFile));
                // The file is read inside flatMap, so an IOException from getFileContent reaches
                // subscribers as onError.
                byte[] speechData = getFileContent(wavFile);
                String encoded = base64Encode(speechData);
                int totalSpeechByteSize = speechData.length;
                JSONObject request = new JSONObject();
                request.put("dev_pid", "1537");
                request.put("format", "wav");
                request.put("rate", 16000);
                request.put("token", token);
                request.put("channel", "1");
                request.put("cuid", "0");
                // The raw byte count goes in len, not the length of the Base64 string put in
                // speech.
                request.put("len", totalSpeechByteSize);
                request.put("speech", encoded);
                return RxRemoteDataFetcher.getInstance().fecthBaiduVoiceRecognize(request)
                        .map(response -> {
                            String responseStr = (String) response.responseParsed;
                            // Each char of the response is taken as one ISO-8859-1 byte, and the
                            // bytes are decoded again as UTF-8, so UTF-8 text that was read as
                            // Latin-1 comes back as proper characters.
                            String resultText = new String(responseStr.getBytes(StandardCharsets.ISO_8859_1), "UTF-8");
                            resultText = resultText.trim();
                            Log.e("calroren", "playTTSVoice startRecognizeVoiceToText 识别成功，resultText是：" + resultText);
                            // The trimmed text is cached under the path, so a later call for the
                            // same file skips the token and the request.
                            saveWavFileRecognizedText(wavFile, resultText);
                            return resultText;
                        });
            });
        } else {
            return Observable.just(wavFileRecognizedText);
        }
    }

    public Observable<String> startConvertTextToTTSVoice(Context context, String inputText, int per, int spd, int pit) {
        // Blank text returns an empty path at once, with no download; a null inputText would throw
        // here.
        if (inputText.trim().isEmpty()) {
            return Observable.just("");
        }
        String localFile = getTextConvertedTTSVoiceLocalFilePath(inputText, per, spd, pit);
        if (!localFile.isEmpty()) {
            return Observable.just(localFile);
        }
        return startFetchBaiduToken(context).flatMap(token -> {
            String url = String.format(HttpGlobal.baiduTtsUrl + "?lan=zh&ctp=1&cuid=0&tok=%s&tex=%s&per=%d&spd=%d&pit=%d&vol=9&aue=3",
                    token,
                    URLEncoder.encode(URLEncoder.encode(inputText, "utf8"), "utf8"),
                    per, spd, pit, 4);

            String localPath = RbFileHepler.getVoiceFileStorageFolder();
            // The file name is the MD5 of the whole URL, token included, so the same text under a
            // new token maps to a new file.
            String fileName = String.format("%s.mp3", Md5Helper.md5Decode16(url));
            String voiceFileLocalPath = String.format("%s%s", localPath, fileName);
            // A file left on disk by an earlier run is reused even when the map has no entry; this
            // hit is not written back to the map.
            if (RbFileHepler.isLocalFileExists(voiceFileLocalPath)) {
                Log.e("Calroren", "isLocalFileExists");
                return Observable.just(voiceFileLocalPath);
            } else {
                // The download starts only when this Observable is subscribed; success emits the
                // local path and failure emits an error.
                return Observable.create(emitter -> PRDownloader.download(url, localPath, fileName).build()
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                Log.e("Calroren", "onDownloadComplete");
                                // The path is cached only after a finished download, so a failed
                                // download is retried on the next call.
                                saveTextConvertedTTSVoiceLocalFilePath(inputText, per, spd, pit, voiceFileLocalPath);
                                emitter.onNext(voiceFileLocalPath);
                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                Log.e("Calroren", error.toString());
                                // The downloader's error is wrapped in an IOException so it
                                // travels through the Rx error channel.
                                emitter.onError(new IOException("语音下载失败 " + error));
                            }
                        }));
            }
        });
    }

    /**
     * Recognition comes first, and its text feeds the TTS step; an empty recognized text ends with
     * an empty path.
     */
    public Observable<String> requestWavFileToTTSVoiceFile(Context context, String localWavFilePath, int per, int spd, int pit) {
        Log.e("Calroren", "requestWavFileToTTSVoiceFile");
        return startRecognizeVoiceToText(context, localWavFilePath)
                .flatMap(text -> {
                    return startConvertTextToTTSVoice(context, text, per, spd, pit);
                });
    }

    /**
     * The whole file is read into memory. An unreadable file is only reported to stderr here,
     * after which opening it throws and the exception leaves this method.
     */
    private byte[] getFileContent(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.canRead()) {
            System.err.println("文件不存在或者不可读: " + file.getAbsolutePath());
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            return RbFileHepler.getInputStreamContent(is);
        } finally {
            // The stream is closed in finally; a failure while closing is printed and does not
            // replace the returned bytes.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Base64Util returns a char array, which is turned into a String for the JSON body.
     */
    private String base64Encode(byte[] speechData) {
        char[] chars = Base64Util.encode(speechData);
        return new String(chars);
    }
}
