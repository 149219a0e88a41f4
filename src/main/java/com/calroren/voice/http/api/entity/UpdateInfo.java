package com.calroren.voice.http.api.entity;

/**
 * The newest version the statistics host knows of.
 */
public class UpdateInfo {
    /**
     * Set by Gson; stays 0, and the strings null, when the answer omits them.
     */
    public int versionCode;
    public String versionName;
    public String url;
}
