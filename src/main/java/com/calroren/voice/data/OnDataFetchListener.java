/*
 * Callback that reports a fetched object on success or a message on failure.
 */
package com.calroren.voice.data;

public interface OnDataFetchListener {
    void onDataFetchSucceed(Object obj);

    void onDataFetchFailed(String msg);
}
