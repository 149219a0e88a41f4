/*
 * Keeps small flags and a token in the private "data" SharedPreferences file and reads the
 * device's last known position. The "ad" and "wg" flags and the fetched "access_token" are written
 * with apply and read back with defaults of false or null. getBaiduToken needs a "uuid" already
 * stored in the same file; it fetches asynchronously through ServerManager and stores the token
 * only on a successful response with code 0. getVip reads membership from UserCenter and, when the
 * stored "updateTime" is more than three minutes old, refreshes it. Latitude and longitude each
 * query the best enabled provider, fall back to the network provider, and return 0 on failure.
 */
package com.calroren.voice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import cn.telviza.serveradapter.UserCenter;
import cn.telviza.serveradapter.model.LoginData;

import com.calroren.voice.http.api.ServerManager;
import com.calroren.voice.http.api.entity.BaseResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpUtil {

    /**
     * Public and non-final, so any code can reassign it at run time.
     */
    public static String CHANNEL = "xiaomi";

    /**
     * apply() writes to disk asynchronously, but getAdSwitch in the same process sees the new value
     * at once.
     */
    public static void saveAdSwitch(Context context, boolean show) {

        // Every method here uses the same "data" file, so the keys must match across readers and
        // writers.
        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ad", show);
        editor.apply();

    }

    public static double getLat(Context context) {

        // Stays 0 when neither provider has a fix, so callers can't tell a real 0.0 latitude from
        // a missing one.
        double lat = 0;

        try {

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = getLocation(context);

            if (location != null) {
                lat = location.getLatitude();
            } else {
                // 从网络获取经纬度
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    lat = location.getLatitude();
                }
            }

        } catch (Exception e) {
            // Any exception, such as a SecurityException when location permission is not granted,
            // yields 0.
            return 0;
        }


        return lat;
    }


    private static Location getLocation(Context context) {

        Location location = null;

        try {
            // 获取位置
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // 设置Criteria对象
            Criteria criteria = new Criteria();
            // 设置查询的信息准确性
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            // 设置是否需要海拔信息
            criteria.setAltitudeRequired(false);
            // 设置是否查看手机所处的方向参数
            criteria.setBearingRequired(false);
            // 设置是否允许有费用产生
            criteria.setCostAllowed(true);
            // 设置查询的电源要求
            criteria.setPowerRequirement(Criteria.POWER_LOW);

            // 依据Criteria对象,找出最适配的提供者
            String locationProvide = locationManager.getBestProvider(
                    criteria, true);

            // 位置提供者为空时不获取位置
            if (locationProvide == null || locationProvide.length() <= 0) {
                location = null;
            } else {
                // 如果位置提供者能正常提供可用信息,则直接根据位置提供者获取信息
                location = locationManager
                        .getLastKnownLocation(locationProvide);
            }

        } catch (Exception e) {
            return null;
        }


        return location;
    }


    public static double getLng(Context context) {

        double lng = 0;

        try {

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Queries the providers separately from getLat, so latitude and longitude read in two
            // calls may come from different fixes.
            Location location = getLocation(context);

            if (location != null) {
                lng = location.getLongitude();
            } else {
                // 从网络获取经纬度
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    lng = location.getLongitude();
                }
            }

        } catch (Exception ignored) {
            return 0;
        }

        return lng;
    }

    public static String randCellLocation(String operator) {
        // Only these two operator codes map to CdmaCellLocation; every other value, including "",
        // gives GsmCellLocation, and a null operator throws NullPointerException.
        if (operator.equals("46003") || operator.equals("46007")) {
            return "CdmaCellLocation";
        }

        return "GsmCellLocation";
    }

    public static boolean getAdSwitch(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // False when the flag was never saved.
        return preferences.getBoolean("ad", false);


    }

    public static void getBaiduToken(final Context mContext) {

        SharedPreferences preferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);

        // Without a stored uuid no request is made, and any previously stored token stays in
        // place.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }


        // The request runs asynchronously, so the token is not yet stored when this method
        // returns.
        ServerManager.getInstance().getAppApiService().getBaiduToken(uuid, "1.0.1").enqueue(new Callback<BaseResp<String>>() {


            @Override
            public void onResponse(Call<BaseResp<String>> call, Response<BaseResp<String>> response) {

                // On an HTTP error or an empty body, the previously stored token is left
                // unchanged.
                if (!response.isSuccessful() || response.body() == null) {

                    Log.e("xuankong", "get access_token error");
                    return;
                }


                BaseResp<String> bodyResp = response.body();
                // A non-zero code in the body is also treated as failure.
                if (bodyResp.getCode() != 0) {
                    Log.e("xuankong", "get access_token error");
                    return;
                }

                SharedPreferences preference = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = preference.edit();
                // SharedPreferences treats a null value here as removal of the key.
                ed.putString("access_token", bodyResp.getData());
                ed.apply();


            }

            @Override
            public void onFailure(Call<BaseResp<String>> call, Throwable t) {

                // Covers network and conversion failures; nothing is stored.
                Log.e("xuankong", t.toString());
            }
        });
    }

    public static String getBaiduToke(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Null until a getBaiduToken call has succeeded.
        return preferences.getString("access_token", null);
    }

    public static int getVersionCode(Context context) {
        // Ignores the context and returns 2 on every call.
        return 2;
    }

    public static boolean getVip(Context context) {


        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        LoginData data = UserCenter.getInstance(context).getData();
        // Missing login data counts as non-member.
        boolean vip = data != null && data.isVip();

        //如果已经有会员,进行同步会员信息
        if (vip) {
            long now = System.currentTimeMillis() / 1000;
            // Defaulting to now makes a missing key give a difference of 0, so no refresh happens;
            // for example, a stored 1000 and now 1200 gives 200 > 180, which triggers a refresh.
            long updateTime = preferences.getLong("updateTime", now);

            if (now - updateTime > 3 * 60) {
                // The new timestamp is written first, so later calls within three minutes skip the
                // refresh; the returned flag is still the value read before the refresh.
                updateUserInfo(context);
                UserCenter.getInstance(context).updateUserInfo();
            }
        }

        return vip;
    }

    public static void updateUserInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Stored in seconds, matching the comparison in getVip.
        preferences.edit().putLong("updateTime", System.currentTimeMillis() / 1000).apply();
    }

    public static boolean getWg(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // False when the flag was never saved.
        return preferences.getBoolean("wg", false);
    }

    public static void saveWg(Context context, boolean show) {

        SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("wg", show);
        editor.apply();

    }
}
