/*
 * Gives ObjectBox a typed cursor for AdRewardEntity. The Factory makes a cursor per transaction.
 * put sends the id and the single long property to the native store in one collect call, then
 * writes the resulting id back.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity class AdRewardEntity
 */
public final class AdRewardEntityCursor extends Cursor<AdRewardEntity> {

    @Internal
    static final class Factory implements CursorFactory<AdRewardEntity> {
        @Override
        public Cursor<AdRewardEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new AdRewardEntityCursor(tx, cursorHandle, boxStore);
        }
    }

    /**
     * Shares the same id getter as the entity info, so both read entity.id.
     */
    private static final AdRewardEntity_.AdRewardEntityIdGetter ID_GETTER = AdRewardEntity_.__ID_GETTER;

    /**
     * Caches the model's property id, which tags the long value in put.
     */
    private static final int __ID_lastWatchTimeStamp = AdRewardEntity_.lastWatchTimeStamp.id;

    public AdRewardEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AdRewardEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AdRewardEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AdRewardEntity entity) {
        // collect004000 takes four long slots; only the first is used, and the zero pairs mark the
        // empty slots. Flag 3 is 1 and 2 together, the opening and closing flags, because this
        // single call is the whole put.
        long id = collect004000(cursor, entity.id, 3,
                __ID_lastWatchTimeStamp, entity.lastWatchTimeStamp,
                0, 0,
                0, 0,
                0, 0);
        // An id of 0 asks ObjectBox to assign a new one. Writing the returned id back lets a later
        // put update the same row.
        entity.id = id;
        return id;
    }
}
