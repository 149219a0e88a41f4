/*
 * Base addresses that request URLs are built from: the app API, its file and web hosts, and two
 * speech service endpoints.
 */
package com.calroren.voice.http;

public class HttpGlobal {
    public static String baseHost           = "https://api.voiceapp.example/api/";

    public static String baseFileHost         = "https://cdn.voiceapp.example/";
    public static String baseWebHost          = "https://api.voiceapp.example/";

    /**
     * Baidu speech: the recogniser and text-to-speech.
     */
    public static String baiduVopUrl          = "https://vop.baidu.com/server_api";
    public static String baiduTtsUrl          = "https://tsn.baidu.com/text2audio";
}
