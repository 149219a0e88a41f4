/*
 * Describes how HotKeywordEntity is stored, for the ObjectBox library: entity id 9, its stored
 * name, Property objects for id, name and sortVal, an id reader and the cursor factory. The shared
 * instance __INSTANCE answers every EntityInfo method from static fields. HotKeywordEntityCursor
 * reads __ID_GETTER and the name and sortVal property ids from here, and MyObjectBox.builder
 * registers __INSTANCE. Ids here agree with buildEntityHotKeywordEntity in MyObjectBox.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class HotKeywordEntity_ implements EntityInfo<HotKeywordEntity> {

    public static final Class<HotKeywordEntity> __ENTITY_CLASS = HotKeywordEntity.class;
    public static final String __DB_NAME = "HotKeywordEntity";
    public static final int __ENTITY_ID = 9;
    public static final String __ENTITY_NAME = "HotKeywordEntity";
    public static final CursorFactory<HotKeywordEntity> __CURSOR_FACTORY = new HotKeywordEntityCursor.Factory();

    static final HotKeywordEntityIdGetter __ID_GETTER = new HotKeywordEntityIdGetter();

    /**
     * Must stay above the Property fields, which take this instance as their owner and would
     * otherwise receive null during static initialisation.
     */
    public static final HotKeywordEntity_ __INSTANCE = new HotKeywordEntity_();

    static final class HotKeywordEntityIdGetter implements IdGetter<HotKeywordEntity> {
        @Override
        public long getId(HotKeywordEntity entity) {
            return entity.id;
        }
    }

    public static final Property<HotKeywordEntity> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<HotKeywordEntity> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public static final Property<HotKeywordEntity> sortVal = new Property<>(__INSTANCE, 2, 3, Integer.TYPE, "sortVal");

    @Override
    public Property<HotKeywordEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<HotKeywordEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<HotKeywordEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<HotKeywordEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<HotKeywordEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Placed after id, name and sortVal so those fields are set before the array copies their
     * references; index order matches their ordinals 0 to 2.
     */
    @SuppressWarnings("unchecked")
    public static final Property<HotKeywordEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        name,
        sortVal
    };

    public static final Property<HotKeywordEntity> __ID_PROPERTY = id;

}
