/*
 * Stand-in for the login server of ILoginService: sends SMS codes (to the console, as a phone
 * would get them) and checks them, signs users in by phone, WeChat code or QQ openid, hands out
 * tokens, lists the VIP products and takes orders, whose payment the pay platform reports to
 * pay/notify. VIP comes only from a paid order.
 */
package standin;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginServer extends StandInServer {
    static final int OK = 100000;
    static final int FAILED = 100001;
    static final int SESSION_LOST = 100003;

    private final JSONObject data;
    private final Random random = new Random();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Set<String> usedWxCodes = ConcurrentHashMap.newKeySet();
    private final Map<String, User> usersByAccount = new ConcurrentHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    static final class User {
        final int id;
        final String account;
        final String nickName;
        final String avatar;
        long vipEnd;

        User(int id, String account, String nickName, String avatar) {
            this.id = id;
            this.account = account;
            this.nickName = nickName;
            this.avatar = avatar;
        }
    }

    LoginServer(JSONObject data) {
        this.data = data;
    }

    /**
     * The code last sent to a phone, as its owner reads it.
     */
    public String lastSmsCode(String tel) {
        return smsCodes.get(tel);
    }

    @Override
    protected void handle(Request request) throws Exception {
        String path = request.path;
        String token = request.header("X-Auth-Token");
        if (path.equals("/user/sms-code")) {
            String tel = request.query.getOrDefault("tel", "");
            if (!tel.matches("1\\d{10}")) {
                request.sendJson(response(FAILED, "手机号格式不正确", null));
                return;
            }
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(tel, code);
            System.out.println("[sms] " + tel + ": 您的验证码是" + code);
            request.sendJson(response(OK, "ok", null));
        } else if (path.equals("/user/login")) {
            request.sendJson(login(request.json()));
        } else if (path.equals("/user/info")) {
            User user = usersByToken.get(request.query.getOrDefault("token", ""));
            request.sendJson(user == null ? response(SESSION_LOST, "登录超时", null)
                    : response(OK, "ok", loginData(user, request.query.get("token"))));
        } else if (path.equals("/user/logout")) {
            request.sendJson(token != null && usersByToken.remove(token) != null ? response(OK, "ok", null)
                    : response(SESSION_LOST, "登录超时", null));
        } else if (path.equals("/product/list")) {
            request.sendJson(response(OK, "ok", data.getJSONArray("products")));
        } else if (path.equals("/order/create")) {
            User user = token == null ? null : usersByToken.get(token);
            request.sendJson(user == null ? response(SESSION_LOST, "登录超时", null) : createOrder(user, request.json()));
        } else if (path.equals("/pay/notify")) {
            Map<String, String> form = request.form();
            JSONObject order = orders.get(form.getOrDefault("out_trade_no", ""));
            // Alipay signs its notifications and the receiver checks the sign; here any form with
            // a known out_trade_no and TRADE_SUCCESS marks the order paid, once, and adds its days
            // after any VIP time still left.
            if (order != null && "TRADE_SUCCESS".equals(form.get("trade_status")) && !order.getBoolean("paid")) {
                order.put("paid", true);
                User user = usersByAccount.get(order.getString("account"));
                long from = Math.max(System.currentTimeMillis(), user.vipEnd);
                user.vipEnd = from + order.getInt("days") * 24L * 3600 * 1000;
            }
            request.send(200, "text/plain", "success".getBytes());
        } else {
            request.send(404, "text/plain", new byte[0]);
        }
    }

    private JSONObject login(JSONObject entity) throws Exception {
        String account;
        switch (entity.optString("type")) {
            case "14":
                String tel = entity.optString("tel");
                String code = smsCodes.get(tel);
                if (code == null || !code.equals(entity.optString("code"))) {
                    return response(FAILED, "验证码错误", null);
                }
                smsCodes.remove(tel);
                account = "tel:" + tel;
                break;
            case "12":
                // the stand-in WeChat code names its account before the colon and serves once
                String wxCode = entity.optString("code");
                if (!wxCode.contains(":") || !usedWxCodes.add(wxCode)) {
                    return response(FAILED, "微信授权失败", null);
                }
                account = "wx:" + wxCode.substring(0, wxCode.indexOf(':'));
                break;
            case "13":
                if (entity.optString("openId").isEmpty()) {
                    return response(FAILED, "QQ授权失败", null);
                }
                account = "qq:" + entity.optString("openId");
                break;
            default:
                return response(FAILED, "不支持的登录方式", null);
        }
        User user = usersByAccount.computeIfAbsent(account, key -> {
            int id = nextId.getAndIncrement();
            String name = entity.optString("nickName");
            return new User(id, key, name.isEmpty() ? "用户" + id : name, entity.optString("avatar"));
        });
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        return response(OK, "ok", loginData(user, token));
    }

    private JSONObject loginData(User user, String token) throws Exception {
        boolean vip = user.vipEnd > System.currentTimeMillis();
        JSONObject loginData = new JSONObject().put("id", user.id).put("token", token)
                .put("nickName", user.nickName).put("avatar", user.avatar).put("vip", vip);
        if (vip) {
            String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(user.vipEnd));
            loginData.put("vipInfo", new JSONObject().put("vipEndTime", end));
        }
        return loginData;
    }

    private JSONObject createOrder(User user, JSONObject entity) throws Exception {
        JSONObject product = null;
        JSONArray products = data.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getLong("id") == entity.optLong("productId")) {
                product = products.getJSONObject(i);
            }
        }
        if (product == null) {
            return response(FAILED, "商品不存在", null);
        }
        String orderNo = "LO" + System.nanoTime();
        double amount = product.getBoolean("discount") ? product.getDouble("discountPrice") : product.getDouble("price");
        orders.put(orderNo, new JSONObject().put("account", user.account).put("days", product.getInt("days")).put("paid", false));
        // Unlike the order strings Alipay and WeChat Pay expect, these carry no sign, timestamp or
        // nonce, and Alipay's out_trade_no and total_amount stand at the top level instead of
        // inside biz_content.
        String info = entity.optInt("type") == 1
                ? "appid=standin&partnerid=standin&prepayid=" + orderNo + "&package=Sign%3DWXPay"
                : "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                + "&total_amount=" + String.format(Locale.US, "%.2f", amount)
                + "&subject=" + URLEncoder.encode(product.getString("name"), "UTF-8")
                + "&notify_url=" + URLEncoder.encode(url() + "pay/notify", "UTF-8");
        return response(OK, "ok", new JSONObject().put("orderNo", orderNo).put("platformOrderInfo", info));
    }

    private static JSONObject response(int code, String msg, Object data) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
    }
}
