/*
 * Writes CategoryEntity objects through ObjectBox: the Factory creates a cursor for a transaction
 * handle, and put sends every field in a single collect call, then copies the returned id into the
 * object.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity class CategoryEntity
 */
public final class CategoryEntityCursor extends Cursor<CategoryEntity> {

    @Internal
    static final class Factory implements CursorFactory<CategoryEntity> {
        @Override
        public Cursor<CategoryEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new CategoryEntityCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final CategoryEntity_.CategoryEntityIdGetter ID_GETTER = CategoryEntity_.__ID_GETTER;

    /**
     * Model ids from CategoryEntity_: title 4, timestamp 3, sortVal 2 and type 5.
     */
    private static final int __ID_title = CategoryEntity_.title.id;
    private static final int __ID_timestamp = CategoryEntity_.timestamp.id;
    private static final int __ID_sortVal = CategoryEntity_.sortVal.id;
    private static final int __ID_type = CategoryEntity_.type.id;

    public CategoryEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CategoryEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CategoryEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CategoryEntity entity) {
        String title = entity.title;
        // A null title gives slot id 0, so it is skipped in the write.
        int __id1 = title != null ? __ID_title : 0;

        // Only the first string slot is used; timestamp, sortVal and type fill the three long
        // slots, the ints widening, while the int, float and double slots stay zeroed, and flags 3
        // opens and completes the put at once.
        long id = collect313311(cursor, entity.id, 3,
                __id1, title, 0, null,
                0, null, 0, null,
                __ID_timestamp, entity.timestamp,
                __ID_sortVal, entity.sortVal, __ID_type, entity.type,
                0, 0, 0, 0, 0, 0,
                0, 0,
                0, 0);
        entity.id = id;


        return id;
    }
}
