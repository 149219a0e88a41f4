/*
 * Writes CommonTokenEntity objects into the ObjectBox store. CommonTokenEntity_ supplies the
 * property ids and the id getter, and Factory builds a cursor for each transaction. put maps the
 * two nullable fields onto slots of one native collect call and copies the returned id back onto
 * the object.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class CommonTokenEntityCursor extends Cursor<CommonTokenEntity> {
  private static final CommonTokenEntity_.CommonTokenEntityIdGetter ID_GETTER = CommonTokenEntity_.__ID_GETTER;

  /**
   * Property ids are read once from CommonTokenEntity_ and tell the store which property each
   * value in put belongs to.
   */
  private final static int __ID_baiduToken = CommonTokenEntity_.baiduToken.id;
  private final static int __ID_baiduTokenExpiredAt = CommonTokenEntity_.baiduTokenExpiredAt.id;

  public CommonTokenEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, CommonTokenEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(CommonTokenEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(CommonTokenEntity entity) {
    String baiduToken = entity.baiduToken;
    // A null field is passed with property id 0, so its slot carries no value; the boxed Long
    // below follows the same rule.
    int __id1 = baiduToken != null ? __ID_baiduToken : 0;
    Long baiduTokenExpiredAt = entity.baiduTokenExpiredAt;
    int __id2 = baiduTokenExpiredAt != null ? __ID_baiduTokenExpiredAt : 0;

    long __assignedId = collect313311(cursor, entity.id, 3,
        __id1, baiduToken, 0, null, 0, null, 0, null, __id2, __id2 != 0 ? baiduTokenExpiredAt.longValue() : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0d);
    entity.id = __assignedId;
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<CommonTokenEntity> {
    @Override
    public Cursor<CommonTokenEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
      return new CommonTokenEntityCursor(tx, cursorHandle, boxStore);
    }
  }
}
