/*
 * Builds the device description sent with the uuid registration. Build constants, the channel and
 * the version name come straight from the platform and DataManager. The network operator comes
 * from TelephonyManager, and the cell location, latitude and longitude are worked out through
 * SpUtil.
 */
package com.calroren.voice.config;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.calroren.voice.data.DataManager;
import com.calroren.voice.util.SpUtil;

/**
 * The device info that registers this install's uuid with the device API.
 */
public class XkDeviceInfo {
    public String brand;
    public String model;
    public String release;
    public String channel;
    public String versionName;
    public String operator;
    public String cellLocation;
    public double lat;
    public double lng;

    public static XkDeviceInfo create(Context context) {
        XkDeviceInfo info = new XkDeviceInfo();
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.release = Build.VERSION.RELEASE;
        info.channel = SpUtil.CHANNEL;
        info.versionName = DataManager.getInstance().getVersionName();
        // Devices without telephony can give null here; the operator then becomes an empty string.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator returns the MCC and MNC digits, and can itself be empty when no
        // network is registered.
        info.operator = telephonyManager == null ? "" : telephonyManager.getNetworkOperator();
        // Depends on the operator above, so it must be computed after it.
        info.cellLocation = SpUtil.randCellLocation(info.operator);
        info.lat = SpUtil.getLat(context);
        info.lng = SpUtil.getLng(context);
        return info;
    }
}
