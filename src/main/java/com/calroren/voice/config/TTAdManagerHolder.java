package com.calroren.voice.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.calroren.voice.data.DataManager;

/**
 * Holds the ad SDK: set up once from the Application, then handed out to the ad loaders.
 */
public class TTAdManagerHolder {
    /**
     * Code id of the reward video that unlocks packages.
     */
    public static final String VIDEO_ID = "945020694";

    public static TTAdManager get() {
        // This is only usable after init has run.
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // DataManager must already be initialized, because the app id comes from it.
        TTAdSdk.init(context, DataManager.getInstance().getTTAdAppId());
    }
}
