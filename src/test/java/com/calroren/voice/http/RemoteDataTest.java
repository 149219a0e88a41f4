/*
 * Runs each group of RxRemoteDataFetcher calls end to end under Robolectric and checks both what
 * each call hands back and what it leaves in DataManager's entity boxes. Every call goes through
 * fetch, which waits on the Observable and turns an error into a test failure, or through fail,
 * which expects an error and returns its message. Steps within a test depend on earlier ones: the
 * Baidu token fetched first is put into the recognition request, and the Alipay order's sn is
 * passed to each verify. The DataManager and FetchStratgyManager singletons hold the state that
 * the assertions read.
 */
package com.calroren.voice.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.calroren.voice.AppTestBase;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.PackageEntity;
import com.calroren.voice.data.PackageIdInPageEntity_;
import com.calroren.voice.data.VoiceEntity_;

import io.reactivex.Observable;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each group of RxRemoteDataFetcher's calls against the voice API and Baidu stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest extends AppTestBase {
    /**
     * Singleton shared with the app code under test, so whatever a fetch stores here is what the
     * assertions read back.
     */
    private final RxRemoteDataFetcher fetcher = RxRemoteDataFetcher.getInstance();
    private final DataManager dataManager = DataManager.getInstance();

    /**
     * Puts PayTask's test status back to "6001" after every test, so the "9000" set in the sign-in
     * test cannot carry into a later test's pay flow.
     */
    @After
    public void unpaid() {
        PayTask.setResultStatusForTest("6001");
    }

    @Test
    public void listsStoreTheHomeAndPageThroughACategoryToItsLastPage() throws Exception {
        // The home call fills two boxes at once: four banners and three categories.
        fetch(fetcher.fetchIndexMainData());
        assertEquals(4, dataManager.bannerEntityBox.count());
        assertEquals(3, dataManager.categoryEntityBox.count());

        fetch(fetcher.fetchPackageListInCategory(1, 1));
        assertEquals(20, packagesInPage(1, 1));
        // After a full page of 20 the last page of category 1 is still unknown (-1); page 2
        // returns only 2 entries, and only then is 2 recorded as the last page.
        assertEquals(-1, FetchStratgyManager.getInstance().getPackageListLastPage(1));
        fetch(fetcher.fetchPackageListInCategory(1, 2));
        assertEquals(2, packagesInPage(1, 2));
        assertEquals(2, FetchStratgyManager.getInstance().getPackageListLastPage(1));
    }

    @Test
    public void detailStoresThePackageWithItsVoicesAndClicksAreCounted() throws Exception {
        fetch(fetcher.fetchPackageDetail(101));
        PackageEntity packageEntity = dataManager.packageEntityBox.get(101);
        assertEquals("吃鸡开黑语音", packageEntity.title);
        assertEquals("小声", packageEntity.author);
        assertEquals(2, dataManager.voiceEntityBox.query().equal(VoiceEntity_.packageId, 101).build().count());

        // Each click-count call returns the new total, so two calls in a row must differ by
        // exactly one.
        int first = (Integer) fetch(fetcher.fetchPackageClickCountUpdate(101)).responseParsed;
        int second = (Integer) fetch(fetcher.fetchPackageClickCountUpdate(101)).responseParsed;
        assertEquals(first + 1, second);
    }

    @Test
    public void aServerErrorCodeIsTheCallsMessage() throws Exception {
        // A server error code reaches the subscriber as an error whose message carries the code
        // and the name of the parser that rejected the reply.
        assertEquals("服务器返回错误[1001.ResponseParserPackageDetail]", fail(fetcher.fetchPackageDetail(99999)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchMatchesKeywordsInBothFormsAndStoresTheHotKeywords() throws Exception {
        JSONObject request = new JSONObject().put("keyword", "吃鸡");
        // Both search variants take the same request object and must find the same two packages
        // for the keyword.
        List<PackageEntity> plain = (List<PackageEntity>) fetch(fetcher.fetchSeachPackages2(request)).responseParsed;
        List<PackageEntity> encrypted = (List<PackageEntity>) fetch(fetcher.fetchSeachPackages(request)).responseParsed;
        assertEquals(2, plain.size());
        assertEquals(2, encrypted.size());
        for (PackageEntity packageEntity : plain) {
            assertTrue(packageEntity.title.contains("吃鸡"));
        }
        fetch(fetcher.fetchHotKeywords());
        assertEquals(5, dataManager.hotKeywordEntityBox.count());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void signInStoresTheUserAndOnlyAPaidOrderMakesItVip() throws Exception {
        // Signing in with the WeChat code stores the user, which is what makes isLogin true.
        fetch(fetcher.fetchWechatAuthInfo("standin-wx-test:1"));
        assertTrue(dataManager.isLogin());
        String nickname = dataManager.getCurrentUser().nickname;
        // Fetching the logged-in user again must leave the stored nickname unchanged.
        fetch(fetcher.fetchLoginedUserInfo());
        assertEquals(nickname, dataManager.getCurrentUser().nickname);
        assertEquals(2, ((List<VipPurchaseItemData>) fetch(fetcher.fetchInAppPurchaseInfo()).responseParsed).size());
        fetch(fetcher.fetchWechatPreparePayInfo(1));

        // The prepared Alipay order is a JSON object whose sn and orderString are used below.
        JSONObject order = (JSONObject) fetch(fetcher.fetchAlipayPreparePayInfo(1)).responseParsed;
        // Verifying with an empty result status is refused with code 1001 and must not grant VIP.
        assertEquals("服务器返回错误[1001.ResponseParserAlipayVerify]", fail(fetcher.fetchCheckAlipayVerify(order.getString("sn"), "")));
        assertFalse(dataManager.isCurrentVIP());
        // PayTask's test hook fixes the status payV2 reports, so the verify that follows sees
        // "9000".
        PayTask.setResultStatusForTest("9000");
        String result = new PayTask(null).payV2(order.getString("orderString"), true).get("resultStatus");
        assertEquals("9000", result);
        fetch(fetcher.fetchCheckAlipayVerify(order.getString("sn"), result));
        assertTrue(dataManager.isCurrentVIP());

        // Signing in with a QQ openid replaces the current user, and that account has not paid, so
        // VIP is false again.
        fetch(fetcher.fetchTencentAuthInfo(new JSONObject().put("openid", "qq-test")));
        assertFalse(dataManager.isCurrentVIP());
    }

    @Test
    public void baiduTokenIsStoredAndTheRecogniserAnswersFromTheAudio() throws Exception {
        fetch(fetcher.fecthBaiduVoiceToken());
        String token = dataManager.getCommonToken().baiduToken;
        // The token is read back from the stored common token rather than from the call's result.
        assertTrue(token.startsWith("24."));

        byte[] wav;
        try (InputStream in = getClass().getResourceAsStream("/standin/files/voice/v1.wav")) {
            wav = in.readAllBytes();
        }
        // NO_WRAP keeps the Base64 speech on one line inside the JSON field, and len is the raw
        // byte count before encoding.
        JSONObject request = new JSONObject().put("format", "wav").put("rate", 16000).put("token", token)
                .put("len", wav.length).put("speech", android.util.Base64.encodeToString(wav, android.util.Base64.NO_WRAP));
        // The recognised text arrives as a String whose chars are the reply's bytes taken as
        // ISO-8859-1; getting those bytes back and decoding them as UTF-8 recovers the Chinese
        // text.
        String latin1 = (String) fetch(fetcher.fecthBaiduVoiceRecognize(request)).responseParsed;
        // as BaiduVoiceManager reads it
        assertEquals("这段录音长1.9秒", new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        // The same request with a token the server does not know is rejected as a 1001 error.
        request.put("token", "24.unknown");
        assertEquals("服务器返回错误[1001.ResponseParserBaiduVoiceRecognize]", fail(fetcher.fecthBaiduVoiceRecognize(request)));
    }

    @Test
    public void configsHelpsAndUpdatesAreReadFromTheServer() throws Exception {
        fetch(fetcher.fetchConfigs());
        assertFalse(dataManager.getCommonConfig().isRewordAdCanClose);
        fetch(fetcher.fetchHelpList());
        assertEquals(3, dataManager.helpItemEntityBox.count());
        ResponseParserCheckUpdate.CheckUpdateResult update =
                (ResponseParserCheckUpdate.CheckUpdateResult) fetch(fetcher.fetchCheckUpdate(0)).responseParsed;
        assertTrue(update.isNeedUpdate);
        assertTrue(update.currentDownloadUrl.endsWith("files/voice-app.apk"));
        ResponseParserAutoUpdate.AutoUpdateResult auto =
                (ResponseParserAutoUpdate.AutoUpdateResult) fetch(fetcher.fetchAutoUpdate(Long.MAX_VALUE / 2)).responseParsed;
        assertFalse(auto.isNeedUpdate);
    }

    /**
     * Counts the package-id rows stored for one category and page, which is how a page's size is
     * measured.
     */
    private long packagesInPage(int categoryId, int page) {
        return dataManager.packageIdInPageEntityBox.query().equal(PackageIdInPageEntity_.categoryId, categoryId)
                .equal(PackageIdInPageEntity_.page, page).build().count();
    }

    /**
     * Both subscribe callbacks write into one reference, so the first value or error ends the
     * wait; an error is rethrown as an AssertionError with the cause attached.
     */
    private static HttpContext fetch(Observable<HttpContext> call) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        call.subscribe(result::set, result::set);
        assertTrue(await(() -> result.get() != null));
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        return (HttpContext) result.get();
    }

    /**
     * Values are ignored and only an error ends the wait, so a call that succeeds fails the await
     * assertion instead of returning.
     */
    private static String fail(Observable<HttpContext> call) throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        call.subscribe(ignored -> { }, error::set);
        assertTrue(await(() -> error.get() != null));
        return error.get().getMessage();
    }
}
