/*
 * Keeps one process-wide holder of ObjectBox boxes and small app settings, and offers typed reads
 * and writes over them. init must run before any other data method, because every box field is
 * assigned there from the application's BoxStore. Settings and the token each live in a single row
 * with id 1, which getCommonConfig and getCommonToken create on first use. Each setter reloads
 * that row, changes one field and puts the whole row back. Likes are copies of package or voice
 * fields keyed by the same id, so liking, unliking and checking are all lookups by that id.
 */
package com.calroren.voice.data;

import com.calroren.voice.RbApplication;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.LazyList;

public class DataManager {
    /**
     * Assigned in init and null until then.
     */
    private BoxStore boxStore;
    private static DataManager dataManager;

    /**
     * Created under the class lock, so creation happens at most once.
     */
    public static DataManager getInstance(){
        synchronized (DataManager.class){
            if (dataManager == null){
                dataManager = new DataManager();
            }
        }

        return dataManager;
    }

    /**
     * Public boxes, all null until init assigns them; callers use them directly, as saveMyRecord
     * does.
     */
    public Box<PackageEntity> packageEntityBox;
    public Box<PackageIdInPageEntity> packageIdInPageEntityBox;
    public Box<CategoryEntity> categoryEntityBox;
    public Box<VoiceEntity> voiceEntityBox;
    public Box<PackageLikeEntity> packageLikeEntityBox;
    public Box<VoiceLikeEntity> voiceLikeEntityBox;
    public Box<MyRecordEntity> myRecordEntityBox;
    public Box<AuthEntity> authEntityBox;
    public Box<BannerEntity> bannerEntityBox;
    public Box<HelpItemEntity> helpItemEntityBox;
    public Box<CommonConfigEntity> commonConfigEntityBox;
    public Box<AdRewardEntity> adRewardEntityBox;
    public Box<CacheHistotyEntity> cacheHistotyEntityBox;
    public Box<HotKeywordEntity> hotKeywordEntityBox;
    public Box<CommonTokenEntity> commonTokenEntityBox;

    public void init(RbApplication rbApplication){

        // Every box below is taken from this store.
        boxStore = rbApplication.getBoxStore();
        packageEntityBox = boxStore.boxFor(PackageEntity.class);
        packageIdInPageEntityBox = boxStore.boxFor(PackageIdInPageEntity.class);
        categoryEntityBox = boxStore.boxFor(CategoryEntity.class);
        voiceEntityBox = boxStore.boxFor(VoiceEntity.class);
        packageLikeEntityBox = boxStore.boxFor(PackageLikeEntity.class);
        voiceLikeEntityBox = boxStore.boxFor(VoiceLikeEntity.class);
        myRecordEntityBox = boxStore.boxFor(MyRecordEntity.class);
        authEntityBox = boxStore.boxFor(AuthEntity.class);
        bannerEntityBox = boxStore.boxFor(BannerEntity.class);
        helpItemEntityBox = boxStore.boxFor(HelpItemEntity.class);
        commonConfigEntityBox = boxStore.boxFor(CommonConfigEntity.class);
        adRewardEntityBox = boxStore.boxFor(AdRewardEntity.class);
        cacheHistotyEntityBox = boxStore.boxFor(CacheHistotyEntity.class);
        hotKeywordEntityBox = boxStore.boxFor(HotKeywordEntity.class);
        commonTokenEntityBox = boxStore.boxFor(CommonTokenEntity.class);

        // Keeps channelName non-null, since the ad id getters call equals on it.
        if (channelName == null){
            channelName = "default";
        }

        initSampleData();

        // These replace the field defaults, so getVersionCode returns -1 and getVersionName
        // returns v1.0.0 until init has run.
        versionCode = 1L;
        versionName = "1.0";

    }

    private String channelName = "default";
    private long versionCode = -1;
    private String versionName = "v1.0.0";

    public long getVersionCode(){
        return versionCode;
    }

    public String getVersionName(){
        return versionName;
    }

    /**
     * Returns the stored channel, first turning a null into default; any other value is returned
     * unchanged.
     */
    public String getCurrentChannel(){
        if (channelName == null || channelName.equals("default")){
            if (channelName == null){
                channelName = "default";
            }

            return channelName;
        }

        return channelName;
    }

    /**
     * 更新数据
     */
    private void updateDataIfNeed(){
        updateCategoriesIfNeed();
    }

    /**
     * 更新分类
     */
    private void updateCategoriesIfNeed(){
        getMaxCategoryTimestamp();
    }

