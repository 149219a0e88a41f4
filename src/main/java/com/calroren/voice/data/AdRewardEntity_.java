/*
 * Describes AdRewardEntity to ObjectBox: its names, its model entity id, the two properties, the
 * id getter and the cursor factory. The getters at the end return these static values. The model
 * ids must stay in step with the stored database model.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AdRewardEntity". Can be used for QueryBuilder and for referencing DB
 * names.
 */
public final class AdRewardEntity_ implements EntityInfo<AdRewardEntity> {

    public final static String __DB_NAME = "AdRewardEntity";

    /**
     * The model's entity id; it is paired with AuthEntity_, which uses 2.
     */
    public final static int __ENTITY_ID = 1;

    public final static String __ENTITY_NAME = "AdRewardEntity";

    public final static Class<AdRewardEntity> __ENTITY_CLASS = AdRewardEntity.class;

    public final static CursorFactory<AdRewardEntity> __CURSOR_FACTORY = new AdRewardEntityCursor.Factory();

    @Internal
    final static AdRewardEntityIdGetter __ID_GETTER = new AdRewardEntityIdGetter();

    /**
     * Must be declared before the properties, because Java runs static initialisers in order, and
     * the properties take this instance.
     */
    public final static AdRewardEntity_ __INSTANCE = new AdRewardEntity_();

    /**
     * The arguments are ordinal 0, model property id 1, type, name, the is-id flag and the
     * database name.
     */
    public final static Property<AdRewardEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Property id 2 is the value the cursor sends as __ID_lastWatchTimeStamp.
     */
    public final static Property<AdRewardEntity> lastWatchTimeStamp = new Property<>(__INSTANCE, 1, 2, long.class, "lastWatchTimeStamp");

    /**
     * Array order follows the ordinals 0 and 1.
     */
    public final static Property<AdRewardEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            lastWatchTimeStamp
    };

    public final static Property<AdRewardEntity> __ID_PROPERTY = id;

    @Override
    public Class<AdRewardEntity> getEntityClass() {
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
    public Property<AdRewardEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AdRewardEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AdRewardEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AdRewardEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class AdRewardEntityIdGetter implements IdGetter<AdRewardEntity> {
        @Override
        public long getId(AdRewardEntity object) {
            // Reads the field directly; 0 means the entity has not been stored yet.
            return object.id;
        }
    }

}
