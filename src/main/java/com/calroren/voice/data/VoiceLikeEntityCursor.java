/*
 * Writes VoiceLikeEntity objects into ObjectBox, with a nested factory making one cursor per
 * transaction and native handle. put sends the four strings in one native collect call and the two
 * numbers in a second, then stores the returned id on the entity.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * 点赞声音cursor
 */
public final class VoiceLikeEntityCursor extends Cursor<VoiceLikeEntity> {
    private static final VoiceLikeEntity_.VoiceLikeEntityIdGetter ID_GETTER = VoiceLikeEntity_.__ID_GETTER;

    private static final int __ID_localPath = VoiceLikeEntity_.localPath.id;
    private static final int __ID_remoteUrl = VoiceLikeEntity_.remoteUrl.id;
    private static final int __ID_title = VoiceLikeEntity_.title.id;
    private static final int __ID_timestamp = VoiceLikeEntity_.timestamp.id;
    private static final int __ID_packageId = VoiceLikeEntity_.packageId.id;
    private static final int __ID_packageTiTle = VoiceLikeEntity_.packageTiTle.id;

    public VoiceLikeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VoiceLikeEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VoiceLikeEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(VoiceLikeEntity entity) {
        String localPath = entity.localPath;
        // A null string gets id 0, so its slot is skipped and nothing is written for it.
        int __id1 = localPath != null ? __ID_localPath : 0;
        String packageTiTle = entity.packageTiTle;
        int __id2 = packageTiTle != null ? __ID_packageTiTle : 0;
        String remoteUrl = entity.remoteUrl;
        int __id3 = remoteUrl != null ? __ID_remoteUrl : 0;
        String title = entity.title;
        int __id4 = title != null ? __ID_title : 0;

        // Starts the put with key 0 and the first flag. The next call must follow, because only it
        // passes entity.id with the complete flag and returns the final id.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, localPath, __id2, packageTiTle, __id3, remoteUrl, __id4, title);

        // Only timestamp and packageId are numeric here, so the last two id/value pairs are 0 and
        // stay unused.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE, __ID_timestamp, entity.timestamp, __ID_packageId, entity.packageId, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<VoiceLikeEntity> {

        @Override
        public Cursor<VoiceLikeEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VoiceLikeEntityCursor(tx, cursor, boxStore);
        }
    }

}
