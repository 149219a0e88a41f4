/*
 * Shares a voice file to one chosen app through ACTION_SEND. It first checks that the path exists,
 * then wraps the file in a FileProvider content URI and grants the receiver read access. The
 * intent is pinned to that app's package, so a missing app ends in a toast rather than a chooser.
 */
package com.calroren.voice.center;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a voice file to a chat app with a share intent.
 */
public class RbAudioCenter {
    /**
     * Must match the authority of the FileProvider in the manifest, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.gohoc.ppvoice.fileprovider";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * An eager singleton that holds no state, so it can be shared freely.
     */
    private static final RbAudioCenter rbAudioCenter = new RbAudioCenter();

    public static RbAudioCenter getInstance() {
        return rbAudioCenter;
    }

    public void playToWechat(Activity activity, String filePath) {
        share(activity, filePath, WECHAT_PACKAGE, "未安装微信");
    }

    public void playToQQ(Activity activity, String filePath) {
        share(activity, filePath, QQ_PACKAGE, "未安装QQ");
    }

    private void share(Activity activity, String filePath, String packageName, String notInstalled) {
        // A null or missing path shows a toast and sends nothing.
        if (filePath == null || !new File(filePath).exists()) {
            Toast.makeText(activity, "声音文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, new File(filePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        // With the package set, a missing app makes startActivity throw ActivityNotFoundException,
        // which the catch below turns into the notInstalled toast.
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, notInstalled, Toast.LENGTH_SHORT).show();
        }
    }
}
