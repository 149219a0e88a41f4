/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the result as lowercase hex, either all 32
 * characters or the middle 16.
 */
package com.calroren.voice.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Helper {
    public static String md5Decode32(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] btInput = str.getBytes("UTF-8");
            // 计算MD5摘要
            byte[] digest = md.digest(btInput);
            // 把密文转换成十六进制的字符串形式
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255; for example, -1 becomes 255, which is
                // "ff".
                int bb = b & 0xff;
                // The zero pad keeps every byte at two characters; 5 becomes "05", not "5".
                if (bb < 0x10) sb.append("0");
                sb.append(Integer.toHexString(bb));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
    }

    public static String md5Decode16(String str) {
        String md5Decode32 = md5Decode32(str);
        // This takes characters 8 through 23 of the 32-character hex, which are digest bytes 4 to
        // 11.
        return md5Decode32.substring(8, 24);
    }
}
