package com.calroren.voice.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 首页轮播图
 */
@Entity
public class BannerEntity {
    /**
     * Assigned by the server, so a put with the same id replaces that banner.
     */
    @Id(assignable = true)
    public long id;
    public String imageUrl;
    /**
     * type 0: the package id to open; type 3: the file to download.
     */
    public String paramter;
    public int sortVal;
    public String title;
    /**
     * Decides how paramter is read: 0 opens a package, 3 downloads a file.
     */
    public int type;
}
