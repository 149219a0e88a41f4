/*
 * Holds update-check state: two check intervals defaulting to 100, and two last-check timestamps
 * where 0 means never checked.
 */
package com.calroren.voice.data;

public class UpdateInfoEntity {
    public long id;

    // 当前目录的更新间隔
    public long categoryUpdateIntval = 100;
    // 上次检查目录更新时间戳,0:没有检查过
    public long lastCategoryUpdateTimestamp = 0;

    // 上次检查声音更新时间戳,0:没有检查过
    public long lastPackageUpdateTimestamp = 0;
    // 当前声音的更新间隔
    public long packageUpdateIntval = 100;
}