    /**
     * orderDesc() sorts from the largest timestamp, so findFirst returns the largest.
     * Returns 0 when the box is empty.
     */
    private long getMaxCategoryTimestamp(){

        if (!categoryEntityBox.isEmpty()){
            CategoryEntity categoryEntity = categoryEntityBox
                    .query().orderDesc(CategoryEntity_.timestamp).build().findFirst();

            if (categoryEntity != null){
                return categoryEntity.timestamp;
            }
        }

        return 0;
    }

    /**
     * Same descending query as getMaxCategoryTimestamp, run over packages; returns 0 when none are
     * stored.
     */
    private long getMaxPackageTimestamp(){

        if (!packageEntityBox.isEmpty()){
            PackageEntity packageEntity = packageEntityBox
                    .query().orderDesc(PackageEntity_.timestamp).build().findFirst();

            if (packageEntity != null){
                return packageEntity.timestamp;
            }
        }

        return 0;
    }

    /**
     * Highest sortVal comes first; the LazyList loads each entity when it is accessed rather than
     * all at once.
     */
    public LazyList<CategoryEntity> getCategoryEntities(){
        return categoryEntityBox
                .query().orderDesc(CategoryEntity_.sortVal).build().findLazy();
    }

    /**
     * Matches rows on both categoryId and the stored page field, so a page is a saved column, not
     * an offset; highest sortVal comes first.
     */
    public LazyList<PackageEntity> getPackageList(int categoryId, int page){
        return packageEntityBox
                .query().equal(PackageEntity_.categoryId, categoryId)
                .equal(PackageEntity_.page, page)
                .orderDesc(PackageEntity_.sortVal).build().findLazy();
    }

    private void initSampleCategoryEntities(){
        // Empties the category box first, so the sample set below replaces whatever was stored.
        categoryEntityBox.removeAll();
        if (categoryEntityBox.isEmpty()){
            categoryEntityBox.put(new CategoryEntity(0, "\u5403\u9e21"));
            categoryEntityBox.put(new CategoryEntity(1, "\u738b\u8005"));
            categoryEntityBox.put(new CategoryEntity(2, "\u840c\u59b9"));
            categoryEntityBox.put(new CategoryEntity(3, "\u660e\u661f\u4e3b\u64ad"));
            categoryEntityBox.put(new CategoryEntity(4, "\u5c0f\u59d0\u59d0"));
            categoryEntityBox.put(new CategoryEntity(5, "\u5fa1\u59d0"));
        }
    }

    /**
     * Copies the shown package fields into a like row keyed by the package id. A later like of the
     * same package overwrites that row, so likeTimestamp holds the latest like.
     */
    public void likePackage(PackageEntity packageEntity){
        PackageLikeEntity packageLikeEntity = new PackageLikeEntity();

        packageLikeEntity.id = packageEntity.id;
        packageLikeEntity.categoryId = packageEntity.categoryId;
        packageLikeEntity.imageUrl = packageEntity.imageUrl;
        packageLikeEntity.likeTimestamp = System.currentTimeMillis();
        packageLikeEntity.title = packageEntity.title;
        packageLikeEntity.voiceCount = packageEntity.voiceCount;

        packageLikeEntityBox.put(packageLikeEntity);
    }

    /**
     * Removes the like row with that id, after which isPackageLiked returns false.
     */
    public void unLikePackage(int packageId){
        packageLikeEntityBox.remove(packageId);
    }

    public void likeVoice(VoiceEntity voiceEntity){
        VoiceLikeEntity voiceLikeEntity = new VoiceLikeEntity();
        voiceLikeEntity.id = voiceEntity.id;
        voiceLikeEntity.title = voiceEntity.title;
        voiceLikeEntity.packageId = voiceEntity.packageId;

        // 根据packageId获取词包的title
        if (voiceEntity.packageId != 0){
            PackageEntity packageEntity = packageEntityBox.get(voiceEntity.packageId);
            // A missing package, like a packageId of 0, leaves packageTiTle unset without stopping
            // the save.
            if (packageEntity != null){
                voiceLikeEntity.packageTiTle = packageEntity.title;
            }

        }

        voiceLikeEntity.localPath = voiceEntity.localPath;
        voiceLikeEntity.remoteUrl = voiceEntity.remoteUrl;
        // Stores the time of the like, not any time taken from the voice.
        voiceLikeEntity.timestamp = System.currentTimeMillis();

        voiceLikeEntityBox.put(voiceLikeEntity);
    }

