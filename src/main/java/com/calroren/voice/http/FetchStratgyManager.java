/*
 * Tracks which remote fetches are running or finished, and when cached data was last refreshed, so
 * callers can skip duplicate or too-frequent requests. Fetch status per string tag and the last
 * page per category are held in in-memory maps on one shared instance, so they start empty in each
 * new process. Refresh times are kept as CacheHistotyEntity rows, keyed by a string and looked up
 * through the DataManager box. Each isXxxNeedUpdate check pairs with a syncXxx call that stamps
 * the current time, and callers make that call after a successful fetch; until they do, the check
 * keeps returning true.
 */
package com.calroren.voice.http;

import com.calroren.voice.data.CacheHistotyEntity;
import com.calroren.voice.data.CacheHistotyEntity_;
import com.calroren.voice.data.DataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 因为数据都是远程获取的，该类主要解决，请求并发，重复请求的问题
 */

public class FetchStratgyManager {
    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static FetchStratgyManager fetchStratgyManager;
    /**
     * Keys have the form "last_page_in_category_<n>" and values are the last page recorded for
     * that category.
     */
    private Map<String, Integer> mapPackageListLastPage = new HashMap<>();
    /**
     * Status per fetch tag; a tag that was never set reads as NONE through getDataFetchStatus.
     */
    private Map<String, FetchStatus> mapRemoteDataFetching = new HashMap<>();

    public enum FetchStatus{
        NONE,
        FETCHING,
        FETCHED_SUCCEED
    }

    /**
     * Creates the instance on the first call. The second null check inside the class lock stops
     * two threads that both saw null from each creating an instance.
     */
    public static FetchStratgyManager	getInstance() {
        if(fetchStratgyManager == null) {
            synchronized (FetchStratgyManager.class) {
                if(fetchStratgyManager == null) fetchStratgyManager = new FetchStratgyManager();
            }
        }
        synchronized (FetchStratgyManager.class) {
            return fetchStratgyManager;
        }
    }

    /** 获取数据获取的状态 */
    public FetchStatus getDataFetchStatus(String dataFetchTag) {
        // A tag with no entry falls through to NONE, so a fresh tag counts as not yet fetched.
        if(mapRemoteDataFetching.containsKey(dataFetchTag)) return mapRemoteDataFetching.get(dataFetchTag);
        return FetchStatus.NONE;
    }

    /** 同步数据获取的状态 */
    public void setDataFetchStatus(String dataFetchTag, FetchStatus fetchStatus) {
        mapRemoteDataFetching.put(dataFetchTag, fetchStatus);
    }

    /** 专辑列表的第一页是否正在获取 */
    public boolean isPackageListFirstPageFetched(int category) {
        // Must match the format in setPackageListFirstPageFetchStatus; for example, category 3
        // gives "package_list_in_category_3_page_1" in both.
        String dataFetchTag = String.format("package_list_in_category_%d_page_1", category);
        FetchStatus fetchStatus = getDataFetchStatus(dataFetchTag);
        // FETCHING counts as fetched too, so a second request for the first page is skipped while
        // one is still in flight.
        return fetchStatus == FetchStatus.FETCHED_SUCCEED || fetchStatus == FetchStatus.FETCHING;
    }

    /** 同步专辑列表的第一页是否正在获取 */
    public void setPackageListFirstPageFetchStatus(int category, FetchStatus fetchStatus) {
        String dataFetchTag = String.format("package_list_in_category_%d_page_1", category);
        setDataFetchStatus(dataFetchTag, fetchStatus);
    }

    /** 拿到专辑列表的最后一页 */
    public int getPackageListLastPage(int category) {
        String dataFetchTag = String.format("last_page_in_category_%d", category);
        // -1 means no last page has been recorded for this category yet.
        if(mapPackageListLastPage.containsKey(dataFetchTag)) return mapPackageListLastPage.get(dataFetchTag);
        return -1;
    }

    /** 同步专辑列表的最后一页 */
    public void setPackageListLastPage(int category, int lastPage) {
        String dataFetchTag = String.format("last_page_in_category_%d", category);
        mapPackageListLastPage.put(dataFetchTag, lastPage);
    }

