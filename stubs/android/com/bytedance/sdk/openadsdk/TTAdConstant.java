/*
 * Stand-in for the bytedance ad SDK (ads are not rebuilt).
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
