/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns the ciphertext as URL-encoded
 * Base64, and decode undoes those steps in reverse order. Both directions use the password's raw
 * bytes as the key and the same fixed IV, so a string only decodes with the password that encoded
 * it.
 */
package com.calroren.voice.util;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，CBC 工作模式，PKCS5Padding 填充
 */
public class AESEncoderUtil {
    private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";//AES是加密方式 CBC是工作模式 PKCS5Padding是填充模式
    private static final String AES = "AES";
    private static final String CHARACTER = "utf-8";
    private static final String iv = "1234567812345678";
    private static final String SP = "SHA1PRNG";


    /**
     * 加密
     *
     * @param content 需要加密的内容
     * @param password 加密密码
     * @return URL 编码后的 Base64 密文
     */
    public static String encode(String content, String password) {
        try {
            Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);//创建密码器
            byte[] byteContent = content.getBytes();
            cipher.init(Cipher.ENCRYPT_MODE, getAESKey(password), getIV());//初始化为加密模式的密码器
            byte[] result = cipher.doFinal(byteContent);//加密
            // Base64.DEFAULT breaks lines every 76 characters, and trim removes the trailing
            // newline; URL encoding then escapes '+', '/', '=' and any inner newlines. For
            // example, "abc" (3 bytes) pads to one 16-byte block, which gives 24 Base64 characters
            // ending in "==", and those become "%3D%3D".
            return URLEncoder.encode(parseByte2Base64Str(result), CHARACTER);
        } catch (Exception e) {
            // Any failure, such as a password that is not 16, 24 or 32 bytes, is rethrown without
            // its cause.
            throw new RuntimeException("encode error");
        }
    }

    /**
     * 解密
     *
     * @param content  待解密内容
     * @param password 解密密钥
     * @return 明文，失败时为 null
     */
    public static String decode(String content, String password) {
        try {
            // URL-decoding must come before Base64 decoding, the mirror of encode's order.
            byte[] bytes = parseBase64Str2Byte(URLDecoder.decode(content, CHARACTER));
            Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);//创建密码器
            cipher.init(Cipher.DECRYPT_MODE, getAESKey(password), getIV());//初始化为解密模式的密码器
            byte[] result = cipher.doFinal(bytes);
            return new String(result); //明文
        } catch (Exception e) {
            // A wrong password, bad padding or malformed input all return null instead of
            // throwing, so callers must check for null.
            return null;
        }

    }

    /**
     * 由密码的字节直接生成密钥
     */
    private static Key getAESKey(String password) {
        // The key length equals the password's byte length, and AES accepts only 16, 24 or 32
        // bytes; any other length makes cipher.init throw.
        return new SecretKeySpec(password.getBytes(), AES);
    }

    private static IvParameterSpec getIV() {
        // The 16-character IV string gives 16 bytes, matching the AES block size that CBC
        // requires.
        return new IvParameterSpec(iv.getBytes());
    }

    /**
     * @brief 把字节数组转换成 Base64 字符串
     */
    private static String parseByte2Base64Str(byte buf[]) {
        return new String(Base64.encode(buf, Base64.DEFAULT)).trim();
    }


    /**
     * @brief 把 Base64 字符串转换成字节数组
     */
    private static byte[] parseBase64Str2Byte(String base64Str) {
        return Base64.decode(base64Str, Base64.DEFAULT);
    }

}
