/*
 * Declares a download entry point that takes a URL.
 */
package com.calroren.voice.data;

public class DownloadCenter {
    public void startDownload(String url){
    }


}
