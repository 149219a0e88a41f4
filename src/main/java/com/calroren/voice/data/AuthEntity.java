/*
 * A stored user record for ObjectBox. The full constructor pins the id to 1, so each put of a new
 * record replaces the previous one. It stamps timestamp and lastUpdatedTimestamp with the same
 * current time.
 */
package com.calroren.voice.data;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 当前登录的用户，固定存在 ID 1
 */
@Entity
public class AuthEntity {
    @Id(assignable = true)
    public long id;
    public int userId;
    public String token;
    public String nickname;
    public String headnodeUrl;
    /**
     * Epoch milliseconds.
     */
    public long vipExpiredAt;
    public String serial;
    public long timestamp;
    public long lastUpdatedTimestamp;

    /**
     * A no-argument constructor, which ObjectBox needs to rebuild the entity on reads.
     */
    public AuthEntity() {
    }

    public AuthEntity(int userId, String token, String nickname, String headnodeUrl, long vipExpiredAt, String serial) {
        // Because the id is pinned rather than 0, a put overwrites row 1 instead of adding a new
        // row.
        this.id = 1;
        this.userId = userId;
        this.token = token;
        this.nickname = nickname;
        this.headnodeUrl = headnodeUrl;
        this.vipExpiredAt = vipExpiredAt;
        this.serial = serial;
        this.timestamp = System.currentTimeMillis();
        // Equal on creation, so the two only differ once lastUpdatedTimestamp is changed later.
        this.lastUpdatedTimestamp = this.timestamp;
    }
}
