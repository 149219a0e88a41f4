/*
 * Requests template (express) ads from the TTAdSdk through a lazily created single shared
 * instance. A caller gets the instance, creates a TTAdNative with createTTAdNative, then calls one
 * of the two load methods with the desired view size and a listener. The two load paths differ
 * only in how many ads the slot asks for: three or one. Each load clears the stored ad list before
 * it sends the request.
 */
package com.calroren.voice.util;

import android.content.Context;
import android.util.Size;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class RbAdCenter {

    private TTAdManager ttAdManager;
    private List<TTNativeExpressAd> ttNativeExpressAdArrayList = new ArrayList<>();

    /**
     * This field is package-visible and stays null until the first getInstance call.
     */
    static RbAdCenter rbAdCenter = null;

    public static RbAdCenter getInstance() {
        // Locking on the class lets only one thread create the instance; every call takes the
        // lock, even after the instance exists.
        synchronized (RbAdCenter.class) {
            if(rbAdCenter==null){
                rbAdCenter = new RbAdCenter();
            }
            return rbAdCenter;
        }
    }

    /**
     * The constructor is package-private, so classes in this package can create extra instances
     * outside getInstance.
     */
    RbAdCenter(){
        ttAdManager = TTAdSdk.getAdManager();
    }

    public interface OnRbAdEvent {
        void onAdShow();

        void onAdError();

        void onAdClose();

        void onAdCompleted();
    }

    public void init(Context context) {
    }

    /**
     * Each call creates a new TTAdNative from the SDK's manager for the given context.
     */
    public TTAdNative createTTAdNative(Context context){
        //step3:创建TTAdNative对象，用于调用广告请求接口
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public void loadNativeExpressAd(TTAdNative mTTAdNative, Size adSize, TTAdNative.NativeExpressAdListener nativeExpressAdListener){
        // The listener receives the results asynchronously from the SDK.
        ttNativeExpressAdArrayList.clear();

        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = buildAdSlot(adSize);
        //step5:请求广告
        mTTAdNative.loadNativeExpressAd(adSlot, nativeExpressAdListener);
    }

    public void loadNativeExpressAdLast(TTAdNative mTTAdNative, Size adSize, TTAdNative.NativeExpressAdListener nativeExpressAdListener){
        ttNativeExpressAdArrayList.clear();

        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = buildAdSlotLast(adSize);
        //step5:请求广告
        mTTAdNative.loadNativeExpressAd(adSlot, nativeExpressAdListener);
    }

    /**
     * 构建请求3条模板广告的参数
     *
     * @param adSize 期望的广告尺寸
     */
    private AdSlot buildAdSlot(Size adSize) {
        // The express view size comes from adSize in dp, while the image size is fixed at 640x320
        // and the slot asks for three ads.
        return new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(adSize.getWidth(),adSize.getHeight()) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)    //这个参数设置即可，不影响模板广告的size
                .setAdCount(3)                    //请求广告数量为1到3条
                .build();
    }

    /**
     * This is identical to buildAdSlot except that it asks for a single ad.
     */
    private AdSlot buildAdSlotLast(Size adSize) {
        return new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(adSize.getWidth(),adSize.getHeight()) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)    //这个参数设置即可，不影响模板广告的size
                .setAdCount(1)                    //请求广告数量为1到3条
                .build();
    }
}
