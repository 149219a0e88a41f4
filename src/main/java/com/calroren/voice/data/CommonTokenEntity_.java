/*
 * Describes CommonTokenEntity to ObjectBox: its name, fixed entity id, three properties, which
 * property is the id, how to read the id and which factory makes cursors. CommonTokenEntityCursor
 * reads the property ids and __ID_GETTER from here. The EntityInfo getters return these same
 * static objects.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CommonTokenEntity_ implements EntityInfo<CommonTokenEntity> {

  public static final String __DB_NAME = "CommonTokenEntity";

  public static final int __ENTITY_ID = 7;
  public static final String __ENTITY_NAME = "CommonTokenEntity";

  public static final Class<CommonTokenEntity> __ENTITY_CLASS = CommonTokenEntity.class;

  public static final CursorFactory<CommonTokenEntity> __CURSOR_FACTORY = new CommonTokenEntityCursor.Factory();

  @Internal
  static final CommonTokenEntityIdGetter __ID_GETTER = new CommonTokenEntityIdGetter();

  /**
   * Must be declared before the Property fields, because each Property is built with __INSTANCE
   * and static fields initialize in order.
   */
  public final static CommonTokenEntity_ __INSTANCE = new CommonTokenEntity_();

  /**
   * The two numbers are the ordinal in __ALL_PROPERTIES and the property id the cursor uses:
   * baiduToken is ordinal 0 with id 1.
   */
  public final static Property<CommonTokenEntity> baiduToken = new Property<>(__INSTANCE, 0, 1, String.class, "baiduToken");

  public final static Property<CommonTokenEntity> baiduTokenExpiredAt = new Property<>(__INSTANCE, 1, 2, Long.class, "baiduTokenExpiredAt");

  /**
   * The extra arguments mark id as the id property, which __ID_PROPERTY also points to.
   */
  public final static Property<CommonTokenEntity> id = new Property<>(__INSTANCE, 2, 3, long.class, "id", true, "id");

  @SuppressWarnings("unchecked")
  public final static Property<CommonTokenEntity>[] __ALL_PROPERTIES = new Property[]{
      baiduToken,
      baiduTokenExpiredAt,
      id
  };

  public final static Property<CommonTokenEntity> __ID_PROPERTY = id;

  @Override
  public Class<CommonTokenEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Property<CommonTokenEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<CommonTokenEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<CommonTokenEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<CommonTokenEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Internal
  static final class CommonTokenEntityIdGetter implements IdGetter<CommonTokenEntity> {
    @Override
    public long getId(CommonTokenEntity object) {
      return object.id;
    }
  }
}
