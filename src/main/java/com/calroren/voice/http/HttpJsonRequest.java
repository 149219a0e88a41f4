/*
 * Wraps a Volley JSON request so that its outcome goes into an RxJava emitter instead of Volley
 * listeners. A response is emitted and then completes the stream; a failure becomes a single
 * onError with a tagged message. When needAuth is set, the signed-in user's bearer token is added
 * to the headers each time they are built.
 */
package com.calroren.voice.http;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calroren.voice.data.DataManager;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 专为本app服务器定制的请求，单独为了统一处理返回内容
 */

public class HttpJsonRequest extends JsonObjectRequest {
    /**
     * Gets one outcome per request: either onNext followed by onComplete, or onError.
     */
    private ObservableEmitter<JSONObject> observer;
    private String                        url = ""; // 一个保底的错误显示对象，如果没有详细的错误，就显示这个
    private boolean                       needAuth = false;
    private JSONObject                    jsonRequest = null;

    public HttpJsonRequest(int                              method,
                           String                           url,
                           boolean                          needAuth, // 是否需要 HEAD 内包含认证信息
                           JSONObject                       jsonRequest,
                           ObservableEmitter<JSONObject>    observer
    ) {
        // Passing null listeners is possible because deliverResponse and deliverError are both
        // overridden and do not use them.
        super(method,
                url,
                jsonRequest,
                null,
                null); // 最后一个暂时不用
        this.observer = observer;
        this.needAuth = needAuth;
        this.jsonRequest = jsonRequest;
        this.url = url;
    }

    /**
     * Requests that need authorization carry the signed-in user's token.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (!needAuth) {
            return super.getHeaders();
        }
        // Copies the parent's headers into a new map and adds to the copy, leaving the map the
        // parent returned unchanged.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        // The token is read on every call, so it is the current one at the time headers are built.
        headers.put("Authorization", "Bearer " + DataManager.getInstance().getCurrentToken());
        return headers;
    }

    @Override
    public void deliverResponse(JSONObject response) {
        observer.onNext(response);
        observer.onComplete();
    }

    @Override
    public void deliverError(VolleyError error) {
        // 请求发送失败[28001]
        String errorTip = String.format("请求发送失败[28001][%s]", url);
        // With an HTTP reply, the message carries the status code, so 404 gives
        // "请求发送失败[28002.404]"; without one, such as when there is no connection, it names the URL.
        if (error.networkResponse != null) {
            // 请求发送失败[28002.网络状态码]
            errorTip = String.format("请求发送失败[28002.%d]", error.networkResponse.statusCode);
        }
        observer.onError(new Exception(errorTip));
    }
}
