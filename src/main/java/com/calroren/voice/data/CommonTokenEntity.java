/*
 * A stored token string, empty by default, with its expiry held as a boxed Long starting at 0.
 */
package com.calroren.voice.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CommonTokenEntity {
    @Id
    public long id;

    public String baiduToken = "";
    public Long baiduTokenExpiredAt = 0L;

    CommonTokenEntity() {
    }
}
