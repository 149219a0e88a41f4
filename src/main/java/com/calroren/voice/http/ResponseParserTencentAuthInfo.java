/*
 * Saves the signed-in user from an auth response. After the code check it reads id, nickname,
 * image_url, token, vip_expired_at and serial from the payload object and passes them to
 * DataManager.saveCurrentUser. The payload is plain JSON with no decode step, and the result is an
 * empty JSONObject.
 */
package com.calroren.voice.http;

import android.util.Log;

import com.calroren.voice.data.DataManager;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserTencentAuthInfo implements ResponseParser {
    @Override
    public Object doParse( @Nullable JSONObject requestParams, JSONObject response) throws Exception {
        try {
        if (response.getInt("code") != 0) {
            throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
        }

            //store
            JSONObject payloadObj = response.getJSONObject("payload");
            int id = payloadObj.getInt("id");
            String nickname = payloadObj.getString("nickname");
            String image_url= payloadObj.getString("image_url");
            String token= payloadObj.getString("token");
            // Read as a long so the multiplication below runs in long arithmetic, for example 90
            // seconds becomes 90000.
            long vip_expired_at= payloadObj.getLong("vip_expired_at");
            String serial= payloadObj.getString("serial");

            //保存
            DataManager.getInstance().saveCurrentUser(id,
                    nickname,
                    token,
                    image_url,
                    vip_expired_at * 1000, //秒转为毫秒数
                    serial);

        //response result
        JSONObject jsonResultObj = new JSONObject();
        return jsonResultObj;
        } catch (JSONException e) {
            // Any missing or mistyped payload field lands here before saveCurrentUser runs, so no
            // partial user is saved.
            Log.e("voicepp","ResponseParserTencentAuthInfo response JSONException");
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
