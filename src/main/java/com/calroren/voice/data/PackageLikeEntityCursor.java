/*
 * Writes PackageLikeEntity objects into an ObjectBox store. The nested factory builds one cursor
 * per transaction and native cursor handle, and put packs every field into one native collect call
 * keyed by property ids taken from PackageLikeEntity_, then copies the id the store returns back
 * onto the entity.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * 点赞分包表cursor
 */
public final class PackageLikeEntityCursor extends Cursor<PackageLikeEntity> {
    private static final PackageLikeEntity_.PackageLikeEntityIdGetter ID_GETTER = PackageLikeEntity_.__ID_GETTER;

    /**
     * These ids are read once, when the class loads, from the Property fields of
     * PackageLikeEntity_. That read also forces PackageLikeEntity_ to initialize before any put.
     */
    private static final int __ID_categoryId = PackageLikeEntity_.categoryId.id;
    private static final int __ID_imageUrl = PackageLikeEntity_.imageUrl.id;
    private static final int __ID_likeTimestamp = PackageLikeEntity_.likeTimestamp.id;
    private static final int __ID_sortVal = PackageLikeEntity_.sortVal.id;
    private static final int __ID_status = PackageLikeEntity_.status.id;
    private static final int __ID_title = PackageLikeEntity_.title.id;
    private static final int __ID_voiceCount = PackageLikeEntity_.voiceCount.id;

    public PackageLikeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PackageLikeEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PackageLikeEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(PackageLikeEntity entity) {
        String imageUrl = entity.imageUrl;
        // A null string gets id 0, the same id given to the unused padding slots later in the
        // call, so no value is written for that property.
        int __id2 = imageUrl != null ? __ID_imageUrl : 0;
        String title = entity.title;
        int __id7 = title != null ? __ID_title : 0;

        // The first and complete flags together make this one call the whole write. An entity.id
        // of 0 makes ObjectBox assign a new id, and the returned id replaces it.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, imageUrl, __id7, title, 0, null, 0, null, __ID_likeTimestamp, entity.likeTimestamp, __ID_categoryId, entity.categoryId, __ID_sortVal, entity.sortVal, __ID_status, entity.status, __ID_voiceCount, entity.voiceCount, 0, 0, 0, 0.0f, 0, 0.0);
        entity.id = __assignedId;

        return __assignedId;
    }

    static final class Factory implements CursorFactory<PackageLikeEntity> {

        @Override
        public Cursor<PackageLikeEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PackageLikeEntityCursor(tx, cursor, boxStore);
        }
    }

}
