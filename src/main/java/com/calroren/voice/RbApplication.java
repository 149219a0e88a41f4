/*
 * Builds the ObjectBox store and sets up the app-wide singletons once, when the process starts and
 * before any screen. Order matters: DataManager is initialised before TTAdManagerHolder, whose
 * init reads the ad app id from DataManager.
 */
package com.calroren.voice;

import android.app.Application;

import cn.telviza.serveradapter.UserCenter;

import com.calroren.voice.config.TTAdManagerHolder;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.MyObjectBox;
import com.calroren.voice.http.RxRemoteDataFetcher;
import com.calroren.voice.util.RbAdCenter;
import com.calroren.voice.util.RbFileHepler;
import com.calroren.voice.util.SpUtil;

import io.objectbox.BoxStore;

/**
 * Opens the store and sets going the singletons that the screens read as already set up.
 */
public class RbApplication extends Application {
    private BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        boxStore = MyObjectBox.builder().androidContext(this).build();
        // Gets the application context, which outlives every activity.
        RbFileHepler.context = this;
        DataManager.getInstance().init(this);
        RxRemoteDataFetcher.getInstance().init(this);
        TTAdManagerHolder.init(this);
        RbAdCenter.getInstance().init(this);
        // The channel and app code are set before init.
        UserCenter userCenter = UserCenter.getInstance(this);
        userCenter.setChannel(SpUtil.CHANNEL);
        userCenter.setAppCode(getPackageName());
        userCenter.init(this, "QQ_APP_ID", "WECHAT_APP_ID", "WECHAT_APP_SECRET", "QQ_UNI_LINK", "WECHAT_UNI_LINK");
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }
}