    public void unLikeVoice(int voiceId){
        voiceLikeEntityBox.remove(voiceId);
    }

    /**
     * A package counts as liked exactly when a row with that id is in the like box.
     */
    public boolean isPackageLiked(int packageId){
        return packageLikeEntityBox.get(packageId) != null;
    }

    public boolean isVoiceLiked(int voiceId){
        return voiceLikeEntityBox.get(voiceId) != null;
    }



    /**
     * Reads row 1 without creating it, so this returns true until a config row has been saved.
     */
    public boolean isAutoShowHelpDialog(){
        CommonConfigEntity commonConfigEntity = commonConfigEntityBox.get(1);
        if (commonConfigEntity != null){
            return commonConfigEntity.isAutoShowHelpDialog;
        }

        return true;
    }

    public void setAutoShowHelpDialog(boolean autoShowHelpDialog) {
        // getCommonConfig creates and stores row 1 if it is absent, so the put below always
        // updates that row and keeps its other fields.
        CommonConfigEntity commonConfigEntity = getCommonConfig();

        commonConfigEntity.isAutoShowHelpDialog = autoShowHelpDialog;
        commonConfigEntityBox.put(commonConfigEntity);
    }

    /**
     * Like isAutoShowHelpDialog, but defaults to false when row 1 does not exist yet.
     */
    public boolean isRatedUs(){
        CommonConfigEntity commonConfigEntity = commonConfigEntityBox.get(1);
        if (commonConfigEntity != null){
            return commonConfigEntity.isRatedUs;
        }

        return false;
    }

    /**
     * Goes through getCommonConfig, which makes row 1 when it does not yet exist.
     */
    public void setRatedUs(){
        CommonConfigEntity commonConfigEntity = getCommonConfig();
        commonConfigEntity.isRatedUs = true;
        commonConfigEntityBox.put(commonConfigEntity);
    }

    public boolean isTestBuild(){
        return false;
    }

    /**
     * Stamps the recording with the current time in milliseconds; the id is not set here.
     */
    public void saveMyRecord(String name, String localPath, long soundLength) {
        MyRecordEntity myRecordEntity = new MyRecordEntity();
        myRecordEntity.name = name;
        myRecordEntity.localPath = localPath;
        myRecordEntity.timestamp = System.currentTimeMillis();
        myRecordEntity.soundLength = soundLength;

        // getInstance returns this same singleton once it exists.
        DataManager.getInstance().myRecordEntityBox.put(myRecordEntity);
    }

    public String getTTAdAppId(){
        return "5019038";
    }

    public void saveCurrentUser(int userId, String username, String token,
                                String avatarUrl, long vipExpiredAt, String mobile) {
        // The constructor takes userId, token, username, avatarUrl, vipExpiredAt, mobile, an order
        // that differs from this method's parameters.
        AuthEntity authEntity = new AuthEntity(userId,  token,  username,  avatarUrl,  vipExpiredAt,  mobile);

        authEntityBox.put(authEntity);
    }

    /**
     * Reads the row with id 1 and returns null when none is stored.
     */
    public AuthEntity getCurrentUser(){
        return authEntityBox.get(1);
    }

    public void removeCurrentUser(){

        authEntityBox.remove(1);
    }

    /**
     * Logged in needs a stored user with a positive userId and a non-empty token; a null token
     * counts as logged out.
     */
    public boolean isLogin(){
        AuthEntity authEntity = getCurrentUser();

        if (authEntity != null && authEntity.userId > 0
                && authEntity.token != null && !authEntity.token.isEmpty()){
            return true;
        }

        return false;
    }

    /**
     * Returns an empty string when no user is stored; a stored null token comes back as null.
     */
    public String getCurrentToken() {
        AuthEntity authEntity = getCurrentUser();

        if (authEntity != null){
            return authEntity.token;
        }

        return "";

    }

    /**
     * Does nothing when no user is stored.
     */
    public void updateCurrentVipExpiredAt(long vipExpiredAt) {
        AuthEntity authEntity = getCurrentUser();

        if (authEntity != null){
            authEntity.vipExpiredAt = vipExpiredAt;
            authEntityBox.put(authEntity);
        }
    }

    public void likePackage(int packageId) {
    }

    /**
     * vipExpiredAt is compared with currentTimeMillis, so it holds epoch milliseconds; a value
     * equal to now already counts as expired.
     */
    public boolean isCurrentVIP() {
        AuthEntity authEntity = getCurrentUser();

        if (authEntity != null){
            return authEntity.vipExpiredAt > System.currentTimeMillis();
        }

        return false;
    }

