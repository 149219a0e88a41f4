/*
 * Plain field holder for a liked package and its like time, without the ObjectBox @Entity
 * annotation.
 */
package com.calroren.voice.data;

public class PackageLikeEntity {
    public String imageUrl = "";
    public String title = "";
    public long id;
    public int categoryId;
    public int sortVal;
    public int voiceCount;
    public int status;
    public long likeTimestamp;
}
