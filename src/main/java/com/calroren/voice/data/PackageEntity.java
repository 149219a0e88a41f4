/*
 * ObjectBox entity holding a package's listing fields. The no-arg constructor sets display
 * defaults. The package-private constructors set only an ID, a category and a title, optionally an
 * image and a view count, and stamp the current time.
 */
package com.calroren.voice.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class PackageEntity {
    public int page = 0;
    @Id
    public long id;
    public int categoryId;
    public int sortVal;
    public int type;
    public int status;
    public String title = "";
    public String imageUrl = "";
    public String author = "";
    public String authorAvatar = "";
    public int viewCount;
    public int voiceCount;
    public boolean isHot = false;
    public int hotSort = 100;
    public long timestamp;

    /**
     * Only sortVal (100), viewCount (1000) and status (1) differ from the field initializers;
     * timestamp stays 0.
     */
    public PackageEntity() {
        page = 0;
        categoryId = 0;
        sortVal = 100;
        type = 0;
        title = "";
        imageUrl = "";
        author = "";
        authorAvatar = "";
        isHot = false;
        hotSort = 100;

        viewCount = 1000;

        status = 1;
    }

    /**
     * Skips the no-arg body, so sortVal, viewCount and status stay 0 while hotSort keeps its
     * initializer value of 100; the int id widens to long.
     */
    PackageEntity(int id, int categoryId, String title) {
        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.timestamp = System.currentTimeMillis();
    }

    PackageEntity(int id, int categoryId, String title, String imageUrl) {
        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.timestamp = System.currentTimeMillis();
        this.imageUrl = imageUrl;
    }

    PackageEntity(int id, int categoryId, String title, String imageUrl, int viewCount) {
        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.timestamp = System.currentTimeMillis();
        this.imageUrl = imageUrl;
        this.viewCount = viewCount;
    }
}
