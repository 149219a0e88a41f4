package com.calroren.voice.http.api.entity;

/**
 * Envelope of the device API's answers: code 0 is success.
 */
public class BaseResp<T> {
    private int code;
    /**
     * Only meaningful when code is 0; Gson leaves it null when absent.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
