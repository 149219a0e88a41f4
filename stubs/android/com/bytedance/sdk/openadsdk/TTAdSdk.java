/*
 * Stand-in for the bytedance ad SDK (ads are not rebuilt): just what lets the app's ad code run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * The real SDK registers the app here; the stand-in serves no ads of its own, so nothing is
     * kept.
     */
    public static void init(Context context, String appId) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
