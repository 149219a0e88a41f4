/*
 * Reads the view count from a reply after checking that code is 0, and returns it as a boxed
 * Integer.
 */
package com.calroren.voice.http;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserClickCount implements ResponseParser {
    @Override
    public Object doParse(JSONObject originRequest, JSONObject response) throws Exception {
        //{"code":0,"message":"纸片小孩要上天","payload":{"view_count":18}}
        try {
            int code = response.getInt("code");
            if (code != 0) {
                // 服务器返回错误[1001.解析器]
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }

            JSONObject payload      = response.getJSONObject("payload");
            // For example, a payload of {"view_count":18} returns 18; a missing or non-numeric
            // value becomes the 1002 error.
            int           clickCount  = payload.getInt("view_count");
            return clickCount;
        } catch (JSONException e) {
            // 服务器返回错误[1002.解析器]
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
