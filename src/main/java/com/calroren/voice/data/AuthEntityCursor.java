/*
 * Gives ObjectBox a typed cursor for AuthEntity. put sends the four strings in a first collect
 * call and the four numbers in a second, which carries the id. The id the store returns is written
 * back to the entity. The cached property ids come from AuthEntity_ and tag each value.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity class AuthEntity
 */
public final class AuthEntityCursor extends Cursor<AuthEntity> {

    @Internal
    static final class Factory implements CursorFactory<AuthEntity> {
        @Override
        public Cursor<AuthEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new AuthEntityCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final AuthEntity_.AuthEntityIdGetter ID_GETTER = AuthEntity_.__ID_GETTER;

    private static final int __ID_headnodeUrl = AuthEntity_.headnodeUrl.id;
    private static final int __ID_nickname = AuthEntity_.nickname.id;
    private static final int __ID_serial = AuthEntity_.serial.id;
    private static final int __ID_token = AuthEntity_.token.id;
    private static final int __ID_lastUpdatedTimestamp = AuthEntity_.lastUpdatedTimestamp.id;
    private static final int __ID_timestamp = AuthEntity_.timestamp.id;
    private static final int __ID_vipExpiredAt = AuthEntity_.vipExpiredAt.id;
    private static final int __ID_userId = AuthEntity_.userId.id;

    public AuthEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AuthEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AuthEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AuthEntity entity) {
        String headnodeUrl = entity.headnodeUrl;
        // A null string sends property id 0, which marks the slot as unused; the same pattern
        // follows for the other three strings.
        int __id1 = headnodeUrl != null ? __ID_headnodeUrl : 0;
        String nickname = entity.nickname;
        int __id4 = nickname != null ? __ID_nickname : 0;
        String serial = entity.serial;
        int __id5 = serial != null ? __ID_serial : 0;
        String token = entity.token;
        int __id7 = token != null ? __ID_token : 0;

        // Four strings open the put (flag 1); the three longs and userId close it (flag 2).
        collect400000(cursor, 0, 1,
                __id1, headnodeUrl, __id4, nickname,
                __id5, serial, __id7, token);
        // The id goes with the closing call, so the opening call passes 0. userId is an int and is
        // widened into a long slot.
        long id = collect004000(cursor, entity.id, 2,
                __ID_lastUpdatedTimestamp, entity.lastUpdatedTimestamp,
                __ID_timestamp, entity.timestamp,
                __ID_vipExpiredAt, entity.vipExpiredAt,
                __ID_userId, entity.userId);
        // For a record built with the full constructor this is 1, so an update keeps the same row.
        entity.id = id;
        return id;
    }
}
