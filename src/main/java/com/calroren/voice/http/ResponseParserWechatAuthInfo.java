/*
 * Saves the signed-in user from an auth response in the same way as the other auth parser. It
 * checks the code, reads six fields from the plain payload object and passes them to
 * DataManager.saveCurrentUser, then returns an empty JSONObject.
 */
package com.calroren.voice.http;

import android.util.Log;

import com.calroren.voice.data.DataManager;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserWechatAuthInfo implements ResponseParser {
    @Override
    public Object doParse( @Nullable JSONObject requestParams, JSONObject response) throws Exception {
        try {
        if (response.getInt("code") != 0) {
            throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
        }

        JSONObject payloadObj = response.getJSONObject("payload");
        int id = payloadObj.getInt("id");
        String nickname = payloadObj.getString("nickname");
        String image_url= payloadObj.getString("image_url");
        String token= payloadObj.getString("token");
        // getLong keeps the seconds in a long, so multiplying by 1000 cannot overflow an int. For
        // example, 90 becomes 90000.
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
            // All six fields are read before saving, so a missing one reaches this catch and
            // nothing is saved.
            Log.e("voicepp","ResponseParserWechatAuthInfo response JSONException");
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
