/*
 * Replacement for the PRDownloader library (not served): downloads a URL to dir/name with OkHttp
 * on a background thread and reports the end on the main thread. The file appears only when the
 * whole body has arrived.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PRDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static class DownloadRequestBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        DownloadRequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }

    public static class DownloadRequest {
        private final DownloadRequestBuilder builder;

        DownloadRequest(DownloadRequestBuilder builder) {
            this.builder = builder;
        }

        /**
         * This stub's start returns nothing, while the library's start returns an int download id.
         */
        public void start(OnDownloadListener listener) {
            EXECUTOR.execute(() -> {
                Error error = run();
                MAIN.post(() -> {
                    if (error == null) {
                        listener.onDownloadComplete();
                    } else {
                        listener.onError(error);
                    }
                });
            });
        }

        private Error run() {
            File dir = new File(builder.dirPath);
            File part = new File(dir, builder.fileName + ".part");
            // Each start fetches the whole body from the first byte; the library can resume a
            // paused or broken download.
            try (Response response = CLIENT.newCall(new Request.Builder().url(builder.url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return new Error("HTTP " + response.code() + " " + builder.url);
                }
                dir.mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                if (!part.renameTo(new File(dir, builder.fileName))) {
                    return new Error("cannot write " + builder.fileName);
                }
                return null;
            } catch (IOException | IllegalArgumentException e) {
                part.delete();
                return new Error(e.toString());
            }
        }
    }
}
