/*
 * Describes the VoiceEntity table to ObjectBox: its names, its numeric entity id, and the id and
 * type of each of its nine properties. It also names the primary key property, gives the getter
 * that reads that key and supplies the factory that makes its cursor. The interface getters return
 * the static constants, and VoiceEntityCursor takes its property ids from the Property fields
 * here.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * 声音
 */
public final class VoiceEntity_ implements EntityInfo<VoiceEntity> {
    public static final String __DB_NAME = "VoiceEntity";

    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "VoiceEntity";

    public static final Class<VoiceEntity> __ENTITY_CLASS = VoiceEntity.class;

    public static final CursorFactory<VoiceEntity> __CURSOR_FACTORY = new VoiceEntityCursor.Factory();

    static final VoiceEntityIdGetter __ID_GETTER = new VoiceEntityIdGetter();

    /**
     * Must be created above the Property fields, which pass it in. Static fields initialize in
     * source order, so placing it lower would give them null.
     */
    public static final VoiceEntity_ __INSTANCE = new VoiceEntity_();

    // 描述
    public static final Property<VoiceEntity> desc = new Property<>(__INSTANCE, 0, 1, String.class, "desc");

    // 主键ID
    public static final Property<VoiceEntity> id = new Property<>(__INSTANCE, 1, 2, long.class, "id", true, "id");

    // 本地路径
    public static final Property<VoiceEntity> localPath = new Property<>(__INSTANCE, 2, 3, String.class, "localPath");

    // 标识符相关的ID
    public static final Property<VoiceEntity> packageId = new Property<>(__INSTANCE, 3, 4, int.class, "packageId");

    // 声音资源地址
    public static final Property<VoiceEntity> remoteUrl = new Property<>(__INSTANCE, 4, 5, String.class, "remoteUrl");

    // 排序
    public static final Property<VoiceEntity> sortVal = new Property<>(__INSTANCE, 5, 6, int.class, "sortVal");

    // 状态
    public static final Property<VoiceEntity> status = new Property<>(__INSTANCE, 6, 7, int.class, "status");

    // 创建时间
    public static final Property<VoiceEntity> timestamp = new Property<>(__INSTANCE, 7, 8, long.class, "timestamp");

    // 声音标题
    public static final Property<VoiceEntity> title = new Property<>(__INSTANCE, 8, 9, String.class, "title");

    /**
     * Array positions match each Property's second argument, from desc at 0 to title at 8. The
     * property ids run from 1 to 9. Keep both in step when editing.
     */
    public static final Property<VoiceEntity>[] __ALL_PROPERTIES = new Property[]{
            desc,
            id,
            localPath,
            packageId,
            remoteUrl,
            sortVal,
            status,
            timestamp,
            title
    };

    public static final Property<VoiceEntity> __ID_PROPERTY = id;

    @Override
    public Class<VoiceEntity> getEntityClass() {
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
    public Property<VoiceEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VoiceEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VoiceEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VoiceEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 14 rather than __ENTITY_ID, so both must change together.
        return 14;
    }

    /**
     * 主键
     */
    static final class VoiceEntityIdGetter implements IdGetter<VoiceEntity> {
        @Override
        public long getId(VoiceEntity object) {
            // Reads the key from the public id field. A value of 0 means the object has not yet
            // been stored.
            return object.id;
        }
    }
}
