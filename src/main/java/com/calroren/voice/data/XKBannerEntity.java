package com.calroren.voice.data;

/**
 * A banner of the device API (/voice/api/banner), read by Gson.
 */
public class XKBannerEntity {
    public long id;
    public String title;
    public String imageUrl;
    public int type;
    /**
     * Read according to type, as in BannerEntity.
     */
    public String paramter;
}
