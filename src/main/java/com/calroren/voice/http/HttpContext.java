/*
 * Carries one request's plain JSON body together with its parsed response object.
 */
package com.calroren.voice.http;

import org.json.JSONObject;

public class HttpContext {
    public JSONObject	                requestUnEncrypted; // 普通请求
    public Object                       responseParsed;     // 解析过的返回结果
}
