/*
 * Applies a config reply to the stored common config. It loads the current CommonConfigEntity from
 * DataManager, overwrites its three flags and, when present, its ad ids, then puts the entity back
 * into the box.
 */
package com.calroren.voice.http;

import android.util.Log;

import com.calroren.voice.data.CommonConfigEntity;
import com.calroren.voice.data.DataManager;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserConfigs implements ResponseParser {
    @Override
    public Object doParse(@Nullable JSONObject originRequest, JSONObject response) throws Exception {
        //{"code":0,"message":"纸片小孩要上天","payload":{"splash_ad":1}}
        try {
            int code = response.getInt("code");
            if (code != 0) {
                // 服务器返回错误[1001.解析器]
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }

            CommonConfigEntity configs = DataManager.getInstance().getCommonConfig();
            JSONObject  payload     = response.getJSONObject("payload");
            // splash_ad is required, so its absence aborts the parse; the other two flags are
            // optional.
            int         splash_ad   = payload.getInt("splash_ad");
            // A missing optional flag defaults to 1, meaning true; any other value, such as 0 or
            // 2, gives false.
            int reward_ad_can_close = 1;
            if(payload.has("is_reword_ad_can_close")) reward_ad_can_close = payload.getInt("is_reword_ad_can_close");
            int makeup_rate = 1;
            if(payload.has("is_makeup_need_rate")) makeup_rate = payload.getInt("is_makeup_need_rate");

            configs.isRewordAdCanClose = reward_ad_can_close == 1;

            configs.isShowSplashAd = splash_ad == 1;
            configs.isMakeupNeedRate = makeup_rate == 1;

            // The four ad ids are written only when tt_ad_app_id exists, and then the other three
            // keys are required. If one is missing, JSONException skips the put, so nothing
            // reaches the box.
            if (payload.has("tt_ad_app_id")) {
                String adTTAppId = payload.getString("tt_ad_app_id");
                String adIdTTSplash = payload.getString("tt_ad_id_splash");
                String adIdTTReward = payload.getString("tt_ad_id_vedio_reward");
                String adIdTTExpress = payload.getString("tt_ad_id_rich_flow");
                configs.adTTAppId = adTTAppId;
                configs.adIdTTVedioReward = adIdTTReward;
                configs.adIdTTRichFlow = adIdTTExpress;
                configs.adIdTTSplash = adIdTTSplash;
            }
            // Reached only after every read has succeeded, so a failed parse never writes a
            // half-updated config.
            DataManager.getInstance().commonConfigEntityBox.put(configs);
            return new JSONObject();
        } catch (JSONException e) {
            Log.e("voicepp", "ResponseParserConfigs response JSONException");
            // 服务器返回错误[1002.解析器]
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
