/*
 * Describes CommonConfigEntity to ObjectBox as entity id 6 with fourteen properties: five strings,
 * one int, seven booleans and the long key. Properties are ordered alphabetically, so id sits at
 * ordinal 6 rather than first. Everything is static: the single __INSTANCE owns every Property,
 * the getters return the static fields, and the cursor reads each Property's model id to tag the
 * values it writes.
 */
package com.calroren.voice.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CommonConfigEntity". Can be used for QueryBuilder and for referencing DB
 * names.
 */
public final class CommonConfigEntity_ implements EntityInfo<CommonConfigEntity> {

    public final static String __DB_NAME = "CommonConfigEntity";

    public final static int __ENTITY_ID = 6;

    public final static String __ENTITY_NAME = "CommonConfigEntity";

    public final static Class<CommonConfigEntity> __ENTITY_CLASS = CommonConfigEntity.class;

    public final static CursorFactory<CommonConfigEntity> __CURSOR_FACTORY = new CommonConfigEntityCursor.Factory();

    @Internal
    final static CommonConfigEntityIdGetter __ID_GETTER = new CommonConfigEntityIdGetter();

    /**
     * Must precede the Property fields, since static initializers run in textual order and each
     * Property would otherwise receive a null owner.
     */
    public final static CommonConfigEntity_ __INSTANCE = new CommonConfigEntity_();

    /**
     * Ordinal 0 with model id 1; each following property increments both, so model id equals
     * ordinal plus one for every property here, ending at isShowSplashAd with ordinal 13 and id
     * 14.
     */
    public final static Property<CommonConfigEntity> adIdFullScreenVedio = new Property<>(__INSTANCE, 0, 1, String.class, "adIdFullScreenVedio");

    public final static Property<CommonConfigEntity> adIdTTRichFlow = new Property<>(__INSTANCE, 1, 2, String.class, "adIdTTRichFlow");

    public final static Property<CommonConfigEntity> adIdTTSplash = new Property<>(__INSTANCE, 2, 3, String.class, "adIdTTSplash");

    public final static Property<CommonConfigEntity> adIdTTVedioReward = new Property<>(__INSTANCE, 3, 4, String.class, "adIdTTVedioReward");

    public final static Property<CommonConfigEntity> adTTAppId = new Property<>(__INSTANCE, 4, 5, String.class, "adTTAppId");

    public final static Property<CommonConfigEntity> floatDialogDelaySecond = new Property<>(__INSTANCE, 5, 6, int.class, "floatDialogDelaySecond");

    /**
     * The key: ordinal 6, model id 7, with the id flag true and database name id; __ID_PROPERTY
     * points to this constant.
     */
    public final static Property<CommonConfigEntity> id = new Property<>(__INSTANCE, 6, 7, long.class, "id", true, "id");

    public final static Property<CommonConfigEntity> isAutoShowHelpDialog = new Property<>(__INSTANCE, 7, 8, boolean.class, "isAutoShowHelpDialog");

    public final static Property<CommonConfigEntity> isMakeupNeedRate = new Property<>(__INSTANCE, 8, 9, boolean.class, "isMakeupNeedRate");

    public final static Property<CommonConfigEntity> isPrivacyPopupDialogAllowed = new Property<>(__INSTANCE, 9, 10, boolean.class, "isPrivacyPopupDialogAllowed");

    public final static Property<CommonConfigEntity> isRatedUs = new Property<>(__INSTANCE, 10, 11, boolean.class, "isRatedUs");

    public final static Property<CommonConfigEntity> isRewordAdCanClose = new Property<>(__INSTANCE, 11, 12, boolean.class, "isRewordAdCanClose");

    public final static Property<CommonConfigEntity> isShowFloatDialog = new Property<>(__INSTANCE, 12, 13, boolean.class, "isShowFloatDialog");

    public final static Property<CommonConfigEntity> isShowSplashAd = new Property<>(__INSTANCE, 13, 14, boolean.class, "isShowSplashAd");

    /**
     * Listed after all constants and in ordinal order, so index 6 is id; declared before them it
     * would hold nulls under Java's textual static initialization.
     */
    public final static Property<CommonConfigEntity>[] __ALL_PROPERTIES = new Property[]{
            adIdFullScreenVedio,
            adIdTTRichFlow,
            adIdTTSplash,
            adIdTTVedioReward,
            adTTAppId,
            floatDialogDelaySecond,
            id,
            isAutoShowHelpDialog,
            isMakeupNeedRate,
            isPrivacyPopupDialogAllowed,
            isRatedUs,
            isRewordAdCanClose,
            isShowFloatDialog,
            isShowSplashAd
    };

    public final static Property<CommonConfigEntity> __ID_PROPERTY = id;

    @Override
    public Class<CommonConfigEntity> getEntityClass() {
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
    public Property<CommonConfigEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CommonConfigEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CommonConfigEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CommonConfigEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class CommonConfigEntityIdGetter implements IdGetter<CommonConfigEntity> {
        @Override
        public long getId(CommonConfigEntity object) {
            return object.id;
        }
    }

}
