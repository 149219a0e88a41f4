/*
 * A stored category with a title, creation time, sort value and type; the two-argument constructor
 * widens the int id to long and stamps the current time, leaving sortVal and type at 0.
 */
package com.calroren.voice.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CategoryEntity {
    @Id
    public long id;
    public String title;
    public long timestamp;
    public int sortVal;
    public int type;

    public CategoryEntity() {
    }

    public CategoryEntity(int id, String title) {
        this.id = id;
        this.title = title;
        timestamp = System.currentTimeMillis();
    }
}
