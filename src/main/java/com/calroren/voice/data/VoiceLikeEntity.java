/*
 * Holds a sound with its package id and package title copied in, without the desc, sortVal and
 * status fields that VoiceEntity has. ObjectBox stores it through VoiceLikeEntityCursor.
 */
package com.calroren.voice.data;

/**
 * 点赞的声音，带所属分包的标题
 */
public class VoiceLikeEntity {

    public long id;
    /**
     * 本地路径
     */
    public String localPath;
    /**
     * 标识符相关的ID
     */
    public int packageId;
    /**
     * 标识符相关的名称
     */
    public String packageTiTle;
    /**
     * 声音资源地址
     **/
    public String remoteUrl;
    /**
     * 声音标题
     **/
    public String title;
    /**
     * 时间戳
     */
    public long timestamp;
}
