/*
 * Writes CacheHistotyEntity objects through ObjectBox: the Factory builds a cursor for a
 * transaction handle, and put packs the fields into one native collect call and stores back the id
 * the store returns.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity class CacheHistotyEntity
 */
public final class CacheHistotyEntityCursor extends Cursor<CacheHistotyEntity> {

    @Internal
    static final class Factory implements CursorFactory<CacheHistotyEntity> {
        @Override
        public Cursor<CacheHistotyEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new CacheHistotyEntityCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final CacheHistotyEntity_.CacheHistotyEntityIdGetter ID_GETTER = CacheHistotyEntity_.__ID_GETTER;

    /**
     * Model property ids read from CacheHistotyEntity_, so cacheKey is 1, lastUpdatedTimestamp 3
     * and tag 4.
     */
    private static final int __ID_cacheKey = CacheHistotyEntity_.cacheKey.id;
    private static final int __ID_lastUpdatedTimestamp = CacheHistotyEntity_.lastUpdatedTimestamp.id;
    private static final int __ID_tag = CacheHistotyEntity_.tag.id;

    public CacheHistotyEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CacheHistotyEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CacheHistotyEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CacheHistotyEntity entity) {
        String cacheKey = entity.cacheKey;
        // A null string gets slot id 0, which leaves that property out of the write.
        int __id1 = cacheKey != null ? __ID_cacheKey : 0;
        String tag = entity.tag;
        int __id4 = tag != null ? __ID_tag : 0;

        // Slots follow the method name: three strings, one byte array, three longs, three ints, a
        // float and a double, each as an id/value pair with unused pairs zeroed; flags 3 makes
        // this one call both start and complete the put.
        long id = collect313311(cursor, entity.id, 3,
                __id1, cacheKey, __id4, tag,
                0, null, 0, null,
                __ID_lastUpdatedTimestamp, entity.lastUpdatedTimestamp,
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0,
                0, 0);
        // Written back so an object put with id 0 keeps the id the store assigned.
        entity.id = id;


        return id;
    }
}
