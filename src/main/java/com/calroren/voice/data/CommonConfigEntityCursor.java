/*
 * Writes CommonConfigEntity objects through ObjectBox. The Factory creates a cursor for a
 * transaction handle, and put spreads the thirteen non-key fields over three native collect calls,
 * since one collect313311 call holds only three strings and six whole numbers: four strings first,
 * then one string with six numbers, then the last two numbers. The calls must run in this order
 * within one put, as only the final call carries the object's id and returns the stored id, which
 * is written back into the entity.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity class CommonConfigEntity
 */
public final class CommonConfigEntityCursor extends Cursor<CommonConfigEntity> {

    @Internal
    static final class Factory implements CursorFactory<CommonConfigEntity> {
        @Override
        public Cursor<CommonConfigEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new CommonConfigEntityCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final CommonConfigEntity_.CommonConfigEntityIdGetter ID_GETTER = CommonConfigEntity_.__ID_GETTER;

    /**
     * Model ids from CommonConfigEntity_, for example adTTAppId 5, floatDialogDelaySecond 6 and
     * isShowSplashAd 14.
     */
    private static final int __ID_isShowSplashAd = CommonConfigEntity_.isShowSplashAd.id;
    private static final int __ID_isShowFloatDialog = CommonConfigEntity_.isShowFloatDialog.id;
    private static final int __ID_floatDialogDelaySecond = CommonConfigEntity_.floatDialogDelaySecond.id;
    private static final int __ID_isPrivacyPopupDialogAllowed = CommonConfigEntity_.isPrivacyPopupDialogAllowed.id;
    private static final int __ID_isAutoShowHelpDialog = CommonConfigEntity_.isAutoShowHelpDialog.id;
    private static final int __ID_isRatedUs = CommonConfigEntity_.isRatedUs.id;
    private static final int __ID_isMakeupNeedRate = CommonConfigEntity_.isMakeupNeedRate.id;
    private static final int __ID_isRewordAdCanClose = CommonConfigEntity_.isRewordAdCanClose.id;
    private static final int __ID_adTTAppId = CommonConfigEntity_.adTTAppId.id;
    private static final int __ID_adIdFullScreenVedio = CommonConfigEntity_.adIdFullScreenVedio.id;
    private static final int __ID_adIdTTRichFlow = CommonConfigEntity_.adIdTTRichFlow.id;
    private static final int __ID_adIdTTSplash = CommonConfigEntity_.adIdTTSplash.id;
    private static final int __ID_adIdTTVedioReward = CommonConfigEntity_.adIdTTVedioReward.id;

    public CommonConfigEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CommonConfigEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CommonConfigEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CommonConfigEntity entity) {
        String adIdFullScreenVedio = entity.adIdFullScreenVedio;
        // A null string maps to slot id 0, so that property is left out of the write.
        int __id6 = adIdFullScreenVedio != null ? __ID_adIdFullScreenVedio : 0;
        String adIdTTRichFlow = entity.adIdTTRichFlow;
        int __id7 = adIdTTRichFlow != null ? __ID_adIdTTRichFlow : 0;
        String adIdTTSplash = entity.adIdTTSplash;
        int __id8 = adIdTTSplash != null ? __ID_adIdTTSplash : 0;
        String adIdTTVedioReward = entity.adIdTTVedioReward;
        int __id9 = adIdTTVedioReward != null ? __ID_adIdTTVedioReward : 0;

        // Flags 1 starts a multi-call put; the key argument is 0 here because the id is supplied
        // only on the completing call.
        collect400000(cursor, 0, 1,
                __id6, adIdFullScreenVedio, __id7, adIdTTRichFlow,
                __id8, adIdTTSplash, __id9, adIdTTVedioReward);
        String adTTAppId = entity.adTTAppId;
        int __id5 = adTTAppId != null ? __ID_adTTAppId : 0;

        // Flags 0 continues the same put: adTTAppId fills the first string slot,
        // floatDialogDelaySecond and two booleans take the long slots and three booleans the int
        // slots, each boolean stored as 1 or 0.
        collect313311(cursor, 0, 0,
                __id5, adTTAppId, 0, null,
                0, null, 0, null,
                __ID_floatDialogDelaySecond, entity.floatDialogDelaySecond,
                __ID_isAutoShowHelpDialog, entity.isAutoShowHelpDialog ? 1 : 0,
                __ID_isMakeupNeedRate, entity.isMakeupNeedRate ? 1 : 0,
                __ID_isPrivacyPopupDialogAllowed, entity.isPrivacyPopupDialogAllowed ? 1 : 0,
                __ID_isRatedUs, entity.isRatedUs ? 1 : 0,
                __ID_isRewordAdCanClose, entity.isRewordAdCanClose ? 1 : 0,
                0, 0,
                0, 0);
        // Flags 2 completes the put with the real id; if entity.id is 0 the store assigns a new
        // one and returns it, otherwise the record with that id is overwritten.
        long id = collect004000(cursor, entity.id, 2,
                __ID_isShowFloatDialog, entity.isShowFloatDialog ? 1 : 0,
                __ID_isShowSplashAd, entity.isShowSplashAd ? 1 : 0,
                0, 0,
                0, 0);
        entity.id = id;


        return id;
    }
}
