/*
 * Parses the user-info reply. It checks that code is 0, reads every user field from payload, saves
 * them as the current user through DataManager, and returns an empty JSONObject.
 */
package com.calroren.voice.http;

import com.calroren.voice.data.DataManager;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReponseParserUserInfo implements ResponseParser {
    @Override
    public Object doParse(@Nullable JSONObject request, JSONObject response) throws Exception {
        //{"code":0,"message":"纸片小孩要上天","payload":{"id":2,"nickname":"user_nickname","token":"<token>","image_url":"image/default_cover.jpg","vip_expired_at":1699220117,"serial":"<serial>"}}
        try {
            // Any missing or mistyped field raises JSONException, which becomes the 1002 error;
            // the save runs only after all reads, so a partial user is not stored.
            int code = response.getInt("code");
            if (code != 0) {
                // 服务器返回错误[1001.解析器]
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }
            JSONObject payload = response.getJSONObject("payload");
            int userId = payload.getInt("id");
            String nickname = payload.getString("nickname");
            String       image_url      = payload.getString("image_url");
            String       token          = payload.getString("token");
            String       serial         = payload.getString("serial");
            // The server sends seconds and the store takes milliseconds, so 1700 becomes 1700000.
            long            vip_expired_at = payload.getLong("vip_expired_at") * 1000;

            DataManager.getInstance().saveCurrentUser(userId, nickname, token, image_url, vip_expired_at, serial);
            return new JSONObject();
        } catch (JSONException e) {
            // 服务器返回错误[1002.解析器]
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
