/*
 * Writes MyRecordEntity objects into an ObjectBox store. put reads the entity's fields, pairs each
 * one with the property ID taken from MyRecordEntity_, and passes them to a single native collect
 * call that both opens and completes the record. The Factory lets the store build one of these
 * cursors for a given transaction.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for Entity MyRecordEntity. Fills in the ID if unset.
 */
public final class MyRecordEntityCursor extends Cursor<MyRecordEntity> {
	private final static MyRecordEntity_.MyRecordEntityIdGetter ID_GETTER = MyRecordEntity_.__ID_GETTER;

	private final static int __ID_localPath = MyRecordEntity_.localPath.id;
	private final static int __ID_name = MyRecordEntity_.name.id;
	private final static int __ID_timestamp = MyRecordEntity_.timestamp.id;
	private final static int __ID_soundLength = MyRecordEntity_.soundLength.id;


	public MyRecordEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, MyRecordEntity_.__INSTANCE, boxStore);
	}

    @Override
    public final long getId(MyRecordEntity entity) {
	    return ID_GETTER.getId(entity);
	}

	@Override
	public final long put(MyRecordEntity entity) {
		String localPath = entity.localPath;
		// A null string gets ID 0, so its slot is skipped rather than written; a non-null
		// localPath is sent with property ID 2.
		int __id2 = localPath != null ? __ID_localPath : 0;
		String name = entity.name;
		int __id3 = name != null ? __ID_name : 0;

		// Flag 3 opens and completes the record in one call. The pairs with ID 0 are unused slots.
		long __assignedId = collect313311(cursor, entity.id, 3,
				__id2, localPath, __id3, name,
				0, null, 0, null,
				__ID_timestamp, entity.timestamp,
				__ID_soundLength, entity.soundLength,
				0, 0,
				0, 0,
				0, 0,
				0, 0,
				0, 0,
				0, 0);
		// An entity passed with id 0 receives its newly assigned ID here, so a later put of the
		// same object updates this record instead of inserting another.
		entity.id = __assignedId;
		return __assignedId;
	}

    static final class Factory implements CursorFactory<MyRecordEntity> {
        @Override
        public Cursor<MyRecordEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MyRecordEntityCursor(tx, cursor, boxStore);
        }
    }
}
