/*
 * Help entry row: caller-assigned id, indexed sortVal, outlink, title and type.
 */
package com.calroren.voice.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

@Entity
public class HelpItemEntity {
    @Id(assignable = true)
    public long id;

    @Index
    public int sortVal;

    public String outlink;

    public String title;

    public int type;
}
