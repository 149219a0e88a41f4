/*
 * Describes CacheHistotyEntity to ObjectBox as entity id 4 with four properties in alphabetical
 * order, naming id as the key and supplying the id getter and cursor factory. All members are
 * static and the getters return them unchanged. Query code refers to fields through constants such
 * as CacheHistotyEntity_.cacheKey, and the cursor reads their model ids when writing.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CacheHistotyEntity". Can be used for QueryBuilder and for referencing DB
 * names.
 */
public final class CacheHistotyEntity_ implements EntityInfo<CacheHistotyEntity> {

    public final static String __DB_NAME = "CacheHistotyEntity";

    public final static int __ENTITY_ID = 4;

    public final static String __ENTITY_NAME = "CacheHistotyEntity";

    public final static Class<CacheHistotyEntity> __ENTITY_CLASS = CacheHistotyEntity.class;

    public final static CursorFactory<CacheHistotyEntity> __CURSOR_FACTORY = new CacheHistotyEntityCursor.Factory();

    @Internal
    final static CacheHistotyEntityIdGetter __ID_GETTER = new CacheHistotyEntityIdGetter();

    /**
     * Must come before the Property fields, since static initializers run in textual order and
     * each Property would otherwise get a null owner.
     */
    public final static CacheHistotyEntity_ __INSTANCE = new CacheHistotyEntity_();

    /**
     * cacheKey takes ordinal 0 and model id 1, so the key sits second at ordinal 1 with model id
     * 2, and tag ends at ordinal 3 with id 4.
     */
    public final static Property<CacheHistotyEntity> cacheKey = new Property<>(__INSTANCE, 0, 1, String.class, "cacheKey");

    public final static Property<CacheHistotyEntity> id = new Property<>(__INSTANCE, 1, 2, long.class, "id", true, "id");

    public final static Property<CacheHistotyEntity> lastUpdatedTimestamp = new Property<>(__INSTANCE, 2, 3, long.class, "lastUpdatedTimestamp");

    public final static Property<CacheHistotyEntity> tag = new Property<>(__INSTANCE, 3, 4, String.class, "tag");

    /**
     * Array order equals ordinal order, cacheKey first and tag last; declared after the constants
     * so none of its entries is null.
     */
    public final static Property<CacheHistotyEntity>[] __ALL_PROPERTIES = new Property[]{
            cacheKey,
            id,
            lastUpdatedTimestamp,
            tag
    };

    public final static Property<CacheHistotyEntity> __ID_PROPERTY = id;

    @Override
    public Class<CacheHistotyEntity> getEntityClass() {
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
    public Property<CacheHistotyEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CacheHistotyEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CacheHistotyEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CacheHistotyEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class CacheHistotyEntityIdGetter implements IdGetter<CacheHistotyEntity> {
        @Override
        public long getId(CacheHistotyEntity object) {
            return object.id;
        }
    }

}
