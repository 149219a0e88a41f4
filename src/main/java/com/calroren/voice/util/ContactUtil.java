/*
 * Builds a feedback mail intent from string resources and copies plain text to the clipboard.
 */
package com.calroren.voice.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xuankong.voice.R;

public class ContactUtil {
    /**
     * A mail to the feedback address, or null when no mail app answers it.
     */
    public static Intent getEmailIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.xk_feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + "反馈");
        // Checked before returning, so a caller can tell there is no mail app by the null instead
        // of catching ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text also serves as the clip's label.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
