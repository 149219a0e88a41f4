/*
 * Parses a payment-verify reply. On code 0 it converts the payload's VIP expiry from seconds to
 * milliseconds, stores it on the current user, and returns an empty JSONObject.
 */
package com.calroren.voice.http;

import com.calroren.voice.data.DataManager;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserAlipayVerify implements ResponseParser {
    @Override
    public Object doParse(@Nullable JSONObject originRequest, JSONObject response) throws Exception {
        //{"code":0,"message":"纸片小孩要上天","payload":{"allow_comment":true,"vip_expired_at":1670663532}}
        try {
            int code = response.getInt("code");
            if (code != 0) {
                // 服务器返回错误[1001.解析器]
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }
            JSONObject      payload        = response.getJSONObject("payload");
            // Only vip_expired_at is read and other payload keys such as allow_comment are
            // ignored; 1670 seconds becomes 1670000 ms.
            long            vip_expired_at = payload.getLong("vip_expired_at") * 1000;
            // 保存一下 vip 过期时间
            DataManager.getInstance().updateCurrentVipExpiredAt(vip_expired_at);
            return new JSONObject();
        } catch (JSONException e) {
            // 服务器返回错误[1002.解析器]
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
