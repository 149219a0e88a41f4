/*
 * Builds the ObjectBox store configuration for fifteen entity types. builder() serialises a model
 * through getModel() and then registers each type's EntityInfo singleton on a BoxStoreBuilder.
 * getModel() records the highest entity, index and relation ids and then calls one buildEntity
 * method per type. Each method opens an entity by name, sets its id and uid and its last property
 * id, declares its properties with a type code, id, uid and flags, and closes it with
 * entityDone(). The entity and property ids must agree with the matching _ classes, such as
 * HelpItemEntity_ and HotKeywordEntity_.
 */
package com.calroren.voice.data;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Returns the builder without building the store, so callers can add further settings before
     * calling build(). The fifteen entity() calls name the same types, in the same order, as the
     * buildEntity calls in getModel().
     */
    public static BoxStoreBuilder builder() {
        // getModel() runs on every builder() call, so each call produces fresh model bytes rather
        // than sharing a cached array.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AdRewardEntity_.__INSTANCE);
        builder.entity(PackageEntity_.__INSTANCE);
        builder.entity(VoiceEntity_.__INSTANCE);
        builder.entity(MyRecordEntity_.__INSTANCE);
        builder.entity(BannerEntity_.__INSTANCE);
        builder.entity(HelpItemEntity_.__INSTANCE);
        builder.entity(CommonTokenEntity_.__INSTANCE);
        builder.entity(CommonConfigEntity_.__INSTANCE);
        builder.entity(PackageLikeEntity_.__INSTANCE);
        builder.entity(AuthEntity_.__INSTANCE);
        builder.entity(CategoryEntity_.__INSTANCE);
        builder.entity(PackageIdInPageEntity_.__INSTANCE);
        builder.entity(CacheHistotyEntity_.__INSTANCE);
        builder.entity(HotKeywordEntity_.__INSTANCE);
        builder.entity(VoiceLikeEntity_.__INSTANCE);
        return builder;
    }

    /**
     * Produces the serialised model handed to BoxStoreBuilder. Entity ids 1 to 15 each appear
     * exactly once across the fifteen builder methods, though the call order is not id order:
     * PackageEntity, with id 11, is declared second.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // 15 and this uid are exactly the id and uid that buildEntityVoiceLikeEntity gives
        // VoiceLikeEntity, the highest entity id in the model; this pair tracks that highest
        // entity.
        int lastEntityId = 15;
        long lastEntityUid = 6007597593832051166L;
        modelBuilder.lastEntityId(lastEntityId, lastEntityUid);
        // Zero index and relation ids fit the model, since none of the entity builder methods
        // below declares an index or a relation.
        int lastIndexId = 0;
        long lastIndexUid = 0;
        modelBuilder.lastIndexId(lastIndexId, lastIndexUid);
        int lastRelationId = 0;
        long lastRelationUid = 0;
        modelBuilder.lastRelationId(lastRelationId, lastRelationUid);
        buildEntityAdRewardEntity(modelBuilder);
        buildEntityPackageEntity(modelBuilder);
        buildEntityVoiceEntity(modelBuilder);
        buildEntityMyRecordEntity(modelBuilder);
        buildEntityBannerEntity(modelBuilder);
        buildEntityHelpItemEntity(modelBuilder);
        buildEntityCommonTokenEntity(modelBuilder);
        buildEntityCommonConfigEntity(modelBuilder);
        buildEntityPackageLikeEntity(modelBuilder);
        buildEntityAuthEntity(modelBuilder);
        buildEntityCategoryEntity(modelBuilder);
        buildEntityPackageIdInPageEntity(modelBuilder);
        buildEntityCacheHistotyEntity(modelBuilder);
        buildEntityHotKeywordEntity(modelBuilder);
        buildEntityVoiceLikeEntity(modelBuilder);
        // Runs only after every buildEntity call above has closed its entity with entityDone(), so
        // all fifteen entities are complete when the model is serialised.
        return modelBuilder.build();
    }

    /**
     * Declares AdRewardEntity with entity id 1 and two long properties: id at property id 1 and
     * lastWatchTimeStamp at 2.
     */
    private static void buildEntityAdRewardEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AdRewardEntity");
        int lastEntityId = 1;
        long lastEntityUid = 7833484181902597192L;
        // lastPropertyId and its uid repeat the id and uid of the highest property declared below,
        // lastWatchTimeStamp; the same pairing holds in each of the fifteen entity methods.
        int lastPropertyId = 2;
        long lastPropertyUid = 5387202419495336498L;
        // The value named lastEntityId goes to id(), so it is this entity's own id (1 here), not
        // the model-wide highest id set in getModel().
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        // Each of the fifteen entities in this model passes entity flags 1.
        int flags = 1;
        entityBuilder.flags(flags);
        // Type codes line up with the Java field types visible in HelpItemEntity_,
        // HotKeywordEntity and MyRecordEntity: 6 for long, 9 for String and 5 for int.
        int type = 6;
        int id = 1;
        long uid = 9165438924443367587L;
        // 129 is the flag value on twelve of the fifteen id properties; MyRecordEntity,
        // PackageIdInPageEntity and CacheHistotyEntity pass 1 instead, which differs only in the
        // 128 bit.
        int flags1 = 129;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 6;
        id = 2;
        uid = 5387202419495336498L;
        // Non-id properties of type 1, 5 or 6 carry flag value 4 across the model, with
        // baiduTokenExpiredAt in CommonTokenEntity as the one exception; String properties set no
        // flags at all.
        flags1 = 4;
        entityBuilder.property("lastWatchTimeStamp", type)
                .id(id, uid)
                .flags(flags1);
        // Closes this entity on the shared ModelBuilder before getModel() opens the next one.
        entityBuilder.entityDone();
    }

    /**
     * Declares PackageEntity, entity id 11, with fifteen properties whose ids 1 to 15 follow
     * alphabetical name order, which puts the id property at property id 5 rather than 1.
     */
    private static void buildEntityPackageEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PackageEntity");
        int lastEntityId = 11;
        long lastEntityUid = 676905419766840324L;
        // 15 and this uid match voiceCount, the last property declared in this method.
        int lastPropertyId = 15;
        long lastPropertyUid = 1847498855151279332L;
        entityBuilder.id(lastEntityId, lastEntityUid)
                .lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 9;
        int id = 1;
        long uid = 1643789903036101974L;
        // String properties such as author get only a type and an id, with no flags call.
        entityBuilder.property("author", type)
                .id(id, uid);
        type = 9;
        id = 2;
        uid = 448691640957364558L;
        entityBuilder.property("authorAvatar", type)
                .id(id, uid);
        type = 5;
        id = 3;
        uid = 9169647081332177531L;
        int flags1 = 4;
        entityBuilder.property("categoryId", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 4;
        uid = 8652410459280251837L;
        flags1 = 4;
        entityBuilder.property("hotSort", type)
                .id(id, uid)
                .flags(flags1);
        type = 6;
        id = 5;
        uid = 2537130604547230594L;
        flags1 = 129;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 6;
        uid = 6832930734483057895L;
        entityBuilder.property("imageUrl", type)
                .id(id, uid);
        // Type 1 appears only on properties whose names begin with is: isHot here and in
        // PackageIdInPageEntity, and seven properties in CommonConfigEntity.
        type = 1;
        id = 7;
        uid = 2057828218283027992L;
        flags1 = 4;
        entityBuilder.property("isHot", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 8;
        uid = 8607381291870656736L;
        flags1 = 4;
        entityBuilder.property("page", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 9;
        uid = 1307569883811803306L;
        flags1 = 4;
        entityBuilder.property("sortVal", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 10;
        uid = 86006642506789354L;
        flags1 = 4;
        entityBuilder.property("status", type)
                .id(id, uid)
                .flags(flags1);
        // timestamp uses type 6, matching a long field, while the nearby counters such as
        // viewCount and voiceCount use the int code 5.
        type = 6;
        id = 11;
        uid = 5058173427943421592L;
        flags1 = 4;
        entityBuilder.property("timestamp", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 12;
        uid = 7928242404314981309L;
        entityBuilder.property("title", type)
                .id(id, uid);
        type = 5;
        id = 13;
        uid = 6673103982833820899L;
        flags1 = 4;
        entityBuilder.property("type", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 14;
        uid = 503216446894969304L;
        flags1 = 4;
        entityBuilder.property("viewCount", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 15;
        uid = 1847498855151279332L;
        flags1 = 4;
        entityBuilder.property("voiceCount", type)
                .id(id, uid)
                .flags(flags1);
        entityBuilder.entityDone();
    }

    /**
     * Declares VoiceEntity, entity id 14, with nine properties in alphabetical order; packageId is
     * stored as a plain int property, not a relation, which matches the model's zero relation id.
     */
    private static void buildEntityVoiceEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("VoiceEntity");
        int lastEntityId = 14;
        long lastEntityUid = 6453090177702615261L;
        int lastPropertyId = 9;
        long lastPropertyUid = 1308452911713632639L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 9;
        int id = 1;
        long uid = 6301283642124662444L;
        entityBuilder.property("desc", type)
                .id(id, uid);
        type = 6;
        id = 2;
        uid = 168258935394996234L;
        // 129 on the id property, as in most entities; this id sits at property id 2 because desc
        // sorts before it.
        int flags1 = 129;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 3;
        uid = 1459232066421999716L;
        entityBuilder.property("localPath", type)
                .id(id, uid);
        type = 5;
        id = 4;
        uid = 4400348258462474172L;
        flags1 = 4;
        entityBuilder.property("packageId", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 5;
        uid = 7347548361285451139L;
        entityBuilder.property("remoteUrl", type)
                .id(id, uid);
        type = 5;
        id = 6;
        uid = 1844872276968296551L;
        flags1 = 4;
        entityBuilder.property("sortVal", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 7;
        uid = 7092887313846741604L;
        flags1 = 4;
        entityBuilder.property("status", type)
                .id(id, uid)
                .flags(flags1);
        type = 6;
        id = 8;
        uid = 5670053830371165120L;
        flags1 = 4;
        entityBuilder.property("timestamp", type)
                .id(id, uid)
                .flags(flags1);
        // title is property id 9, the highest here, and its uid is the lastPropertyUid set at the
        // top of this method.
        type = 9;
        id = 9;
        uid = 1308452911713632639L;
        entityBuilder.property("title", type)
                .id(id, uid);
        entityBuilder.entityDone();
    }

    /**
     * Declares MyRecordEntity, entity id 10, whose five property ids follow the field order of the
     * MyRecordEntity class rather than alphabetical order, so soundLength comes last.
     */
    private static void buildEntityMyRecordEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MyRecordEntity");
        int lastEntityId = 10;
        long lastEntityUid = 7766557498721999129L;
        int lastPropertyId = 5;
        long lastPropertyUid = 5238955886567662165L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 6;
        int id = 1;
        long uid = 7931935789451555960L;
        // Id flag value 1 here, instead of the 129 most other entities use.
        int flags1 = 1;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 2;
        uid = 7205506197058925679L;
        entityBuilder.property("localPath", type)
                .id(id, uid);
        type = 9;
        id = 3;
        uid = 7414295029582050999L;
        entityBuilder.property("name", type)
                .id(id, uid);
        type = 6;
        id = 4;
        uid = 7628659375861371499L;
        flags1 = 4;
        entityBuilder.property("timestamp", type)
                .id(id, uid)
                .flags(flags1);
        // soundLength is property id 5 and is the lastPropertyId recorded above; it follows
        // timestamp because ids here track field order.
        type = 6;
        id = 5;
        uid = 5238955886567662165L;
        flags1 = 4;
        entityBuilder.property("soundLength", type)
                .id(id, uid)
                .flags(flags1);
        entityBuilder.entityDone();
    }

    /**
     * Declares BannerEntity, entity id 3, with six alphabetically ordered properties: long id,
     * Strings imageUrl, paramter and title, and ints sortVal and type.
     */
    private static void buildEntityBannerEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BannerEntity");
        int lastEntityId = 3;
        long lastEntityUid = 5620229360112943759L;
        int lastPropertyId = 6;
        long lastPropertyUid = 8645691858720387998L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 6;
        int id = 1;
        long uid = 2147306013350047093L;
        int flags1 = 129;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 2;
        uid = 5228544084889444865L;
        entityBuilder.property("imageUrl", type)
                .id(id, uid);
        type = 9;
        id = 3;
        uid = 2381636755143830513L;
        // The name string paramter is recorded exactly as written, so any code looking the
        // property up by name must use this spelling.
        entityBuilder.property("paramter", type)
                .id(id, uid);
        type = 5;
        id = 4;
        uid = 7416524529996500979L;
        flags1 = 4;
        entityBuilder.property("sortVal", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 5;
        uid = 7977129827137315495L;
        entityBuilder.property("title", type)
                .id(id, uid);
        type = 5;
        id = 6;
        uid = 8645691858720387998L;
        flags1 = 4;
        entityBuilder.property("type", type)
                .id(id, uid)
                .flags(flags1);
        entityBuilder.entityDone();
    }

    /**
     * Declares HelpItemEntity with entity id 8 and property ids 1 to 5 for id, outlink, sortVal,
     * title and type, the same ids and order as the Property fields in HelpItemEntity_.
     */
    private static void buildEntityHelpItemEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("HelpItemEntity");
        int lastEntityId = 8;
        long lastEntityUid = 6074728274568510435L;
        int lastPropertyId = 5;
        long lastPropertyUid = 1615462927256376227L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 6;
        int id = 1;
        long uid = 3711185233950036096L;
        // 129, the same id flag value most entities use; HelpItemEntity_ marks this property as
        // the id by passing true to its Property.
        int flags1 = 129;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 2;
        uid = 5462897663151261302L;
        entityBuilder.property("outlink", type)
                .id(id, uid);
        type = 5;
        id = 3;
        uid = 4003478975330583418L;
        flags1 = 4;
        entityBuilder.property("sortVal", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 4;
        uid = 487582197021152131L;
        entityBuilder.property("title", type)
                .id(id, uid);
        type = 5;
        id = 5;
        uid = 1615462927256376227L;
        flags1 = 4;
        entityBuilder.property("type", type)
                .id(id, uid)
                .flags(flags1);
        entityBuilder.entityDone();
    }

    /**
     * Declares CommonTokenEntity, entity id 7, whose id property sorts last at property id 3, so
     * lastPropertyId here points at the id property itself.
     */
    private static void buildEntityCommonTokenEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CommonTokenEntity");
        int lastEntityId = 7;
        long lastEntityUid = 7185074497635555627L;
        int lastPropertyId = 3;
        long lastPropertyUid = 2667406670822924256L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 9;
        int id = 1;
        long uid = 4607972325443130229L;
        entityBuilder.property("baiduToken", type)
                .id(id, uid);
        type = 6;
        id = 2;
        uid = 6935934399699643976L;
        // Flag value 2 here, unlike the 4 that every other non-id int and long property in this
        // model carries.
        int flags1 = 2;
        entityBuilder.property("baiduTokenExpiredAt", type)
                .id(id, uid)
                .flags(flags1);
        type = 6;
        id = 3;
        uid = 2667406670822924256L;
        flags1 = 129;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        entityBuilder.entityDone();
    }

    /**
     * Declares CommonConfigEntity, entity id 6, with fourteen properties in alphabetical order:
     * five Strings, the int floatDialogDelaySecond, the long id at property id 7, and seven type-1
     * properties named is....
     */
    private static void buildEntityCommonConfigEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CommonConfigEntity");
        int lastEntityId = 6;
        long lastEntityUid = 7163303400998208527L;
        int lastPropertyId = 14;
        long lastPropertyUid = 2455377234385164733L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 9;
        int id = 1;
        long uid = 9202033971308700061L;
        entityBuilder.property("adIdFullScreenVedio", type)
                .id(id, uid);
        type = 9;
        id = 2;
        uid = 25176905239863420L;
        entityBuilder.property("adIdTTRichFlow", type)
                .id(id, uid);
        type = 9;
        id = 3;
        uid = 528359517680964348L;
        entityBuilder.property("adIdTTSplash", type)
                .id(id, uid);
        type = 9;
        id = 4;
        uid = 8909840240586458757L;
        entityBuilder.property("adIdTTVedioReward", type)
                .id(id, uid);
        type = 9;
        id = 5;
        uid = 701933835986743025L;
        entityBuilder.property("adTTAppId", type)
                .id(id, uid);
        type = 5;
        id = 6;
        uid = 8689905654726628820L;
        // floatDialogDelaySecond is the only int property in this entity and carries the usual
        // flag value 4.
        int flags1 = 4;
        entityBuilder.property("floatDialogDelaySecond", type)
                .id(id, uid)
                .flags(flags1);
        type = 6;
        id = 7;
        uid = 5889742094007534520L;
        flags1 = 129;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 1;
        id = 8;
        uid = 3002766031829652968L;
        flags1 = 4;
        entityBuilder.property("isAutoShowHelpDialog", type)
                .id(id, uid)
                .flags(flags1);
        type = 1;
        id = 9;
        uid = 5810365776793514641L;
        flags1 = 4;
        entityBuilder.property("isMakeupNeedRate", type)
                .id(id, uid)
                .flags(flags1);
        type = 1;
        id = 10;
        uid = 1636113292708070662L;
        flags1 = 4;
        entityBuilder.property("isPrivacyPopupDialogAllowed", type)
                .id(id, uid)
                .flags(flags1);
        type = 1;
        id = 11;
        uid = 8166833261174054127L;
        flags1 = 4;
        entityBuilder.property("isRatedUs", type)
                .id(id, uid)
                .flags(flags1);
        type = 1;
        id = 12;
        uid = 518161189873500670L;
        flags1 = 4;
        entityBuilder.property("isRewordAdCanClose", type)
                .id(id, uid)
                .flags(flags1);
        type = 1;
        id = 13;
        uid = 749137574655767148L;
        flags1 = 4;
        entityBuilder.property("isShowFloatDialog", type)
                .id(id, uid)
                .flags(flags1);
        // isShowSplashAd is the last property, id 14, and its uid matches lastPropertyUid above.
        type = 1;
        id = 14;
        uid = 2455377234385164733L;
        flags1 = 4;
        entityBuilder.property("isShowSplashAd", type)
                .id(id, uid)
                .flags(flags1);
        entityBuilder.entityDone();
    }

    /**
     * Declares PackageLikeEntity, entity id 13, with eight properties; it repeats seven names from
     * PackageEntity and adds likeTimestamp, but every property has its own id and uid, so no
     * stored property is shared between the two entities.
     */
    private static void buildEntityPackageLikeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PackageLikeEntity");
        int lastEntityId = 13;
        long lastEntityUid = 5382496710055935271L;
        int lastPropertyId = 8;
        long lastPropertyUid = 4380541601067781030L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 5;
        int id = 1;
        long uid = 2552926236397984323L;
        int flags1 = 4;
        entityBuilder.property("categoryId", type)
                .id(id, uid)
                .flags(flags1);
        type = 6;
        id = 2;
        uid = 2752571490202138660L;
        flags1 = 129;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 3;
        uid = 2098846090517346984L;
        entityBuilder.property("imageUrl", type)
                .id(id, uid);
        // likeTimestamp is a long at property id 4, between imageUrl and sortVal in alphabetical
        // order.
        type = 6;
        id = 4;
        uid = 676548963673267938L;
        flags1 = 4;
        entityBuilder.property("likeTimestamp", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 5;
        uid = 1012179565573864047L;
        flags1 = 4;
        entityBuilder.property("sortVal", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 6;
        uid = 6816208949240914322L;
        flags1 = 4;
        entityBuilder.property("status", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 7;
        uid = 6118560975966049128L;
        entityBuilder.property("title", type)
                .id(id, uid);
        type = 5;
        id = 8;
        uid = 4380541601067781030L;
        flags1 = 4;
        entityBuilder.property("voiceCount", type)
                .id(id, uid)
                .flags(flags1);
        entityBuilder.entityDone();
    }

    /**
     * Declares AuthEntity, entity id 2, with nine properties in alphabetical order; userId is an
     * int, while id, lastUpdatedTimestamp, timestamp and vipExpiredAt are long.
     */
    private static void buildEntityAuthEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AuthEntity");
        int lastEntityId = 2;
        long lastEntityUid = 8105676913028154454L;
        int lastPropertyId = 9;
        long lastPropertyUid = 8274866719254736774L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 9;
        int id = 1;
        long uid = 7276219744119576552L;
        entityBuilder.property("headnodeUrl", type)
                .id(id, uid);
        type = 6;
        id = 2;
        uid = 4461895289692467550L;
        int flags1 = 129;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 6;
        id = 3;
        uid = 8012078042301602012L;
        flags1 = 4;
        entityBuilder.property("lastUpdatedTimestamp", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 4;
        uid = 679116437302286048L;
        entityBuilder.property("nickname", type)
                .id(id, uid);
        type = 9;
        id = 5;
        uid = 82043353067606664L;
        entityBuilder.property("serial", type)
                .id(id, uid);
        type = 6;
        id = 6;
        uid = 2219709634292715124L;
        flags1 = 4;
        entityBuilder.property("timestamp", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 7;
        uid = 6727766082247943511L;
        entityBuilder.property("token", type)
                .id(id, uid);
        type = 5;
        id = 8;
        uid = 5008978146116225030L;
        flags1 = 4;
        entityBuilder.property("userId", type)
                .id(id, uid)
                .flags(flags1);
        // vipExpiredAt is the last property, id 9, and supplies the lastPropertyId pair above.
        type = 6;
        id = 9;
        uid = 8274866719254736774L;
        flags1 = 4;
        entityBuilder.property("vipExpiredAt", type)
                .id(id, uid)
                .flags(flags1);
        entityBuilder.entityDone();
    }

    /**
     * Declares CategoryEntity, entity id 5, with five properties: long id and timestamp, int
     * sortVal and type, and a String title.
     */
    private static void buildEntityCategoryEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CategoryEntity");
        int lastEntityId = 5;
        long lastEntityUid = 2474827018048089440L;
        int lastPropertyId = 5;
        long lastPropertyUid = 5911900167863436068L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 6;
        int id = 1;
        long uid = 5493273807008859532L;
        int flags1 = 129;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 2;
        uid = 483984634774926505L;
        flags1 = 4;
        entityBuilder.property("sortVal", type)
                .id(id, uid)
                .flags(flags1);
        type = 6;
        id = 3;
        uid = 8698539598191053675L;
        flags1 = 4;
        entityBuilder.property("timestamp", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 4;
        uid = 4564207381785183508L;
        entityBuilder.property("title", type)
                .id(id, uid);
        type = 5;
        id = 5;
        uid = 5911900167863436068L;
        flags1 = 4;
        entityBuilder.property("type", type)
                .id(id, uid)
                .flags(flags1);
        entityBuilder.entityDone();
    }

    /**
     * Declares PackageIdInPageEntity, entity id 12, with the fifteen PackageEntity property names
     * plus srvId, sixteen in all; srvId sorts between sortVal and status, so each property after
     * it sits one id higher than in PackageEntity (status is 11 here and 10 there).
     */
    private static void buildEntityPackageIdInPageEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PackageIdInPageEntity");
        int lastEntityId = 12;
        long lastEntityUid = 1705219319296493078L;
        int lastPropertyId = 16;
        long lastPropertyUid = 6342648539834220398L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 9;
        int id = 1;
        long uid = 7665924681408489405L;
        entityBuilder.property("author", type)
                .id(id, uid);
        type = 9;
        id = 2;
        uid = 1231011728902978314L;
        entityBuilder.property("authorAvatar", type)
                .id(id, uid);
        type = 5;
        id = 3;
        uid = 9050163699919809426L;
        int flags1 = 4;
        entityBuilder.property("categoryId", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 4;
        uid = 1491571683092129289L;
        flags1 = 4;
        entityBuilder.property("hotSort", type)
                .id(id, uid)
                .flags(flags1);
        type = 6;
        id = 5;
        uid = 1772967959630254054L;
        // Id flag value 1, as in MyRecordEntity and CacheHistotyEntity, rather than 129.
        flags1 = 1;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 6;
        uid = 2780794989286320105L;
        entityBuilder.property("imageUrl", type)
                .id(id, uid);
        type = 1;
        id = 7;
        uid = 688847718562030892L;
        flags1 = 4;
        entityBuilder.property("isHot", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 8;
        uid = 1702107041482515714L;
        flags1 = 4;
        entityBuilder.property("page", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 9;
        uid = 8601121678731363561L;
        flags1 = 4;
        entityBuilder.property("sortVal", type)
                .id(id, uid)
                .flags(flags1);
        // srvId is a separate long property with flag value 4, distinct from the id property at
        // property id 5.
        type = 6;
        id = 10;
        uid = 1856381725700241477L;
        flags1 = 4;
        entityBuilder.property("srvId", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 11;
        uid = 937524695264467877L;
        flags1 = 4;
        entityBuilder.property("status", type)
                .id(id, uid)
                .flags(flags1);
        type = 6;
        id = 12;
        uid = 6070983172350016013L;
        flags1 = 4;
        entityBuilder.property("timestamp", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 13;
        uid = 5770658188151512192L;
        entityBuilder.property("title", type)
                .id(id, uid);
        type = 5;
        id = 14;
        uid = 1028738440636339198L;
        flags1 = 4;
        entityBuilder.property("type", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 15;
        uid = 5687242141259844473L;
        flags1 = 4;
        entityBuilder.property("viewCount", type)
                .id(id, uid)
                .flags(flags1);
        type = 5;
        id = 16;
        uid = 6342648539834220398L;
        flags1 = 4;
        entityBuilder.property("voiceCount", type)
                .id(id, uid)
                .flags(flags1);
        entityBuilder.entityDone();
    }

    /**
     * Declares CacheHistotyEntity, entity id 4, with four properties; the entity name string uses
     * the same spelling as the CacheHistotyEntity_ class that builder() registers.
     */
    private static void buildEntityCacheHistotyEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CacheHistotyEntity");
        int lastEntityId = 4;
        long lastEntityUid = 6533156393282739643L;
        int lastPropertyId = 4;
        long lastPropertyUid = 4311370406459717632L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 9;
        int id = 1;
        long uid = 1994030159232633215L;
        entityBuilder.property("cacheKey", type)
                .id(id, uid);
        type = 6;
        id = 2;
        uid = 3750084216341802094L;
        // Id flag value 1 here, the third entity besides MyRecordEntity and PackageIdInPageEntity
        // that does not use 129.
        int flags1 = 1;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 6;
        id = 3;
        uid = 9026968590799793482L;
        flags1 = 4;
        entityBuilder.property("lastUpdatedTimestamp", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 4;
        uid = 4311370406459717632L;
        entityBuilder.property("tag", type)
                .id(id, uid);
        entityBuilder.entityDone();
    }

    /**
     * Declares HotKeywordEntity with entity id 9 and properties id, name and sortVal at ids 1 to
     * 3, the same values HotKeywordEntity_ declares and HotKeywordEntityCursor reads as __ID_name
     * and __ID_sortVal.
     */
    private static void buildEntityHotKeywordEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("HotKeywordEntity");
        int lastEntityId = 9;
        long lastEntityUid = 4091377504382632357L;
        int lastPropertyId = 3;
        long lastPropertyUid = 5761101713246758498L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 6;
        int id = 1;
        long uid = 1146440881787124550L;
        int flags1 = 129;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 2;
        uid = 4417255815897027825L;
        entityBuilder.property("name", type)
                .id(id, uid);
        type = 5;
        id = 3;
        uid = 5761101713246758498L;
        flags1 = 4;
        entityBuilder.property("sortVal", type)
                .id(id, uid)
                .flags(flags1);
        entityBuilder.entityDone();
    }

    /**
     * Declares VoiceLikeEntity with entity id 15, the highest in the model, so its id and uid are
     * the pair getModel() passes to lastEntityId.
     */
    private static void buildEntityVoiceLikeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("VoiceLikeEntity");
        int lastEntityId = 15;
        long lastEntityUid = 6007597593832051166L;
        int lastPropertyId = 7;
        long lastPropertyUid = 5802066004284308896L;
        entityBuilder.id(lastEntityId, lastEntityUid).lastPropertyId(lastPropertyId, lastPropertyUid);
        int flags = 1;
        entityBuilder.flags(flags);
        int type = 6;
        int id = 1;
        long uid = 5444162980142720188L;
        int flags1 = 129;
        entityBuilder.property("id", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 2;
        uid = 5941746617110586068L;
        entityBuilder.property("localPath", type)
                .id(id, uid);
        // packageId is stored as an int property with flag 4, like VoiceEntity's packageId, but
        // under its own id and uid.
        type = 5;
        id = 3;
        uid = 227811601615010961L;
        flags1 = 4;
        entityBuilder.property("packageId", type)
                .id(id, uid)
                .flags(flags1);
        type = 9;
        id = 4;
        uid = 1909916660287403251L;
        entityBuilder.property("packageTiTle", type)
                .id(id, uid);
        type = 9;
        id = 5;
        uid = 8304055965824750464L;
        entityBuilder.property("remoteUrl", type)
                .id(id, uid);
        type = 6;
        id = 6;
        uid = 8382715740718003648L;
        flags1 = 4;
        entityBuilder.property("timestamp", type)
                .id(id, uid)
                .flags(flags1);
        // title is property id 7, the last one, and its uid is the lastPropertyUid set at the top
        // of this method.
        type = 9;
        id = 7;
        uid = 5802066004284308896L;
        entityBuilder.property("title", type)
                .id(id, uid);
        entityBuilder.entityDone();
    }

}