    /**
     * Returns row 1, creating and storing a default row the first time, so the config getters
     * below never get null from it.
     */
    public CommonConfigEntity getCommonConfig() {
        CommonConfigEntity commonConfigEntity = commonConfigEntityBox.get(1);

        if (commonConfigEntity != null){
            return commonConfigEntity;
        }

        commonConfigEntity = new CommonConfigEntity();
        commonConfigEntity.id = 1;
        commonConfigEntityBox.put(commonConfigEntity);
        return commonConfigEntity;
    }

    /**
     * Uses the same create-on-first-use scheme for the single token row with id 1.
     */
    public CommonTokenEntity getCommonToken() {
        CommonTokenEntity commonTokenEntity = commonTokenEntityBox.get(1);

        if (commonTokenEntity != null){
            return commonTokenEntity;
        }

        commonTokenEntity = new CommonTokenEntity();
        commonTokenEntity.id = 1;
        commonTokenEntityBox.put(commonTokenEntity);
        return commonTokenEntity;
    }

    /**
     * Either argument may be null; the cursor then sends that property with id 0, leaving it
     * without a value.
     */
    public void saveBaiduToken(String baiduToken, Long baiduTokenExpiredAt) {
        CommonTokenEntity commonTokenEntity = getCommonToken();

        commonTokenEntity.baiduToken = baiduToken;
        commonTokenEntity.baiduTokenExpiredAt = baiduTokenExpiredAt;

        commonTokenEntityBox.put(commonTokenEntity);
    }

    public void saveConfigDelaySecond(int delaySecond) {
        CommonConfigEntity commonConfigEntity = getCommonConfig();

        commonConfigEntity.floatDialogDelaySecond = delaySecond;

        commonConfigEntityBox.put(commonConfigEntity);
    }

    /**
     * Reading also goes through getCommonConfig, so calling a getter first may create row 1.
     */
    public int getConfigDelaySecond() {
        CommonConfigEntity commonConfigEntity = getCommonConfig();

        return commonConfigEntity.floatDialogDelaySecond;
    }

    public void saveConfigFloatDialog(boolean isShow) {
        CommonConfigEntity commonConfigEntity = getCommonConfig();

        commonConfigEntity.isShowFloatDialog = isShow;

        commonConfigEntityBox.put(commonConfigEntity);
    }

    public boolean isConfigShowFloatDialog() {
        CommonConfigEntity commonConfigEntity = getCommonConfig();

        return commonConfigEntity.isShowFloatDialog;
    }

    public void saveConfigShowSplashAd(boolean isShow) {
        CommonConfigEntity commonConfigEntity = getCommonConfig();

        commonConfigEntity.isShowSplashAd = isShow;

        commonConfigEntityBox.put(commonConfigEntity);
    }

    public boolean isConfigShowSplashAd() {
        CommonConfigEntity commonConfigEntity = getCommonConfig();

        return commonConfigEntity.isShowSplashAd;
    }

    public boolean isMakeupNeedRate() {
        CommonConfigEntity commonConfigEntity = getCommonConfig();

        return commonConfigEntity.isMakeupNeedRate;
    }

    /**
     * Returns the stored flag only for one named channel; every other channel, including default,
     * gets false.
     */
    public boolean isConfigRewoardVedioCanClose(){
        if (getCurrentChannel().equals("huawei")){
            CommonConfigEntity commonConfigEntity = getCommonConfig();
            return commonConfigEntity.isRewordAdCanClose;
        }else {
            return false;
        }
    }

    public boolean isPrivacyPopupDialogAllowed() {
        CommonConfigEntity commonConfigEntity = getCommonConfig();

        return commonConfigEntity.isPrivacyPopupDialogAllowed;
    }

    public void setPrivacyPopupDialogAllowed() {
        CommonConfigEntity commonConfigEntity = getCommonConfig();

        commonConfigEntity.isPrivacyPopupDialogAllowed = true;

        commonConfigEntityBox.put(commonConfigEntity);
    }

    /**
     * 1000*60*60*24 is 86,400,000 ms, one day, and fits in an int. For a watch at time T this
     * returns true before T plus 24 hours and false at or after it. No row means false.
     */
    public boolean hasVoiceAdReward(long id) {
        AdRewardEntity adRewardEntity = adRewardEntityBox.get(id);

        if (adRewardEntity != null){
            if (System.currentTimeMillis() - adRewardEntity.lastWatchTimeStamp < 1000*60*60*24){
                return true;
            }
        }

        return false;
    }

