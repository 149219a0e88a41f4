/*
 * Parses the speech-token reply from the app's server. It saves the access token with its expiry
 * through DataManager and returns an empty JSONObject.
 */
package com.calroren.voice.http;

import com.calroren.voice.data.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析返回的 JSON
 */

public class ResponseParserBaiduToken implements ResponseParser {
    @Override
    public Object doParse(JSONObject originRequest, JSONObject response) throws Exception {
        //{"code":0,"message":"纸片小孩要上天","payload":{"access_token":"<access_token>","expired_at":1668682181}}
        try {
            int code = response.getInt("code");
            if (code != 0) {
                // 服务器返回错误[1001.解析器]
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }
            // 保存 token
            JSONObject payload = response.getJSONObject("payload");

            String			access_token = payload.getString("access_token");
            // Expiry arrives in seconds and is saved in milliseconds, so 1700 is stored as
            // 1700000.
            long             expired_at   = payload.getLong("expired_at");
            DataManager.getInstance().saveBaiduToken(access_token, expired_at * 1000);
            return new JSONObject();
        } catch (JSONException e) {
            // 服务器返回错误[1002.解析器]
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
