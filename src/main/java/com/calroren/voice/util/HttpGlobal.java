package com.calroren.voice.util;

public class HttpGlobal {
    public static String baseHost = "https://api.voiceapp.example/api/";

    public static String baseFileHost = "https://cdn.voiceapp.example/";

    public static String baseWebHost = "https://api.voiceapp.example/";
}