   /** 专辑详情是否需要更新 */
    public boolean	isPackageDetailNeenUpdate(long packageId) {
       // Id 0 is treated as no package and never needs an update.
       if(packageId == 0) return false;
       // Package 42 gives "package_42", the same key that syncPackageDetailUpdateTime writes.
       String cacheKey = String.format("package_%d", packageId);
       CacheHistotyEntity cacheHistoty = DataManager.getInstance().cacheHistotyEntityBox.query().equal(CacheHistotyEntity_.cacheKey, cacheKey).build().findFirst();
       if(cacheHistoty == null) return true;
       // 300000 ms is five minutes. An update 200000 ms ago returns false; one 300001 ms ago
       // returns true.
       if(System.currentTimeMillis() - cacheHistoty.lastUpdatedTimestamp > 300000L) return true;
       return false;
    }

    /**
     * Stamps the current time on this package's cache row, creating the row on first use, which
     * restarts the five-minute window that isPackageDetailNeenUpdate checks.
     */
    public void syncPackageDetailUpdateTime(long packageId) {
        String cacheKey = String.format("package_%d", packageId);
        CacheHistotyEntity cacheHistoty = DataManager.getInstance().cacheHistotyEntityBox.query().equal(CacheHistotyEntity_.cacheKey, cacheKey).build().findFirst();
        if(cacheHistoty == null) {
            cacheHistoty = new CacheHistotyEntity();
            cacheHistoty.cacheKey = cacheKey;
        }
        cacheHistoty.lastUpdatedTimestamp = System.currentTimeMillis();
        DataManager.getInstance().cacheHistotyEntityBox.put(cacheHistoty);
    }

    /** 首页内容是否需要更新 */
    public boolean	isIndexMainDataNeedUpdate() {
        // Fixed key, shared with syncIndexMainDataUpdateTime.
        String cacheKey = "index_main_data";
        CacheHistotyEntity cacheHistoty = DataManager.getInstance().cacheHistotyEntityBox.query().equal(CacheHistotyEntity_.cacheKey, cacheKey).build().findFirst();
        if(cacheHistoty == null) return true;
        if(System.currentTimeMillis() - cacheHistoty.lastUpdatedTimestamp > 300000L) return true;
        return false;
    }

    public void syncIndexMainDataUpdateTime() {
        String cacheKey = "index_main_data";
        CacheHistotyEntity cacheHistoty = DataManager.getInstance().cacheHistotyEntityBox.query().equal(CacheHistotyEntity_.cacheKey, cacheKey).build().findFirst();
        if(cacheHistoty == null) {
            cacheHistoty = new CacheHistotyEntity();
            cacheHistoty.cacheKey = cacheKey;
        }
        cacheHistoty.lastUpdatedTimestamp = System.currentTimeMillis();
        DataManager.getInstance().cacheHistotyEntityBox.put(cacheHistoty);
    }

    /** 用户信息是否要更新 */
    public boolean	isLoginedUserInfoNeedUpdate() {
        // When no user is logged in it reports that no update is needed, so no user-info request
        // follows.
        if(!DataManager.getInstance().isLogin()) return false;
        String cacheKey = "logined_user_info";
        CacheHistotyEntity cacheHistoty = DataManager.getInstance().cacheHistotyEntityBox.query().equal(CacheHistotyEntity_.cacheKey, cacheKey).build().findFirst();
        if(cacheHistoty == null) return true;
        if(System.currentTimeMillis() - cacheHistoty.lastUpdatedTimestamp > 300000L) return true;
        return false;
    }

    public void syncLoginedUserInfoNeedUpdate() {
        // Logged out means nothing is stamped, matching the check above, which also ignores
        // logged-out state.
        if(!DataManager.getInstance().isLogin()) return;
        String cacheKey = "logined_user_info";
        CacheHistotyEntity cacheHistoty = DataManager.getInstance().cacheHistotyEntityBox.query().equal(CacheHistotyEntity_.cacheKey, cacheKey).build().findFirst();
        if(cacheHistoty == null) {
            cacheHistoty = new CacheHistotyEntity();
            cacheHistoty.cacheKey = cacheKey;
        }
        cacheHistoty.lastUpdatedTimestamp = System.currentTimeMillis();
        DataManager.getInstance().cacheHistotyEntityBox.put(cacheHistoty);
    }
}
