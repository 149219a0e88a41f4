/*
 * Describes AuthEntity to ObjectBox: its names, its model entity id 2, nine properties, the id
 * getter and the cursor factory. Property ordinals follow the field names in alphabetical order,
 * and each model property id is the ordinal plus one. The getters at the end return these static
 * values.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AuthEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AuthEntity_ implements EntityInfo<AuthEntity> {

    public final static String __DB_NAME = "AuthEntity";

    /**
     * Differs from AdRewardEntity_'s 1; it must stay in step with the store model.
     */
    public final static int __ENTITY_ID = 2;

    public final static String __ENTITY_NAME = "AuthEntity";

    public final static Class<AuthEntity> __ENTITY_CLASS = AuthEntity.class;

    public final static CursorFactory<AuthEntity> __CURSOR_FACTORY = new AuthEntityCursor.Factory();

    @Internal
    final static AuthEntityIdGetter __ID_GETTER = new AuthEntityIdGetter();

    /**
     * Declared before the properties, which take this instance during static initialisation.
     */
    public final static AuthEntity_ __INSTANCE = new AuthEntity_();

    /**
     * Ordinal 0 and property id 1. The string type means put sends this through collect400000.
     */
    public final static Property<AuthEntity> headnodeUrl = new Property<>(__INSTANCE, 0, 1, String.class, "headnodeUrl");

    /**
     * The is-id flag is true here and on no other property; the database name is given explicitly
     * as "id".
     */
    public final static Property<AuthEntity> id = new Property<>(__INSTANCE, 1, 2, long.class, "id", true, "id");

    public final static Property<AuthEntity> lastUpdatedTimestamp = new Property<>(__INSTANCE, 2, 3, long.class, "lastUpdatedTimestamp");

    public final static Property<AuthEntity> nickname = new Property<>(__INSTANCE, 3, 4, String.class, "nickname");

    public final static Property<AuthEntity> serial = new Property<>(__INSTANCE, 4, 5, String.class, "serial");

    public final static Property<AuthEntity> timestamp = new Property<>(__INSTANCE, 5, 6, long.class, "timestamp");

    public final static Property<AuthEntity> token = new Property<>(__INSTANCE, 6, 7, String.class, "token");

    /**
     * Declared as an int; AuthEntityCursor widens it to a long when writing.
     */
    public final static Property<AuthEntity> userId = new Property<>(__INSTANCE, 7, 8, int.class, "userId");

    /**
     * Stored as a plain long with no unit attached here; the entity field documents it as epoch
     * milliseconds.
     */
    public final static Property<AuthEntity> vipExpiredAt = new Property<>(__INSTANCE, 8, 9, long.class, "vipExpiredAt");

    /**
     * Listed in ordinal order, 0 to 8.
     */
    public final static Property<AuthEntity>[] __ALL_PROPERTIES = new Property[]{
            headnodeUrl,
            id,
            lastUpdatedTimestamp,
            nickname,
            serial,
            timestamp,
            token,
            userId,
            vipExpiredAt
    };

    public final static Property<AuthEntity> __ID_PROPERTY = id;

    @Override
    public Class<AuthEntity> getEntityClass() {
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
    public Property<AuthEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AuthEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AuthEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AuthEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class AuthEntityIdGetter implements IdGetter<AuthEntity> {
        @Override
        public long getId(AuthEntity object) {
            // Reads the field directly; 0 means the entity has not been stored yet.
            return object.id;
        }
    }

}
