package com.calroren.voice.http.api.entity;

/**
 * The device API's switches for this version and channel: whether ads gate the features.
 */
public class CommonSwitch {
    /**
     * False when the answer leaves it out, as Gson keeps the default.
     */
    private boolean ad;

    public boolean isAd() {
        return ad;
    }
}
