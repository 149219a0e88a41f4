/*
 * Holds one sound in public fields that ObjectBox reads and writes through VoiceEntityCursor and
 * VoiceEntity_.
 */
package com.calroren.voice.data;

/**
 * 声音
 */
public class VoiceEntity {

    public long id;
    /**
     * 本地路径
     */
    public String localPath;
    /**
     * 描述
     */
    public String desc;
    /**
     * 标识符相关的ID
     */
    public int packageId;
    /**
     * 声音资源地址
     **/
    public String remoteUrl;
    /**
     * 声音标题
     **/
    public String title;
    /**
     * 创建时间
     */
    public long timestamp;
    /**
     * 排序
     */
    public int sortVal;
    /**
     * 状态
     */
    public int status;

    public VoiceEntity() {

    }


    /**
     * Widens the int id to long and stamps timestamp with the current epoch milliseconds.
     * localPath, sortVal and status keep their defaults of null or 0.
     */
    VoiceEntity(int id, int packageId, String title, String desc, String remoteUrl) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.packageId = packageId;
        this.remoteUrl = remoteUrl;
        this.timestamp = System.currentTimeMillis();
    }
}
