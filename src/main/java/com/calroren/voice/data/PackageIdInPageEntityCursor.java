/*
 * Writes PackageIdInPageEntity objects into ObjectBox with three native collect calls on one
 * cursor handle. The first carries the strings; the second carries srvId, timestamp and four ints;
 * the third carries status, type, the two counts, isHot and the entity ID. The first call opens
 * the record and the last completes it and returns the ID, so the order must be kept. Each of the
 * sixteen properties is sent exactly once across the three calls.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for Entity PackageIdInPageEntity. Fills in the ID if unset.
 */
public final class PackageIdInPageEntityCursor extends Cursor<PackageIdInPageEntity> {
	private final static PackageIdInPageEntity_.PackageIdInPageEntityIdGetter ID_GETTER = PackageIdInPageEntity_.__ID_GETTER;

	private final static int __ID_author = PackageIdInPageEntity_.author.id;
	private final static int __ID_authorAvatar = PackageIdInPageEntity_.authorAvatar.id;
	private final static int __ID_categoryId = PackageIdInPageEntity_.categoryId.id;
	private final static int __ID_hotSort = PackageIdInPageEntity_.hotSort.id;
	private final static int __ID_imageUrl = PackageIdInPageEntity_.imageUrl.id;
	private final static int __ID_isHot = PackageIdInPageEntity_.isHot.id;
	private final static int __ID_page = PackageIdInPageEntity_.page.id;
	private final static int __ID_sortVal = PackageIdInPageEntity_.sortVal.id;
	private final static int __ID_srvId = PackageIdInPageEntity_.srvId.id;
	private final static int __ID_status = PackageIdInPageEntity_.status.id;
	private final static int __ID_timestamp = PackageIdInPageEntity_.timestamp.id;
	private final static int __ID_title = PackageIdInPageEntity_.title.id;
	private final static int __ID_type = PackageIdInPageEntity_.type.id;
	private final static int __ID_viewCount = PackageIdInPageEntity_.viewCount.id;
	private final static int __ID_voiceCount = PackageIdInPageEntity_.voiceCount.id;


	public PackageIdInPageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, PackageIdInPageEntity_.__INSTANCE, boxStore);
	}

    @Override
    public final long getId(PackageIdInPageEntity entity) {
	    return ID_GETTER.getId(entity);
	}

	@Override
	public final long put(PackageIdInPageEntity entity) {
		String author = entity.author;
		// A null string's ID becomes 0, so its slot is skipped; the entity's "" defaults are
		// written as empty strings.
		int __id1 = author != null ? __ID_author : 0;
		String authorAvatar = entity.authorAvatar;
		int __id2 = authorAvatar != null ? __ID_authorAvatar : 0;
		String imageUrl = entity.imageUrl;
		int __id6 = imageUrl != null ? __ID_imageUrl : 0;
		String title = entity.title;
		int __id12 = title != null ? __ID_title : 0;

		// Flag 1 opens the record. The ID is passed as 0 here because only the completing call
		// supplies it.
		collect400000(cursor, 0, 1,
				__id1, author, __id2, authorAvatar,
				__id6, imageUrl, __id12, title);
		// Flag 0 only adds values to the open record; the leading object slots are left empty with
		// ID 0.
		collect313311(cursor, 0, 0,
				0, null, 0, null,
				0, null, 0, null,
				__ID_srvId, entity.srvId,
				__ID_timestamp, entity.timestamp,
				__ID_categoryId, entity.categoryId,
				__ID_hotSort, entity.hotSort,
				__ID_page, entity.page,
				__ID_sortVal, entity.sortVal,
				0, 0,
				0, 0);
		// Flag 2 completes the record and returns its ID, a new one if entity.id was 0. isHot goes
		// in as 1 or 0, and the trailing zero pairs are unused slots.
		long __assignedId = collect313311(cursor, entity.id, 2,
				0, null, 0, null,
				0, null, 0, null,
				__ID_status, entity.status,
				__ID_type, entity.type,
				__ID_viewCount, entity.viewCount,
				__ID_voiceCount, entity.voiceCount,
				__ID_isHot, entity.isHot ? 1 : 0,
				0, 0,
				0, 0,
				0, 0);
		// Writing the ID back lets a second put of the same object update this record rather than
		// insert another.
		entity.id = __assignedId;
		return __assignedId;
	}

    static final class Factory implements CursorFactory<PackageIdInPageEntity> {
        @Override
        public Cursor<PackageIdInPageEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PackageIdInPageEntityCursor(tx, cursor, boxStore);
        }
    }
}
