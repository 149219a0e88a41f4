/*
 * Declares the Retrofit endpoints that ServerManager turns into an implementation; each method
 * returns a Call that the caller must execute or enqueue. Paths starting with "/" resolve from the
 * root of the base URL, while getUpdate gives a full URL that replaces the base host. register
 * sends the device info as a Gson-serialized body, and getBaiduToken sends uuid as a form field
 * with the version in the path.
 */
package com.calroren.voice.http.api;

import com.calroren.voice.config.XkDeviceInfo;
import com.calroren.voice.data.XKBannerEntity;
import com.calroren.voice.http.api.entity.BaseResp;
import com.calroren.voice.http.api.entity.CommonSwitch;
import com.calroren.voice.http.api.entity.UpdateInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AppApiService {

    @POST("/voice/api/register/{uuid}")
    Call<BaseResp<String>> register(@Path("uuid") String uuid,@Body XkDeviceInfo info);

    @FormUrlEncoded
    @POST("/voice/api/token/{version}")
    Call<BaseResp<String>> getBaiduToken(@Field("uuid")String uuid,@Path("version") String version);

    @GET("https://stat.voiceapp.example/newset")
    Call<UpdateInfo> getUpdate(@Query("vn") String vn, @Query("p")String p, @Query("vc")int vc);

    @GET("/config")
    Call<CommonSwitch> getSwitch(@Query("vn")String vn, @Query("pn")String pn, @Query("cn")String cn, @Query("vc")int vc);

    /*************************banner广告*****************************/

    @POST("/voice/api/banner")
    Call<BaseResp<ArrayList<XKBannerEntity>>> getBanners();



}
