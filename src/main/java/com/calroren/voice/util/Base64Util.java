package com.calroren.voice.util;

import android.util.Base64;

/**
 * Base64 as the speech recogniser takes it: one line, no wrapping.
 */
public class Base64Util {
    public static char[] encode(byte[] data) {
        // NO_WRAP leaves out the line breaks that the default inserts every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }
}
