/*
 * Describes the BannerEntity type to ObjectBox: its store name, entity id 3, the six persisted
 * properties with their model ids, which one is the key, and how to read that key and create
 * cursors. Every member is static and shared, and each EntityInfo getter simply returns one of
 * these fields. Query code refers to stored fields through the Property constants, for example
 * BannerEntity_.sortVal.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BannerEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BannerEntity_ implements EntityInfo<BannerEntity> {

    public final static String __DB_NAME = "BannerEntity";

    public final static int __ENTITY_ID = 3;

    public final static String __ENTITY_NAME = "BannerEntity";

    public final static Class<BannerEntity> __ENTITY_CLASS = BannerEntity.class;

    public final static CursorFactory<BannerEntity> __CURSOR_FACTORY = new BannerEntityCursor.Factory();

    @Internal
    final static BannerEntityIdGetter __ID_GETTER = new BannerEntityIdGetter();

    /**
     * Must be declared before the Property fields, because Java runs static initializers in
     * textual order and each Property below would otherwise receive a null owner.
     */
    public final static BannerEntity_ __INSTANCE = new BannerEntity_();

    /**
     * Arguments are owner, ordinal, model property id, Java type, name, an id flag and the
     * database name, so ordinal 0 maps to property id 1 and the true flag marks this as the key.
     */
    public final static Property<BannerEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<BannerEntity> imageUrl = new Property<>(__INSTANCE, 1, 2, String.class, "imageUrl");

    public final static Property<BannerEntity> paramter = new Property<>(__INSTANCE, 2, 3, String.class, "paramter");

    public final static Property<BannerEntity> sortVal = new Property<>(__INSTANCE, 3, 4, int.class, "sortVal");

    public final static Property<BannerEntity> title = new Property<>(__INSTANCE, 4, 5, String.class, "title");

    public final static Property<BannerEntity> type = new Property<>(__INSTANCE, 5, 6, int.class, "type");

    /**
     * Listed in ordinal order, 0 through 5, so index i holds the property with ordinal i; it must
     * follow the constants it lists or it would be filled with nulls.
     */
    public final static Property<BannerEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            imageUrl,
            paramter,
            sortVal,
            title,
            type
    };

    public final static Property<BannerEntity> __ID_PROPERTY = id;

    @Override
    public Class<BannerEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<BannerEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BannerEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BannerEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BannerEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class BannerEntityIdGetter implements IdGetter<BannerEntity> {
        @Override
        public long getId(BannerEntity object) {
            return object.id;
        }
    }
}
