/*
 * With an assignable id, a put with the same package id overwrites that package's row.
 */
package com.calroren.voice.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 看过激励视频的记录，id 为解锁的词包
 */
@Entity
public class AdRewardEntity {
    @Id(assignable = true)
    public long id;

    public long lastWatchTimeStamp;
}
