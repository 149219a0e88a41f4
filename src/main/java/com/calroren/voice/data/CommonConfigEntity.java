/*
 * A stored record of app settings and flags: five ad-related identifier strings with fixed
 * defaults, a float-dialog delay in seconds starting at 0, and booleans for help, privacy, rating,
 * reward-close and splash display.
 */
package com.calroren.voice.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 公共配置和状态
 */
@Entity
public class CommonConfigEntity {
    public String adIdFullScreenVedio = "YOUR_FULLSCREEN_VIDEO_AD_ID";
    public String adIdTTRichFlow = "YOUR_RICH_FLOW_AD_ID";
    public String adIdTTSplash = "YOUR_SPLASH_AD_ID";
    public String adIdTTVedioReward = "YOUR_REWARD_VIDEO_AD_ID";

    public String adTTAppId = "YOUR_TT_APP_ID";
    public int floatDialogDelaySecond = 0;
    public boolean isAutoShowHelpDialog = true;

    @Id
    public long id;
    public boolean isMakeupNeedRate = false;
    public boolean isPrivacyPopupDialogAllowed = false;
    public boolean isRatedUs = false;
    public boolean isRewordAdCanClose = true;
    public boolean isShowFloatDialog = false;
    public boolean isShowSplashAd = false;
}
