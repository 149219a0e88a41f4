/*
 * Checks a payment-preparation response and returns an empty JSONObject without keeping any
 * payload field.
 */
package com.calroren.voice.http;

import android.util.Log;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserWechatPayPrepare implements ResponseParser {
    @Override
    public Object doParse( @Nullable JSONObject requestParams, JSONObject response) throws Exception {
        try {
            if (response.getInt("code") != 0) {
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }

            // The value is discarded, so the call only makes a missing or non-object payload fail
            // as 1002.
            response.getJSONObject("payload");


            //response result
            JSONObject jsonResultObj = new JSONObject();
            return jsonResultObj;
        } catch (JSONException e) {
            Log.e("voicepp","ResponseParserWechatPayPrepare response JSONException");
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
