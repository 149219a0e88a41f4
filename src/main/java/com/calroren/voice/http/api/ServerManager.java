/*
 * Builds one Retrofit client on first use, backed by a plain OkHttpClient and a Gson converter
 * that reads dates written as yyyy-MM-dd HH:mm:ss, and hands out AppApiService from it.
 */
package com.calroren.voice.http.api;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 说明：管理服务器资源
 */
public class ServerManager {
    /**
     * Read when the instance is built, so set it before the first getInstance.
     */
    public static String BASE_URL = "https://ps.voiceapp.example/";

    private static ServerManager instance;
    private Retrofit retrofit;
    private AppApiService appApiService;

    public static ServerManager getInstance(){
        if (instance == null){
            instance = new ServerManager();
            instance.init();
        }
        return instance;
    }

    private void init(){
        retrofit = new Retrofit.Builder()
                //可以配置okHttp的缓存，Cookie，持久化等信息
                .client(new OkHttpClient())
                .baseUrl(BASE_URL)
                //gson按指定日期格式解析
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .build();
    }

    public AppApiService getAppApiService() {
        if (appApiService != null) {
            return appApiService;
        }
        // The service proxy is created on the first call and cached, so every caller shares one
        // instance.
        appApiService = retrofit.create(AppApiService.class);
        return appApiService;
    }

}
