/*
 * Parses an update-check reply into an AutoUpdateResult. It always sets isNeedUpdate from the
 * payload, and sets the download URL only when an update is needed.
 */
package com.calroren.voice.http;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParserAutoUpdate implements ResponseParser {
    /**
     * An inner class, so each instance holds a reference to its parser. currentVersionCode stays
     * "" because doParse never sets it.
     */
    public class AutoUpdateResult {
        public boolean isNeedUpdate = false;
        public String  currentVersionCode = "";
        public String  currentDownloadUrl = "";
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

            AutoUpdateResult autoUpdateResult = new AutoUpdateResult();
            JSONObject       payload          = response.getJSONObject("payload");
            autoUpdateResult.isNeedUpdate = payload.getBoolean("is_need_update");
            // With no update needed it returns early, leaving the URL empty and the version keys
            // unread, so their absence is not an error.
            if(!autoUpdateResult.isNeedUpdate) return autoUpdateResult;

            // 只校验字段存在，版本号不保存
            payload.getString("current-version-code");
            // When an update is needed, a missing key here throws JSONException and turns into the
            // 1002 error.
            autoUpdateResult.currentDownloadUrl = payload.getString("current-download-url");

            return autoUpdateResult;
        } catch (JSONException e) {
            // 服务器返回错误[1002.解析器]
            throw new Exception(String.format("服务器返回错误[1002.%s]", this.getClass().getSimpleName()));
        }
    }
}
