/*
 * Plain stored record of an id, local path, name, timestamp and sound length.
 */
package com.calroren.voice.data;

public class MyRecordEntity {

    public long id;

    public String localPath;

    public String name;

    public long timestamp;

    public long soundLength;

}
