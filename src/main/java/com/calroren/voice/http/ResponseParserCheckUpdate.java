/*
 * Turns an update-check reply into a CheckUpdateResult. The download URL is filled in only when
 * the payload says an update is needed; otherwise the result just carries false.
 */
package com.calroren.voice.http;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserCheckUpdate implements ResponseParser {
    /**
     * An inner class, so instances are tied to a parser. doParse never sets currentVersionCode, so
     * it remains "".
     */
    public class CheckUpdateResult {
        public boolean isNeedUpdate = false;
        public String currentVersionCode = "";
        public String currentDownloadUrl = "";
    }

    @Override
    public Object doParse(@Nullable JSONObject originRequest, JSONObject response) throws Exception {
        //{"code":0,"message":"纸片小孩要上天","payload":{"is_need_update":true,"current-version-code":"3","current-download-url":"https://download.voiceapp.example/voice/index.html"}}
        try {
            int code = response.getInt("code");
            if (code != 0) {
                // 服务器返回错误[1001.解析器]
                throw new Exception(String.format("服务器返回错误[1001.%s]", this.getClass().getSimpleName()));
            }

            CheckUpdateResult checkUpdateResult = new CheckUpdateResult();
            JSONObject       payload          = response.getJSONObject("payload");

            checkUpdateResult.isNeedUpdate = payload.getBoolean("is_need_update");

            // Returning here means that, with no update needed, the version and URL keys may be
            // absent without causing an error.
            if(!checkUpdateResult.isNeedUpdate) return checkUpdateResult;

            // 只校验字段存在，版本号不保存
            payload.getString("current-version-code");
            // With an update needed, a missing URL key throws and is reported as the 1002 error.
            checkUpdateResult.currentDownloadUrl = payload.getString("current-download-url");

            return checkUpdateResult;
        } catch (JSONException e) {
            // 服务器返回错误[1002.解析器]
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
