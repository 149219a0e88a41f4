/*
 * Describes PackageIdInPageEntity to ObjectBox: its names, its entity ID, sixteen alphabetically
 * ordered properties with their IDs, the ID property, the cursor factory and the ID getter. The
 * interface getters return these static constants. PackageIdInPageEntityCursor reads each
 * property's ID from here when it writes, so the ID a property carries decides where the store
 * files its value.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox properties. Can also be used with QueryBuilder.
 */
public final class PackageIdInPageEntity_ implements EntityInfo<PackageIdInPageEntity> {

    public static final String __DB_NAME = "PackageIdInPageEntity";

    /**
     * Distinct from the entity IDs of MyRecordEntity_ (10) and PackageEntity_ (11), which share
     * this package.
     */
    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "PackageIdInPageEntity";

    public static final Class<PackageIdInPageEntity> __ENTITY_CLASS = PackageIdInPageEntity.class;

    public static final CursorFactory<PackageIdInPageEntity> __CURSOR_FACTORY = new PackageIdInPageEntityCursor.Factory();
    static final PackageIdInPageEntityIdGetter __ID_GETTER = new PackageIdInPageEntityIdGetter();

    /**
     * Must precede the Property fields, which pass it to their constructors during static
     * initialization; declared later, it would reach them as null.
     */
    public static final PackageIdInPageEntity_ __INSTANCE = new PackageIdInPageEntity_();

    /**
     * The arguments are ordinal, property ID, type and name. Each ID is the ordinal plus one, so
     * author is ordinal 0 with ID 1 and voiceCount is ordinal 15 with ID 16.
     */
    public final static Property<PackageIdInPageEntity> author = new Property<>(__INSTANCE, 0, 1, String.class, "author");
    public final static Property<PackageIdInPageEntity> authorAvatar = new Property<>(__INSTANCE, 1, 2, String.class, "authorAvatar");
    public final static Property<PackageIdInPageEntity> categoryId = new Property<>(__INSTANCE, 2, 3, int.class, "categoryId");
    public final static Property<PackageIdInPageEntity> hotSort = new Property<>(__INSTANCE, 3, 4, int.class, "hotSort");
    /**
     * The trailing true and "id" mark the ID property, which __ID_PROPERTY and getIdProperty
     * return.
     */
    public final static Property<PackageIdInPageEntity> id = new Property<>(__INSTANCE, 4, 5, long.class, "id", true, "id");
    public final static Property<PackageIdInPageEntity> imageUrl = new Property<>(__INSTANCE, 5, 6, String.class, "imageUrl");
    public final static Property<PackageIdInPageEntity> isHot = new Property<>(__INSTANCE, 6, 7, boolean.class, "isHot");
    public final static Property<PackageIdInPageEntity> page = new Property<>(__INSTANCE, 7, 8, int.class, "page");
    public final static Property<PackageIdInPageEntity> sortVal = new Property<>(__INSTANCE, 8, 9, int.class, "sortVal");
    /**
     * srvId sits at ordinal 9, so every property after it has an ordinal and ID one higher than in
     * PackageEntity_; for example, title has ID 13 here but 12 there.
     */
    public final static Property<PackageIdInPageEntity> srvId = new Property<>(__INSTANCE, 9, 10, long.class, "srvId");
    public final static Property<PackageIdInPageEntity> status = new Property<>(__INSTANCE, 10, 11, int.class, "status");
    public final static Property<PackageIdInPageEntity> timestamp = new Property<>(__INSTANCE, 11, 12, long.class, "timestamp");
    public final static Property<PackageIdInPageEntity> title = new Property<>(__INSTANCE, 12, 13, String.class, "title");
    public final static Property<PackageIdInPageEntity> type = new Property<>(__INSTANCE, 13, 14, int.class, "type");
    public final static Property<PackageIdInPageEntity> viewCount = new Property<>(__INSTANCE, 14, 15, int.class, "viewCount");
    public final static Property<PackageIdInPageEntity> voiceCount = new Property<>(__INSTANCE, 15, 16, int.class, "voiceCount");

    /**
     * Index i must hold the property with ordinal i, so inserting a property means shifting the
     * ordinals that follow it.
     */
    @SuppressWarnings("unchecked")
	public final static Property<PackageIdInPageEntity>[] __ALL_PROPERTIES = new Property[]{
			author,
			authorAvatar,
			categoryId,
			hotSort,
			id,
			imageUrl,
			isHot,
			page,
			sortVal,
			srvId,
			status,
			timestamp,
			title,
			type,
			viewCount,
			voiceCount
	};

	public final static Property<PackageIdInPageEntity> __ID_PROPERTY = id;


	@Override
	public Class<PackageIdInPageEntity> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public CursorFactory<PackageIdInPageEntity> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public Property<PackageIdInPageEntity>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	@Override
	public Property<PackageIdInPageEntity> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

    @Override
    public IdGetter<PackageIdInPageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /** Looks up IDs on put, on get by ID this is not needed (ID is known by caller). */
    static final class PackageIdInPageEntityIdGetter implements IdGetter<PackageIdInPageEntity> {
        @Override
        public long getId(PackageIdInPageEntity object) {
            // Reads the public id field directly. It is 0 until a put assigns one, since the
            // no-arg constructor never sets it.
            return object.id;
        }
    }

}
