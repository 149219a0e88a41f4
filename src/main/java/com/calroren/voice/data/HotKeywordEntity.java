/*
 * Plain stored record: a long id, a name and an int sort value.
 */
package com.calroren.voice.data;

public class HotKeywordEntity {

    public long id;

    public String name;

    public int sortVal;

}
