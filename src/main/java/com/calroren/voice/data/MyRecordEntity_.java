/*
 * Describes MyRecordEntity to ObjectBox: its names, its entity ID, the five stored properties with
 * their IDs, the ID property, a shared cursor factory and an ID getter. Each interface getter
 * returns one of these static constants. MyRecordEntityCursor reads the property IDs and the ID
 * getter from here when it writes.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox properties. Can also be used with QueryBuilder.
 */
public final class MyRecordEntity_ implements EntityInfo<MyRecordEntity> {

    public static final String __DB_NAME = "MyRecordEntity";

    /**
     * Identifies this type in the store's model, alongside the property IDs below.
     */
    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "MyRecordEntity";

    public static final Class<MyRecordEntity> __ENTITY_CLASS = MyRecordEntity.class;

    public static final CursorFactory<MyRecordEntity> __CURSOR_FACTORY = new MyRecordEntityCursor.Factory();
    static final MyRecordEntityIdGetter __ID_GETTER = new MyRecordEntityIdGetter();

    /**
     * Must be declared before the Property fields below, because they pass it in; placed after
     * them, they would receive null during static initialization.
     */
    public static final MyRecordEntity_ __INSTANCE = new MyRecordEntity_();

    /**
     * The arguments are ordinal, property ID, type and name, and the trailing true and "id" mark
     * this as the ID property. Each ordinal equals the property's index in __ALL_PROPERTIES.
     */
    public final static Property<MyRecordEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<MyRecordEntity> localPath = new Property<>(__INSTANCE, 1, 2, String.class, "localPath");
    public final static Property<MyRecordEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static Property<MyRecordEntity> timestamp = new Property<>(__INSTANCE, 3, 4, long.class, "timestamp");
    public final static Property<MyRecordEntity> soundLength = new Property<>(__INSTANCE, 4, 5, long.class, "soundLength");

    @SuppressWarnings("unchecked")
	public final static Property<MyRecordEntity>[] __ALL_PROPERTIES = new Property[]{
			id,
			localPath,
			name,
			timestamp,
			soundLength
	};

	public final static Property<MyRecordEntity> __ID_PROPERTY = id;


	@Override
	public Class<MyRecordEntity> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public CursorFactory<MyRecordEntity> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public Property<MyRecordEntity>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	@Override
	public Property<MyRecordEntity> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

    @Override
    public IdGetter<MyRecordEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /** Looks up IDs on put, on get by ID this is not needed (ID is known by caller). */
    static final class MyRecordEntityIdGetter implements IdGetter<MyRecordEntity> {
        @Override
        public long getId(MyRecordEntity object) {
            return object.id;
        }
    }

}
