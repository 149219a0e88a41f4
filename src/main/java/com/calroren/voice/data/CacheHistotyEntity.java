/*
 * A stored cache record: a string key, a last-update time starting at 0 and an empty tag.
 */
package com.calroren.voice.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 缓存和历史
 */
@Entity
public class CacheHistotyEntity {

    @Id
    public long id;

    public String cacheKey;
    public long lastUpdatedTimestamp = 0L;
    public String tag = "";
}
