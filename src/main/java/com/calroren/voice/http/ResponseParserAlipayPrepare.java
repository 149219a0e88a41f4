/*
 * Parses a payment-prepare reply. After checking that code is 0, it copies sn and orderString from
 * payload into a new JSONObject for the caller and stores nothing.
 */
package com.calroren.voice.http;

import android.util.Log;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserAlipayPrepare implements ResponseParser {
    @Override
    public Object doParse(@Nullable JSONObject originRequest, JSONObject response) throws Exception {
        //{"code":0,"message":"纸片小孩要上天","payload":{"sn":"<sn>","orderString":"<order string>"}}
        try {
            // A nonzero code throws a plain Exception, not a JSONException, so it passes through
            // the catch below unchanged and keeps the 1001 message.
            int code = response.getInt("code");
            if (code != 0) {
                // 服务器返回错误[1001.解析器]
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }
            JSONObject      payload        = response.getJSONObject("payload");
            String          sn             = payload.getString("sn");
            String          orderString    = payload.getString("orderString");

            JSONObject jsonRet = new JSONObject();
            jsonRet.put("sn", sn);
            jsonRet.put("orderString", orderString);
            return jsonRet;
        } catch (JSONException e) {
            // Logs before rethrowing, because the rethrown message carries only the parser's class
            // name.
            Log.e("voicepp", "ResponseParserAlipayPrepare response JSONException");
            // 服务器返回错误[1002.解析器]
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
