/*
 * Builds JSON request bodies for each backend endpoint and turns every call into an RxJava
 * Observable backed by one shared Volley queue. Each public fetch method composes a URL from
 * HttpGlobal.baseHost (or another host) and fills a JSONObject. It passes both, with a matching
 * ResponseParser, to fetchData. When subscribed, fetchData queues an HttpJsonRequest tagged with
 * its URL, then parses the JSONObject delivered through the emitter into an HttpContext. init must
 * run once with a Context before any fetch is subscribed, because addRequest and cancelRequest use
 * the queue it creates.
 */
package com.calroren.voice.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class RxRemoteDataFetcher {
    private static RxRemoteDataFetcher remoteDataFetcher;

    private RequestQueue requestQueue;

    /**
     * Lazily creates the one instance under the class lock, so concurrent first calls still share
     * a single object and therefore a single request queue.
     */
    public static RxRemoteDataFetcher getInstance() {
        synchronized (RxRemoteDataFetcher.class) {
            if (remoteDataFetcher == null) {
                remoteDataFetcher = new RxRemoteDataFetcher();
            }
            return remoteDataFetcher;
        }
    }

    /**
     * Only the first call creates the queue; later calls, even with another Context, keep the
     * existing one. Until this has run, requestQueue is null and addRequest or cancelRequest fail.
     */
    public void init(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.start();
        }
    }

    /**
     * The tag lets cancelRequest drop the request later; fetchData always passes the URL as the
     * tag.
     */
    public void addRequest(HttpJsonRequest request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * Cancels every queued request with this tag, so passing a URL cancels all pending fetches to
     * that URL, not just the latest one.
     */
    public void cancelRequest(String tag) {
        requestQueue.cancelAll(tag);
    }

    /**
     * Shared core of every fetch: sends the given body to the URL and pairs the parsed response
     * with that same body in an HttpContext. The isNeedAuthorization flag and the emitter are
     * passed on to HttpJsonRequest unchanged.
     */
    private Observable<HttpContext> fetchData(
            int method,
            String url,
            JSONObject requestUnEcrypted,
            final ResponseParser responseParser,
            boolean isNeedAuthorization) {
        // Observable.create defers the work, so nothing is queued until subscription, and each new
        // subscription queues a separate request. subscribeOn runs the queueing on an IO thread,
        // and observeOn moves the parse below onto a computation thread, which the log line
        // reports.
        return Observable.create((ObservableEmitter<JSONObject> emitter) ->
                addRequest(new HttpJsonRequest(
                        method, url, isNeedAuthorization, requestUnEcrypted, emitter)
                        , url))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(jsonResp -> {
                    Log.d("voicepp2", " map doParse 工作线程是: " + Thread.currentThread().getName());
                    HttpContext httpContext = new HttpContext();
                    // The request object itself is stored, not a copy, so later changes by the
                    // caller show up in the HttpContext.
                    httpContext.requestUnEncrypted = requestUnEcrypted;
                    // An exception thrown by doParse is delivered to subscribers as onError by
                    // map, and no HttpContext is emitted for that response.
                    httpContext.responseParsed = responseParser.doParse(requestUnEcrypted, jsonResp);
                    return httpContext;
                });
    }

    //获取首页数据
    public Observable<HttpContext> fetchIndexMainData() {
        String url = HttpGlobal.baseHost + "index2";
        JSONObject unEncrypted = new JSONObject();
        return fetchData(Request.Method.POST, url, unEncrypted
                , new ResponseParserIndexMain(), false);
    }

    //获取套餐列表数据
    public Observable<HttpContext> fetchPackageListInCategory(int categoryId, int page) {
        String url = HttpGlobal.baseHost + "packages3";

        JSONObject requestUnEncrypted = new JSONObject();
        try {
            // With categoryId 3 and page 2, the body is {"category_id":3,"page":2}, posted to
            // baseHost + "packages3".
            requestUnEncrypted.put("category_id", categoryId);
            requestUnEncrypted.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fetchData(Request.Method.POST, url, requestUnEncrypted, new ResponseParserPackageList2(), false);
    }

    //获取套餐详情数据
    public Observable<HttpContext> fetchPackageDetail(int packageId) {
        String url = HttpGlobal.baseHost + "package2";

        JSONObject requestUnEncrypted = new JSONObject();

        try {
            requestUnEncrypted.put("package_id", packageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return fetchData(Request.Method.POST, url, requestUnEncrypted, new ResponseParserPackageDetail(), false);
    }

    //获取配置信息
    public Observable<HttpContext> fetchConfigs() {
        String url = HttpGlobal.baseHost + "configs2";

        JSONObject requestUnEncrypted = new JSONObject();

        return fetchData(Request.Method.POST, url, requestUnEncrypted, new ResponseParserConfigs(), false);
    }

    //获取用户登录资料
    public Observable<HttpContext> fetchLoginedUserInfo() {
        String url = HttpGlobal.baseHost + "user/login2";

        JSONObject requestUnEncrypted = new JSONObject();
        // Passes true for isNeedAuthorization, as do the WeChat and Alipay prepare calls and the
        // Alipay verify call; every other fetch passes false.
        return fetchData(Request.Method.POST, url, requestUnEncrypted, new ReponseParserUserInfo(), true);
    }

    //获取微信登录凭证
    public Observable<HttpContext> fetchWechatAuthInfo(String code) {
        String url = HttpGlobal.baseHost + "wechat/auth2";
        JSONObject requestUnEncrypted = new JSONObject();
        try {
            requestUnEncrypted.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fetchData(Request.Method.POST, url, requestUnEncrypted,
                new ResponseParserWechatAuthInfo(), false);
    }

    //获取腾讯登录凭证
    public Observable<HttpContext> fetchTencentAuthInfo(JSONObject values) {
        String url = HttpGlobal.baseHost + "tencent/auth2";
        // The caller's JSONObject is used as the body and kept in the HttpContext by reference, so
        // mutating it after the call also changes the HttpContext's requestUnEncrypted.
        JSONObject requestUnEncrypted = values;
        return fetchData(Request.Method.POST, url, requestUnEncrypted,
                new ResponseParserTencentAuthInfo(), false);
    }

    public Observable<HttpContext> fetchWechatPreparePayInfo(int packageId) {
        String url = HttpGlobal.baseHost + "wxpay/prepare2";
        JSONObject requestUnEncrypted = new JSONObject();
        try {
            // The package id goes under the key item_id here and in the Alipay prepare call,
            // unlike package_id in fetchPackageDetail.
            requestUnEncrypted.put("item_id", packageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fetchData(Request.Method.POST, url, requestUnEncrypted,
                new ResponseParserWechatPayPrepare(), true);
    }

    public Observable<HttpContext> fetchAlipayPreparePayInfo(int packageId) {
        String url = HttpGlobal.baseHost + "alipay/prepare";
        JSONObject requestUnEncrypted = new JSONObject();
        try {
            requestUnEncrypted.put("item_id", packageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fetchData(Request.Method.POST, url, requestUnEncrypted,
                new ResponseParserAlipayPrepare(), true);
    }

    //to verify the paying result from alipay app
    public Observable<HttpContext> fetchCheckAlipayVerify(String alipaySN, String resultString) {
        String url = HttpGlobal.baseHost + "alipay/verify";
        JSONObject requestUnEncrypted = new JSONObject();
        try {
            requestUnEncrypted.put("sn", alipaySN);
            requestUnEncrypted.put("resultString", resultString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fetchData(Request.Method.POST, url, requestUnEncrypted,
                new ResponseParserAlipayVerify(), true);
    }

    //获取订阅服务的主要信息
    public Observable<HttpContext> fetchInAppPurchaseInfo() {
        String url = HttpGlobal.baseHost + "purchase-info2";
        JSONObject requestUnEncrypted = new JSONObject();
        return fetchData(Request.Method.POST, url, requestUnEncrypted,
                new ResponseParserInAppPurchaseInfo(), false);
    }

    //获取帮助数据
    public Observable<HttpContext> fetchHelpList() {
        String url = HttpGlobal.baseHost + "helps";
        JSONObject requestUnEncrypted = new JSONObject();
        // GET endpoints that need parameters put them in the URL path, as fetchCheckUpdate does;
        // this call sends an empty JSONObject.
        return fetchData(Request.Method.GET, url, requestUnEncrypted,
                new ResponseParserHelpList(), false);
    }

    //获取版本检测数据
    public Observable<HttpContext> fetchCheckUpdate(long timestamp) {
        // %d writes the long in decimal, so timestamp 42 gives the URL baseHost +
        // "check-update/42"; fetchAutoUpdate builds its URL the same way.
        String checkUpdate = String.format("check-update/%d", timestamp);
        String url = HttpGlobal.baseHost + checkUpdate;
        return fetchData(Request.Method.GET, url, new JSONObject(),
                new ResponseParserCheckUpdate(), false);
    }

    //获取是否完全自动更新的数据
    public Observable<HttpContext> fetchAutoUpdate(long timestamp) {
        String autoUpdate = String.format("auto-update/%d", timestamp);
        String url = HttpGlobal.baseHost + autoUpdate;
        return fetchData(Request.Method.GET, url, new JSONObject(),
                new ResponseParserAutoUpdate(), false);
    }

    //更新点击量
    public Observable<HttpContext> fetchPackageClickCountUpdate(int packageId) {
        String url = HttpGlobal.baseHost + "click";
        JSONObject requestUnEncrypted = new JSONObject();
        try {
            // The fixed type "package" names the kind of item, e.g. packageId 7 gives
            // {"type":"package","id":7}.
            requestUnEncrypted.put("type", "package");
            requestUnEncrypted.put("id", packageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fetchData(Request.Method.POST, url, requestUnEncrypted,
                new ResponseParserClickCount(), false);
    }

    //搜索
    public Observable<HttpContext> fetchSeachPackages(JSONObject requestUnEncrypted) {
        String url = HttpGlobal.baseHost + "search";
        return fetchData(Request.Method.POST, url, requestUnEncrypted,
                new ResponseParserPackageSearchResult(), false);
    }

    //搜索热字
    public Observable<HttpContext> fetchHotKeywords() {
        String url = HttpGlobal.baseHost + "hot-keywords";
        return fetchData(Request.Method.GET, url, new JSONObject(),
                new ResponseParserHotKeywords(), false);
    }

    //搜索
    public Observable<HttpContext> fetchSeachPackages2(JSONObject requestUnEncrypted) {
        // Takes the same caller-built body as fetchSeachPackages; the two differ only in endpoint
        // and parser.
        String url = HttpGlobal.baseHost + "search2";
        return fetchData(Request.Method.POST, url, requestUnEncrypted,
                new ResponseParserPackageSearchResult2(), false);
    }

    //下载语音识别的token值
    public Observable<HttpContext> fecthBaiduVoiceToken() {
        String url = HttpGlobal.baseHost + "baidu/token";
        return fetchData(Request.Method.GET, url, new JSONObject(),
                new ResponseParserBaiduToken(), false);
    }

    //百度语音识别
    public Observable<HttpContext> fecthBaiduVoiceRecognize(JSONObject jsonRequest) {
        // Baidu's own host, not HttpGlobal.baseHost; the body comes from the caller.
        String url = HttpGlobal.baiduVopUrl;
        return fetchData(Request.Method.POST, url, jsonRequest,
                new ResponseParserBaiduVoiceRecognize(), false);
    }


}
