/*
 * ObjectBox entity holding a package's listing fields plus srvId and page, stored under its own
 * local id. The no-arg constructor restates most of the initializer values.
 */
package com.calroren.voice.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class PackageIdInPageEntity {
    public int page = 0;
    @Id
    public long id;
    public long srvId = 0;
    public int categoryId = 0;
    public int sortVal = 100;
    public int type = 0;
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
     * Beyond the initializers, this only changes viewCount to 1000 and status to 1; timestamp and
     * srvId stay 0.
     */
    public PackageIdInPageEntity() {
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
}
