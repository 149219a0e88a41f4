/*
 * Writes VoiceEntity objects into ObjectBox, with a nested factory making one cursor per
 * transaction and native handle. put splits the object into two native collect calls, one for the
 * four strings and one for the four numbers, then copies the id the store assigns back onto the
 * entity.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * 声音cursor
 */
public final class VoiceEntityCursor extends Cursor<VoiceEntity> {
    private static final VoiceEntity_.VoiceEntityIdGetter ID_GETTER = VoiceEntity_.__ID_GETTER;

    private static final int __ID_desc = VoiceEntity_.desc.id;
    private static final int __ID_localPath = VoiceEntity_.localPath.id;
    private static final int __ID_remoteUrl = VoiceEntity_.remoteUrl.id;
    private static final int __ID_title = VoiceEntity_.title.id;
    private static final int __ID_timestamp = VoiceEntity_.timestamp.id;
    private static final int __ID_packageId = VoiceEntity_.packageId.id;
    private static final int __ID_sortVal = VoiceEntity_.sortVal.id;
    private static final int __ID_status = VoiceEntity_.status.id;

    public VoiceEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VoiceEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VoiceEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(VoiceEntity entity) {
        String desc = entity.desc;
        // Each null string gets id 0, so its slot is skipped and no value is written for it.
        int __id1 = desc != null ? __ID_desc : 0;
        String localPath = entity.localPath;
        int __id2 = localPath != null ? __ID_localPath : 0;
        String remoteUrl = entity.remoteUrl;
        int __id3 = remoteUrl != null ? __ID_remoteUrl : 0;
        String title = entity.title;
        int __id4 = title != null ? __ID_title : 0;

        // Opens the put with key 0 and the first flag. It must run before the next call, which
        // alone passes entity.id and the complete flag and returns the stored id, a new one when
        // entity.id was 0.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, desc, __id2, localPath, __id3, remoteUrl, __id4, title);

        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE, __ID_timestamp, entity.timestamp, __ID_packageId, entity.packageId, __ID_sortVal, entity.sortVal, __ID_status, entity.status);
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<VoiceEntity> {

        @Override
        public Cursor<VoiceEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VoiceEntityCursor(tx, cursor, boxStore);
        }
    }

}
