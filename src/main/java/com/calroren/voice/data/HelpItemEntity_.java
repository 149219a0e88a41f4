/*
 * Describes how HelpItemEntity is stored, for the ObjectBox library: its entity id, stored name,
 * the Property objects for its five fields, how to read an object's id, and where cursors come
 * from. A single shared instance, __INSTANCE, answers every EntityInfo method from static fields,
 * and MyObjectBox.builder registers that instance. Entity id 8 and property ids 1 to 5 agree with
 * buildEntityHelpItemEntity in MyObjectBox, which declares the same names.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class HelpItemEntity_ implements EntityInfo<HelpItemEntity> {

    public static final Class<HelpItemEntity> __ENTITY_CLASS = HelpItemEntity.class;
    public static final String __DB_NAME = "HelpItemEntity";
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "HelpItemEntity";
    public static final CursorFactory<HelpItemEntity> __CURSOR_FACTORY = new HelpItemEntityCursor.Factory();

    static final HelpItemEntityIdGetter __ID_GETTER = new HelpItemEntityIdGetter();

    /**
     * Created before the Property fields below because static fields initialise in textual order
     * and each Property receives this instance; placed lower, they would be handed null.
     */
    public static final HelpItemEntity_ __INSTANCE = new HelpItemEntity_();

    static final class HelpItemEntityIdGetter implements IdGetter<HelpItemEntity> {
        @Override
        public long getId(HelpItemEntity entity) {
            return entity.id;
        }
    }

    public static final Property<HelpItemEntity> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<HelpItemEntity> outlink = new Property<>(__INSTANCE, 1, 2, String.class, "outlink");
    public static final Property<HelpItemEntity> sortVal = new Property<>(__INSTANCE, 2, 3, Integer.TYPE, "sortVal");
    public static final Property<HelpItemEntity> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");
    public static final Property<HelpItemEntity> type = new Property<>(__INSTANCE, 4, 5, Integer.TYPE, "type");

    @Override
    public Property<HelpItemEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<HelpItemEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<HelpItemEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<HelpItemEntity> getCursorFactory() {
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
    public Class<HelpItemEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Declared after the Property fields it lists, so they are already set when the array is
     * filled; element order follows their ordinals 0 to 4.
     */
    @SuppressWarnings("unchecked")
    public static final Property<HelpItemEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        outlink,
        sortVal,
        title,
        type
    };

    public static final Property<HelpItemEntity> __ID_PROPERTY = id;

}
