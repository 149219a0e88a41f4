/*
 * Describes CategoryEntity to ObjectBox as entity id 5 with five properties, ordered
 * alphabetically rather than in field order, with id as the key. The static Property constants
 * serve queries, and the EntityInfo getters return the static fields, including the id getter and
 * the cursor factory used for writes.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CategoryEntity". Can be used for QueryBuilder and for referencing DB
 * names.
 */
public final class CategoryEntity_ implements EntityInfo<CategoryEntity> {

    public final static String __DB_NAME = "CategoryEntity";

    public final static int __ENTITY_ID = 5;

    public final static String __ENTITY_NAME = "CategoryEntity";

    public final static Class<CategoryEntity> __ENTITY_CLASS = CategoryEntity.class;

    public final static CursorFactory<CategoryEntity> __CURSOR_FACTORY = new CategoryEntityCursor.Factory();

    @Internal
    final static CategoryEntityIdGetter __ID_GETTER = new CategoryEntityIdGetter();

    /**
     * Must precede the Property fields, since static initializers run in textual order and each
     * Property would otherwise get a null owner.
     */
    public final static CategoryEntity_ __INSTANCE = new CategoryEntity_();

    /**
     * Ordinal 0, model id 1, flagged as the key; each later property takes the next ordinal and
     * id, up to type at ordinal 4 and id 5.
     */
    public final static Property<CategoryEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<CategoryEntity> sortVal = new Property<>(__INSTANCE, 1, 2, int.class, "sortVal");

    public final static Property<CategoryEntity> timestamp = new Property<>(__INSTANCE, 2, 3, long.class, "timestamp");

    public final static Property<CategoryEntity> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");

    public final static Property<CategoryEntity> type = new Property<>(__INSTANCE, 4, 5, int.class, "type");

    /**
     * Must be declared after the constants it lists, or static initialization would fill it with
     * nulls.
     */
    public final static Property<CategoryEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            sortVal,
            timestamp,
            title,
            type
    };

    public final static Property<CategoryEntity> __ID_PROPERTY = id;

    @Override
    public Class<CategoryEntity> getEntityClass() {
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
    public Property<CategoryEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CategoryEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CategoryEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CategoryEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class CategoryEntityIdGetter implements IdGetter<CategoryEntity> {
        @Override
        public long getId(CategoryEntity object) {
            return object.id;
        }
    }

}
