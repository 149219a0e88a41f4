/*
 * Writes HotKeywordEntity objects into the ObjectBox store within a transaction. The nested
 * Factory creates one cursor per request and is what HotKeywordEntity_ returns as its cursor
 * factory.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class HotKeywordEntityCursor extends Cursor<HotKeywordEntity> {

    /**
     * Read from HotKeywordEntity_ when this class loads, so __ID_name is 2 and __ID_sortVal is 3.
     */
    private final static HotKeywordEntity_.HotKeywordEntityIdGetter ID_GETTER = HotKeywordEntity_.__ID_GETTER;

    private final static int __ID_name = HotKeywordEntity_.name.id;
    private final static int __ID_sortVal = HotKeywordEntity_.sortVal.id;

    public HotKeywordEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HotKeywordEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(HotKeywordEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the stored entity.
     */
    @Override
    public final long put(HotKeywordEntity entity) {
        String name = entity.name;
        // A null name is sent with property id 0 instead of __ID_name, so the null value is not
        // paired with the name property.
        int __id1 = name != null ? __ID_name : 0;

        // Values travel as (property id, value) pairs in fixed slots for strings, a byte array,
        // longs, ints, a float and a double, with unused pairs set to 0; the int sortVal rides in
        // the first long slot.
        long id = collect313311(
                this.cursor, entity.id,
                3, __id1, name, 0, null, 0, null, 0, null,
                __ID_sortVal, entity.sortVal,
                0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the returned id back lets the caller see the id the store assigned.
        entity.id = id;
        return id;
    }

    static final class Factory implements CursorFactory<HotKeywordEntity> {
        @Override
        public Cursor<HotKeywordEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HotKeywordEntityCursor(tx, cursor, boxStore);
        }
    }
}