    /**
     * Replaces any earlier row for that id, which restarts the one-day window checked by
     * hasVoiceAdReward.
     */
    public void updateVoiceAdReward(long id) {
        AdRewardEntity adRewardEntity = new AdRewardEntity();
        adRewardEntity.id = id;
        adRewardEntity.lastWatchTimeStamp = System.currentTimeMillis();
        adRewardEntityBox.put(adRewardEntity);
    }

    /**
     * Refreshes the stored copy only when the package is liked; likeTimestamp is left as it was.
     */
    public void updateLikedPackageInfoIfExist(PackageEntity packageEntity) {
        PackageLikeEntity packageLikeEntity = packageLikeEntityBox.get(packageEntity.id);

        if (packageLikeEntity != null){

            packageLikeEntity.categoryId = packageEntity.categoryId;
            packageLikeEntity.imageUrl = packageEntity.imageUrl;
            packageLikeEntity.title = packageEntity.title;
            packageLikeEntity.voiceCount = packageEntity.voiceCount;
            packageLikeEntityBox.put(packageLikeEntity);
        }

    }

    /**
     * Finds the like row by srvId rather than by an id field, then copies the same four fields.
     */
    public void updateLikedPackageInfoIfExist(PackageIdInPageEntity packageEntity) {
        PackageLikeEntity packageLikeEntity = packageLikeEntityBox.get(packageEntity.srvId);

        if (packageLikeEntity != null){

            packageLikeEntity.categoryId = packageEntity.categoryId;
            packageLikeEntity.imageUrl = packageEntity.imageUrl;
            packageLikeEntity.title = packageEntity.title;
            packageLikeEntity.voiceCount = packageEntity.voiceCount;
            packageLikeEntityBox.put(packageLikeEntity);
        }
    }

    /**
     * Sets packageTiTle on every liked voice whose packageId equals srvId, with one put per row;
     * no match means no writes.
     */
    public void updateLikedVoiceInfoIfExist(PackageIdInPageEntity packageEntity) {
        List<VoiceLikeEntity> voiceLikeEntities = voiceLikeEntityBox
                .query().equal(VoiceLikeEntity_.packageId, packageEntity.srvId).build().find();
        for (VoiceLikeEntity voiceLikeEntity: voiceLikeEntities){
            voiceLikeEntity.packageTiTle = packageEntity.title;
            voiceLikeEntityBox.put(voiceLikeEntity);
        }
    }

    /**
     * Changes only voiceCount; no row means no write.
     */
    public void updateLikedPackageVoiceCountIfExist(long id, int voiceCount) {
        PackageLikeEntity packageLikeEntity = packageLikeEntityBox.get(id);
        if (packageLikeEntity != null){
            packageLikeEntity.voiceCount = voiceCount;
            packageLikeEntityBox.put(packageLikeEntity);
        }
    }

    /**
     * Stores the four ids in config row 1 with a single put.
     */
    public void saveTTAdConfig(String adTTAppId, String adIdTTSplash, String adIdTTVedioReward, String adIdTTRichFlow) {
        CommonConfigEntity commonConfigEntity = getCommonConfig();

        commonConfigEntity.adTTAppId = adTTAppId;
        commonConfigEntity.adIdTTSplash = adIdTTSplash;
        commonConfigEntity.adIdTTRichFlow = adIdTTRichFlow;
        commonConfigEntity.adIdTTVedioReward = adIdTTVedioReward;

        commonConfigEntityBox.put(commonConfigEntity);
    }

    /**
     * Picks one of two fixed ids by comparing channelName, which init keeps non-null for this
     * equals call.
     */
    public String getTTAdIdSplash(){
        return channelName.equals("mianhuatang") ? "819038999" : "887294193";
    }

    public String getTTAdIdRichFlow(){
        return channelName.equals("mianhuatang") ? "919038794" : "945020692";
    }

    public String getTTAdIdVedioReward(){
        return channelName.equals("mianhuatang") ? "919038748" : "945020694";
    }

    /**
     * Returns the same fixed id for every channel.
     */
    public String getTTAdIdFullScreenVedio(){
        return "945038706";
    }

    public String getTTAdIdRichFlowLast(){
        return "945060232";
    }

    private void initSampleData(){
    }
}
