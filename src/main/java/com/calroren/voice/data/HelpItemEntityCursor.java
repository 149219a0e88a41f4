/*
 * Writes HelpItemEntity objects into the ObjectBox store, using the property ids and id getter
 * from HelpItemEntity_. Factory builds a cursor for each transaction. put packs two nullable
 * strings and two int fields into one native collect call, then writes the returned id back onto
 * the object.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class HelpItemEntityCursor extends Cursor<HelpItemEntity> {
  private static final HelpItemEntity_.HelpItemEntityIdGetter ID_GETTER = HelpItemEntity_.__ID_GETTER;

  private final static int __ID_outlink = HelpItemEntity_.outlink.id;
  private final static int __ID_title = HelpItemEntity_.title.id;
  private final static int __ID_sortVal = HelpItemEntity_.sortVal.id;
  private final static int __ID_type = HelpItemEntity_.type.id;

  public HelpItemEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, HelpItemEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(HelpItemEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(HelpItemEntity entity) {
    String outlink = entity.outlink;
    // A null string is sent with property id 0, which leaves that slot without a value.
    int __id1 = outlink != null ? __ID_outlink : 0;
    String title = entity.title;
    int __id2 = title != null ? __ID_title : 0;

    // sortVal and type go into long slots and are always sent, since an int field cannot be null.
    long __assignedId = collect313311(cursor, entity.id, 3,
        __id1, outlink, __id2, title, 0, null, 0, null, __ID_sortVal, entity.sortVal, __ID_type, entity.type, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0d);
    entity.id = __assignedId;
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<HelpItemEntity> {
    @Override
    public Cursor<HelpItemEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
      return new HelpItemEntityCursor(tx, cursorHandle, boxStore);
    }
  }
}
