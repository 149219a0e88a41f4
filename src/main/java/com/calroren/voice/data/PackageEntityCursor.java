/*
 * Writes PackageEntity objects into ObjectBox by splitting the fifteen properties over three
 * native collect calls on the same cursor handle. The first call carries the four strings, the
 * second the timestamp and five ints, and the last the remaining three ints, the boolean and the
 * entity ID. The calls must run in that order: the first opens the record, and the last completes
 * it and returns its ID.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for Entity PackageEntity. Fills in the ID if unset.
 */
public final class PackageEntityCursor extends Cursor<PackageEntity> {
	private final static PackageEntity_.PackageEntityIdGetter ID_GETTER = PackageEntity_.__ID_GETTER;

	private final static int __ID_author = PackageEntity_.author.id;
	private final static int __ID_authorAvatar = PackageEntity_.authorAvatar.id;
	private final static int __ID_categoryId = PackageEntity_.categoryId.id;
	private final static int __ID_hotSort = PackageEntity_.hotSort.id;
	private final static int __ID_imageUrl = PackageEntity_.imageUrl.id;
	private final static int __ID_isHot = PackageEntity_.isHot.id;
	private final static int __ID_page = PackageEntity_.page.id;
	private final static int __ID_sortVal = PackageEntity_.sortVal.id;
	private final static int __ID_status = PackageEntity_.status.id;
	private final static int __ID_timestamp = PackageEntity_.timestamp.id;
	private final static int __ID_title = PackageEntity_.title.id;
	private final static int __ID_type = PackageEntity_.type.id;
	private final static int __ID_viewCount = PackageEntity_.viewCount.id;
	private final static int __ID_voiceCount = PackageEntity_.voiceCount.id;


	public PackageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, PackageEntity_.__INSTANCE, boxStore);
	}

    @Override
    public final long getId(PackageEntity entity) {
	    return ID_GETTER.getId(entity);
	}

	@Override
	public final long put(PackageEntity entity) {
		String author = entity.author;
		// Null strings are sent with ID 0 and skipped; the "" defaults set by PackageEntity are
		// written as empty strings.
		int __id1 = author != null ? __ID_author : 0;
		String authorAvatar = entity.authorAvatar;
		int __id2 = authorAvatar != null ? __ID_authorAvatar : 0;
		String imageUrl = entity.imageUrl;
		int __id6 = imageUrl != null ? __ID_imageUrl : 0;
		String title = entity.title;
		int __id12 = title != null ? __ID_title : 0;

		// Flag 1 starts a new record. The ID argument is 0 because only the completing call
		// supplies it.
		collect400000(cursor, 0, 1,
				__id1, author, __id2, authorAvatar,
				__id6, imageUrl, __id12, title);
		// Flag 0 adds values to the open record without starting or finishing it.
		collect313311(cursor, 0, 0,
				0, null, 0, null,
				0, null, 0, null,
				__ID_timestamp, entity.timestamp,
				__ID_categoryId, entity.categoryId,
				__ID_hotSort, entity.hotSort,
				__ID_page, entity.page,
				__ID_sortVal, entity.sortVal,
				__ID_status, entity.status,
				0, 0,
				0, 0);
		// Flag 2 completes the record, and isHot is stored as 1 or 0. An id of 0 gets a fresh ID,
		// which is written back below.
		long __assignedId = collect004000(cursor, entity.id, 2,
				__ID_type, entity.type,
				__ID_viewCount, entity.viewCount,
				__ID_voiceCount, entity.voiceCount,
				__ID_isHot, entity.isHot ? 1:0);
		entity.id = __assignedId;
		return __assignedId;
	}

    static final class Factory implements CursorFactory<PackageEntity> {
        @Override
        public Cursor<PackageEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PackageEntityCursor(tx, cursor, boxStore);
        }
    }
}
