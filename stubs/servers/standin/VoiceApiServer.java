/*
 * Stand-in for the voice API (HttpGlobal.baseHost): home, package lists and details, search,
 * configs, helps, updates, view counts, users and VIP payments, all from the data file and the
 * state that requests change. Payloads the app decrypts are encrypted with the app's own keys.
 */
package standin;

import com.calroren.voice.util.AESEncoderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceApiServer extends StandInServer {
    static final String KEY_INDEX_MAIN = "voiceIndexKey016";
    static final String KEY_PACKAGE_LIST = "voicePkgListKey1";
    static final String KEY_PACKAGE_DETAIL = "voicePkgDetail16";
    static final String KEY_SEARCH = "voiceSearchKey16";
    static final int PAGE_SIZE = 20;

    private final JSONObject data;
    private final String fileHostUrl;
    private final BaiduSpeechServer baidu;
    private final Map<Integer, Integer> viewCounts = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> usersByAccount = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    VoiceApiServer(JSONObject data, String fileHostUrl, BaiduSpeechServer baidu) {
        this.data = data;
        this.fileHostUrl = fileHostUrl;
        this.baidu = baidu;
    }

    /**
     * How many views were counted for a package since the start.
     */
    public int views(int packageId) {
        return viewCounts.getOrDefault(packageId, 0);
    }

    @Override
    protected void handle(Request request) throws Exception {
        String path = request.path.replaceFirst("^/api/", "");
        // Alipay's notify comes as a form, every other call as JSON
        JSONObject body = path.equals("alipay/notify") ? new JSONObject() : request.json();
        if (path.equals("index2")) {
            request.sendJson(ok(AESEncoderUtil.encode(index().toString(), KEY_INDEX_MAIN)));
        } else if (path.equals("packages3")) {
            request.sendJson(ok(AESEncoderUtil.encode(page(body.getInt("category_id"), body.getInt("page")).toString(), KEY_PACKAGE_LIST)));
        } else if (path.equals("package2")) {
            JSONObject found = findPackage(body.optInt("package_id"));
            request.sendJson(found == null ? error(404, "语音包不存在")
                    : ok(AESEncoderUtil.encode(detail(found).toString(), KEY_PACKAGE_DETAIL)));
        } else if (path.equals("click")) {
            JSONObject found = findPackage(body.optInt("id"));
            request.sendJson(found == null ? error(404, "语音包不存在")
                    : ok(new JSONObject().put("view_count", viewCounts.merge(found.getInt("id"), 1, Integer::sum) + found.getInt("view_count"))));
        } else if (path.equals("search") || path.equals("search2")) {
            JSONArray found = search(body.optString("keyword").trim());
            request.sendJson(path.equals("search") ? ok(AESEncoderUtil.encode(found.toString(), KEY_SEARCH)) : ok(found));
        } else if (path.equals("hot-keywords")) {
            request.sendJson(ok(data.getJSONArray("hot_keywords")));
        } else if (path.equals("helps")) {
            request.sendJson(ok(data.getJSONArray("helps")));
        } else if (path.equals("configs2")) {
            request.sendJson(ok(data.getJSONObject("configs")));
        } else if (path.equals("purchase-info2")) {
            request.sendJson(ok(data.getJSONArray("purchase_items")));
        } else if (path.startsWith("check-update/") || path.startsWith("auto-update/")) {
            request.sendJson(ok(update(Long.parseLong(path.substring(path.indexOf('/') + 1)))));
        } else if (path.equals("baidu/token")) {
            request.sendJson(ok(new JSONObject().put("access_token", baidu.issueToken())
                    .put("expired_at", System.currentTimeMillis() / 1000 + 30 * 24 * 3600)));
        } else if (path.equals("wechat/auth2")) {
            // a WeChat code names its account before the colon, and serves once
            String code = body.optString("code");
            request.sendJson(code.contains(":") ? ok(signIn("wx:" + code.substring(0, code.indexOf(':'))))
                    : error(401, "微信授权失败"));
        } else if (path.equals("tencent/auth2")) {
            String openId = body.optString("openid");
            request.sendJson(openId.isEmpty() ? error(401, "QQ授权失败") : ok(signIn("qq:" + openId)));
        } else if (path.equals("alipay/notify")) {
            JSONObject order = orders.get(request.form().getOrDefault("out_trade_no", ""));
            // Alipay signs its asynchronous notifications, and a server checks that signature
            // before trusting trade_status; this stub checks no signature and marks the order paid
            // on trade_status TRADE_SUCCESS alone.
            if (order != null && "TRADE_SUCCESS".equals(request.form().get("trade_status"))) {
                order.put("paid", true);
            }
            request.send(200, "text/plain", "success".getBytes());
        } else {
            JSONObject user = usersByToken.get(String.valueOf(request.header("Authorization")).replaceFirst("^Bearer ", ""));
            if (user == null) {
                request.sendJson(error(401, "请先登录"));
            } else if (path.equals("user/login2")) {
                request.sendJson(ok(user));
            } else if (path.equals("wxpay/prepare2") || path.equals("alipay/prepare")) {
                request.sendJson(prepare(user, body.optInt("item_id"), path.startsWith("alipay"), request));
            } else if (path.equals("alipay/verify")) {
                request.sendJson(verify(user, body.optString("sn")));
            } else {
                request.send(404, "text/plain", new byte[0]);
            }
        }
    }

    static JSONObject ok(Object payload) throws Exception {
        return new JSONObject().put("code", 0).put("message", "ok").put("payload", payload);
    }

    static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    private JSONObject index() throws Exception {
        JSONArray banners = new JSONArray();
        JSONArray source = data.getJSONArray("banners");
        for (int i = 0; i < source.length(); i++) {
            JSONObject banner = new JSONObject(source.getJSONObject(i).toString());
            if (banner.getInt("type") == 3) {
                banner.put("paramter", fileHostUrl + banner.getString("paramter"));
            }
            banners.put(banner);
        }
        return new JSONObject().put("banners", banners).put("categories", data.getJSONArray("categories"));
    }

    private JSONArray page(int categoryId, int page) throws Exception {
        List<JSONObject> inCategory = new ArrayList<>();
        JSONArray packages = data.getJSONArray("packages");
        for (int i = 0; i < packages.length(); i++) {
            if (packages.getJSONObject(i).getInt("category_id") == categoryId) {
                inCategory.add(packages.getJSONObject(i));
            }
        }
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(page * PAGE_SIZE, inCategory.size()); i++) {
            result.put(summary(inCategory.get(i)));
        }
        return result;
    }

    private JSONArray search(String keyword) throws Exception {
        JSONArray result = new JSONArray();
        JSONArray packages = data.getJSONArray("packages");
        for (int i = 0; i < packages.length() && !keyword.isEmpty(); i++) {
            JSONObject found = packages.getJSONObject(i);
            if (found.getString("title").contains(keyword) || found.getJSONObject("author").getString("name").contains(keyword)) {
                result.put(summary(found));
            }
        }
        return result;
    }

    private JSONObject findPackage(int id) throws Exception {
        JSONArray packages = data.getJSONArray("packages");
        for (int i = 0; i < packages.length(); i++) {
            if (packages.getJSONObject(i).getInt("id") == id) {
                return packages.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject summary(JSONObject source) throws Exception {
        int id = source.getInt("id");
        return new JSONObject().put("id", id).put("category_id", source.getInt("category_id"))
                .put("title", source.getString("title")).put("cover_image_url", source.getString("cover_image_url"))
                .put("view_count", source.getInt("view_count") + viewCounts.getOrDefault(id, 0))
                .put("type", source.getInt("type"))
                .put("author", new JSONObject().put("name", source.getJSONObject("author").getString("name")))
                .put("voices_count", source.getJSONArray("voices").length())
                .put("is_hot", source.getInt("is_hot")).put("hot_sort", source.getInt("hot_sort"))
                .put("sort_val", source.getInt("sort_val"));
    }

    private JSONObject detail(JSONObject source) throws Exception {
        JSONObject detail = summary(source).put("author", source.getJSONObject("author"));
        JSONArray voices = new JSONArray();
        JSONArray sourceVoices = source.getJSONArray("voices");
        for (int i = 0; i < sourceVoices.length(); i++) {
            voices.put(new JSONObject(sourceVoices.getJSONObject(i).toString()).put("package_id", source.getInt("id")));
        }
        return detail.put("voices", voices);
    }

    private JSONObject update(long clientTimestamp) throws Exception {
        JSONObject latest = data.getJSONObject("latest_version");
        return new JSONObject().put("is_need_update", clientTimestamp < latest.getLong("timestamp"))
                .put("current-version-code", latest.getString("version_code"))
                .put("current-download-url", fileHostUrl + latest.getString("download_url"));
    }

    /**
     * The account's user (made on its first sign-in) with a new token.
     */
    private JSONObject signIn(String account) throws Exception {
        JSONObject user = usersByAccount.computeIfAbsent(account, key -> {
            int id = nextId.getAndIncrement();
            try {
                return new JSONObject().put("id", id).put("nickname", "用户" + id)
                        .put("image_url", "image/avatar_1.png").put("vip_expired_at", 0).put("serial", "SN" + id);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        String token = UUID.randomUUID().toString();
        user.put("token", token);
        usersByToken.put(token, user);
        return user;
    }

    private JSONObject prepare(JSONObject user, int itemId, boolean alipay, Request request) throws Exception {
        JSONObject item = null;
        JSONArray items = data.getJSONArray("purchase_items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getInt("id") == itemId) {
                item = items.getJSONObject(i);
            }
        }
        if (item == null) {
            return error(404, "套餐不存在");
        }
        String sn = "VO" + System.nanoTime();
        orders.put(sn, new JSONObject().put("user", user.getInt("id")).put("days", item.getInt("days")).put("paid", false));
        if (!alipay) {
            // WeChat Pay's app payment uses an appid and partnerid that WeChat issues, a prepayid
            // from WeChat's order call, and a sign computed over these fields with the merchant
            // key. Here the ids are the fixed value standin, the prepayid is the order's own sn,
            // and the sign is only the hex hash code of sn.
            return ok(new JSONObject().put("appid", "standin").put("partnerid", "standin").put("prepayid", sn)
                    .put("noncestr", UUID.randomUUID().toString()).put("timestamp", System.currentTimeMillis() / 1000)
                    .put("package", "Sign=WXPay").put("sign", Integer.toHexString(sn.hashCode())));
        }
        String notifyUrl = url() + "api/alipay/notify";
        // Alipay's alipay.trade.app.pay order string carries charset, timestamp, sign_type and a
        // sign, and puts out_trade_no, total_amount and subject inside biz_content. This string
        // has no sign or sign_type, puts those three fields at the top level, and leaves the
        // subject unencoded.
        String orderString = "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + sn
                + "&total_amount=" + item.getString("show_now_price") + "&subject=" + item.getString("title")
                + "&notify_url=" + java.net.URLEncoder.encode(notifyUrl, "UTF-8");
        return ok(new JSONObject().put("sn", sn).put("orderString", orderString));
    }

    /**
     * A paid order of the user's extends the VIP by its days, once.
     */
    private JSONObject verify(JSONObject user, String sn) throws Exception {
        JSONObject order = orders.get(sn);
        if (order == null || order.getInt("user") != user.getInt("id") || !order.getBoolean("paid")) {
            return error(402, "订单未支付");
        }
        if (!order.optBoolean("counted")) {
            long now = System.currentTimeMillis() / 1000;
            long from = Math.max(now, user.getLong("vip_expired_at"));
            user.put("vip_expired_at", from + order.getInt("days") * 24L * 3600);
            order.put("counted", true);
        }
        return ok(new JSONObject().put("allow_comment", true).put("vip_expired_at", user.getLong("vip_expired_at")));
    }
}
