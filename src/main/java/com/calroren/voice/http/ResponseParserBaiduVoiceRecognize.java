/*
 * Turns a speech-recognition reply into text: err_no must be 0, and the first entry of result is
 * returned as a String.
 */
package com.calroren.voice.http;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserBaiduVoiceRecognize implements ResponseParser {
    @Override
    public Object doParse(@Nullable JSONObject originRequest, JSONObject response) throws Exception {
        //{"corpus_no":"6935350546555291052","err_msg":"success.","err_no":0,"result":["今天你打算去哪里玩?今天天"],"sn":"243880466461592688099"}
        try {
            // This reply reports status in err_no, not in the code key that the app server's
            // replies use.
            int code = response.getInt("err_no");
            if (code != 0) {
                // 服务器返回错误[1001.解析器]
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }

            JSONArray results = response.getJSONArray("result");
            // An empty result array yields "" rather than an error, and any entries after the
            // first are dropped.
            if (results.length() > 0) {
                return results.getString(0);
            } else {
                return "";
            }
        } catch (JSONException e) {
            // 服务器返回错误[1002.解析器]
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
