/*
 * Describes the PackageLikeEntity table to ObjectBox: its names, its numeric entity id, and the id
 * and type of each property. It also names the primary key property, gives the getter that reads
 * that key from an object and supplies the factory that makes its cursor. Each interface getter
 * returns one of the static constants. PackageLikeEntityCursor takes its property ids from the
 * Property fields here, so both files must stay in step.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * 点赞分包信息表
 */
public final class PackageLikeEntity_ implements EntityInfo<PackageLikeEntity> {
    public static final String __DB_NAME = "PackageLikeEntity";

    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "PackageLikeEntity";

    public static final Class<PackageLikeEntity> __ENTITY_CLASS = PackageLikeEntity.class;

    public static final CursorFactory<PackageLikeEntity> __CURSOR_FACTORY = new PackageLikeEntityCursor.Factory();

    static final PackageLikeEntityIdGetter __ID_GETTER = new PackageLikeEntityIdGetter();

    /**
     * Must be created above the Property fields, which pass it in. Static fields initialize in
     * source order, so moving this lower would hand them null.
     */
    public static final PackageLikeEntity_ __INSTANCE = new PackageLikeEntity_();

    // 分类ID
    public static final Property<PackageLikeEntity> categoryId = new Property<>(__INSTANCE, 0, 1, int.class, "categoryId");

    // 主键ID
    public static final Property<PackageLikeEntity> id = new Property<>(__INSTANCE, 1, 2, long.class, "id", true, "id");

    // 分包图片
    public static final Property<PackageLikeEntity> imageUrl = new Property<>(__INSTANCE, 2, 3, String.class, "imageUrl");

    // 点赞时间
    public static final Property<PackageLikeEntity> likeTimestamp = new Property<>(__INSTANCE, 3, 4, long.class, "likeTimestamp");

    // 排序值
    public static final Property<PackageLikeEntity> sortVal = new Property<>(__INSTANCE, 4, 5, int.class, "sortVal");

    // 状态
    public static final Property<PackageLikeEntity> status = new Property<>(__INSTANCE, 5, 6, int.class, "status");

    // 标题
    public static final Property<PackageLikeEntity> title = new Property<>(__INSTANCE, 6, 7, String.class, "title");

    // 声音总数量
    public static final Property<PackageLikeEntity> voiceCount = new Property<>(__INSTANCE, 7, 8, int.class, "voiceCount");

    /**
     * The second Property argument is each entry's position in this array, from categoryId at 0 to
     * voiceCount at 7. The third is the property id the cursor writes under, from 1 to 8. Keep
     * both matched when adding or reordering properties.
     */
    public static final Property<PackageLikeEntity>[] __ALL_PROPERTIES = new Property[]{
            categoryId,
            id,
            imageUrl,
            likeTimestamp,
            sortVal,
            status,
            title,
            voiceCount
    };

    public static final Property<PackageLikeEntity> __ID_PROPERTY = id;

    @Override
    public Class<PackageLikeEntity> getEntityClass() {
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
    public Property<PackageLikeEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PackageLikeEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PackageLikeEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PackageLikeEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 13 rather than __ENTITY_ID, so the two must be changed together.
        return 13;
    }

    /**
     * 主键
     */
    static final class PackageLikeEntityIdGetter implements IdGetter<PackageLikeEntity> {
        @Override
        public long getId(PackageLikeEntity object) {
            // Reads the key straight from the public id field. A value of 0 there means the object
            // has not yet been stored.
            return object.id;
        }
    }
}
