/*
 * Describes PackageEntity to ObjectBox: its names, its entity ID, fifteen properties listed
 * alphabetically with their IDs, the ID property, the cursor factory and the ID getter. Every
 * interface getter returns one of these static constants. PackageEntityCursor copies the property
 * IDs out of here for its put, so renumbering a property changes the slot its value is written to.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox properties. Can also be used with QueryBuilder.
 */
public final class PackageEntity_ implements EntityInfo<PackageEntity> {

    public static final String __DB_NAME = "PackageEntity";

    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "PackageEntity";

    public static final Class<PackageEntity> __ENTITY_CLASS = PackageEntity.class;

    public static final CursorFactory<PackageEntity> __CURSOR_FACTORY = new PackageEntityCursor.Factory();
    static final PackageEntityIdGetter __ID_GETTER = new PackageEntityIdGetter();

    /**
     * Declared before the Property fields because each one passes __INSTANCE in; declared after
     * them, they would capture null.
     */
    public static final PackageEntity_ __INSTANCE = new PackageEntity_();

    /**
     * The arguments are ordinal, property ID, type and name. Here each ID is the ordinal plus one,
     * e.g. author is ordinal 0 with ID 1, and each ordinal equals the property's index in
     * __ALL_PROPERTIES.
     */
    public final static Property<PackageEntity> author = new Property<>(__INSTANCE, 0, 1, String.class, "author");
    public final static Property<PackageEntity> authorAvatar = new Property<>(__INSTANCE, 1, 2, String.class, "authorAvatar");
    public final static Property<PackageEntity> categoryId = new Property<>(__INSTANCE, 2, 3, int.class, "categoryId");
    public final static Property<PackageEntity> hotSort = new Property<>(__INSTANCE, 3, 4, int.class, "hotSort");
    /**
     * The extra true and "id" mark the ID property. Its ordinal 4 follows its alphabetical place,
     * so it is not first in __ALL_PROPERTIES.
     */
    public final static Property<PackageEntity> id = new Property<>(__INSTANCE, 4, 5, long.class, "id", true, "id");
    public final static Property<PackageEntity> imageUrl = new Property<>(__INSTANCE, 5, 6, String.class, "imageUrl");
    /**
     * Declared boolean; PackageEntityCursor stores it as 1 or 0.
     */
    public final static Property<PackageEntity> isHot = new Property<>(__INSTANCE, 6, 7, boolean.class, "isHot");
    public final static Property<PackageEntity> page = new Property<>(__INSTANCE, 7, 8, int.class, "page");
    public final static Property<PackageEntity> sortVal = new Property<>(__INSTANCE, 8, 9, int.class, "sortVal");
    public final static Property<PackageEntity> status = new Property<>(__INSTANCE, 9, 10, int.class, "status");
    public final static Property<PackageEntity> timestamp = new Property<>(__INSTANCE, 10, 11, long.class, "timestamp");
    public final static Property<PackageEntity> title = new Property<>(__INSTANCE, 11, 12, String.class, "title");
    public final static Property<PackageEntity> type = new Property<>(__INSTANCE, 12, 13, int.class, "type");
    public final static Property<PackageEntity> viewCount = new Property<>(__INSTANCE, 13, 14, int.class, "viewCount");
    public final static Property<PackageEntity> voiceCount = new Property<>(__INSTANCE, 14, 15, int.class, "voiceCount");

    /**
     * The order must stay in step with the ordinals above, since index i holds the property with
     * ordinal i.
     */
    @SuppressWarnings("unchecked")
	public final static Property<PackageEntity>[] __ALL_PROPERTIES = new Property[]{
			author,
			authorAvatar,
			categoryId,
			hotSort,
			id,
			imageUrl,
			isHot,
			page,
			sortVal,
			status,
			timestamp,
			title,
			type,
			viewCount,
			voiceCount
	};

	public final static Property<PackageEntity> __ID_PROPERTY = id;


	@Override
	public Class<PackageEntity> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public CursorFactory<PackageEntity> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public Property<PackageEntity>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	@Override
	public Property<PackageEntity> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

    @Override
    public IdGetter<PackageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /** Looks up IDs on put, on get by ID this is not needed (ID is known by caller). */
    static final class PackageEntityIdGetter implements IdGetter<PackageEntity> {
        @Override
        public long getId(PackageEntity object) {
            // Returns 0 for a PackageEntity built with the no-arg constructor and never put,
            // because that constructor leaves id unset.
            return object.id;
        }
    }

}
