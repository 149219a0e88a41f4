/*
 * Writes BannerEntity objects into the ObjectBox store. The Factory wraps each native cursor
 * handle the store opens on this entity. put passes the entity's fields, keyed by their property
 * ids, to a single collect call and copies the returned id back into the object.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity class BannerEntity
 */
public final class BannerEntityCursor extends Cursor<BannerEntity> {

    @Internal
    static final class Factory implements CursorFactory<BannerEntity> {
        @Override
        public Cursor<BannerEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new BannerEntityCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final BannerEntity_.BannerEntityIdGetter ID_GETTER = BannerEntity_.__ID_GETTER;

    /**
     * Property ids are read from BannerEntity_ once, so put does not look them up on every write.
     */
    private static final int __ID_imageUrl = BannerEntity_.imageUrl.id;
    private static final int __ID_paramter = BannerEntity_.paramter.id;
    private static final int __ID_title = BannerEntity_.title.id;
    private static final int __ID_sortVal = BannerEntity_.sortVal.id;
    private static final int __ID_type = BannerEntity_.type.id;

    public BannerEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BannerEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BannerEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BannerEntity entity) {
        String imageUrl = entity.imageUrl;
        // A null string is paired with property id 0, which marks its slot as unused, so nothing
        // is written for that property.
        int __id2 = imageUrl != null ? __ID_imageUrl : 0;
        String paramter = entity.paramter;
        int __id3 = paramter != null ? __ID_paramter : 0;
        String title = entity.title;
        int __id5 = title != null ? __ID_title : 0;

        // Three strings fill the string slots; sortVal and type take two scalar slots.
        long id = collect313311(cursor, entity.id, 3,
                __id2, imageUrl, __id3, paramter,
                __id5, title, 0, null,
                __ID_sortVal, entity.sortVal,
                __ID_type, entity.type, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0,
                0, 0);
        // The object keeps the id it was stored under, so a later put of the same object replaces
        // that row.
        entity.id = id;
        return id;
    }
}
