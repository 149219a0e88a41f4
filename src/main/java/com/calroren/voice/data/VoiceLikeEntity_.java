/*
 * Describes the VoiceLikeEntity table to ObjectBox: its names, its entity id, and the id and type
 * of each of its seven properties. It also names the primary key property, gives the getter that
 * reads that key and supplies the factory that makes its cursor. The interface getters return
 * these constants, and VoiceLikeEntityCursor reads its property ids from the Property fields here.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * 点赞的声音，带所属分包的标题
 */
public final class VoiceLikeEntity_ implements EntityInfo<VoiceLikeEntity> {
    public static final String __DB_NAME = "VoiceLikeEntity";

    public static final int __ENTITY_ID = 15;

    public static final String __ENTITY_NAME = "VoiceLikeEntity";

    public static final Class<VoiceLikeEntity> __ENTITY_CLASS = VoiceLikeEntity.class;

    public static final CursorFactory<VoiceLikeEntity> __CURSOR_FACTORY = new VoiceLikeEntityCursor.Factory();

    static final VoiceLikeEntityIdGetter __ID_GETTER = new VoiceLikeEntityIdGetter();

    /**
     * Must stay above the Property fields that pass it in, since static fields initialize in
     * source order.
     */
    public static final VoiceLikeEntity_ __INSTANCE = new VoiceLikeEntity_();

    // 主键ID
    public static final Property<VoiceLikeEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    // 本地路径
    public static final Property<VoiceLikeEntity> localPath = new Property<>(__INSTANCE, 1, 2, String.class, "localPath");

    /**
     * Property id 3. The cursor writes it in the numeric call of put.
     */
    public static final Property<VoiceLikeEntity> packageId = new Property<>(__INSTANCE, 2, 3, int.class, "packageId");

    /**
     * Property id 4. The cursor writes it in the string call of put, where a null value is
     * skipped.
     */
    public static final Property<VoiceLikeEntity> packageTiTle = new Property<>(__INSTANCE, 3, 4, String.class, "packageTiTle");

    // 声音资源地址
    public static final Property<VoiceLikeEntity> remoteUrl = new Property<>(__INSTANCE, 4, 5, String.class, "remoteUrl");

    // 时间戳
    public static final Property<VoiceLikeEntity> timestamp = new Property<>(__INSTANCE, 5, 6, long.class, "timestamp");

    // 声音标题
    public static final Property<VoiceLikeEntity> title = new Property<>(__INSTANCE, 6, 7, String.class, "title");

    /**
     * Here id sits first, at position 0, unlike the other two tables where it is at position 1.
     * Each entry's position must match its Property's second argument.
     */
    public static final Property<VoiceLikeEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            localPath,
            packageId,
            packageTiTle,
            remoteUrl,
            timestamp,
            title
    };

    public static final Property<VoiceLikeEntity> __ID_PROPERTY = id;

    @Override
    public Class<VoiceLikeEntity> getEntityClass() {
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
    public Property<VoiceLikeEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VoiceLikeEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VoiceLikeEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VoiceLikeEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 15, which must match __ENTITY_ID.
        return 15;
    }

    /**
     * 主键
     */
    static final class VoiceLikeEntityIdGetter implements IdGetter<VoiceLikeEntity> {
        @Override
        public long getId(VoiceLikeEntity object) {
            // Reads the key from the public id field. A value of 0 means the object has not yet
            // been stored.
            return object.id;
        }
    }
}
