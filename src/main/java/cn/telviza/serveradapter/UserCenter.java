/*
 * Keeps the app's single login state, holding LoginData in memory and saving it as JSON in the
 * USER_INFO preferences so it survives restarts. setData is the only path that changes that state:
 * it toasts on logout, notifies soft-referenced watchers on the main looper, and persists the
 * data. Network calls go through ServicesManager, whose base URL and headers are read back from
 * innerInstance, so getInstance must be called first. The pay methods wrap the caller's listener,
 * show a bottom sheet to pick WeChat or Alipay, create an order on the server, and hand its
 * platform order info to PayHelper. After a successful payment, the user data is refreshed.
 */
package cn.telviza.serveradapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.telviza.serveradapter.api.ILoginService;
import cn.telviza.serveradapter.model.LoginData;
import cn.telviza.serveradapter.model.OrderData;
import cn.telviza.serveradapter.model.OrderEntity;
import cn.telviza.serveradapter.model.ProductData;
import cn.telviza.serveradapter.model.Response;
import cn.telviza.serveradapter.model.ResponseEmpty;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.syvovan.socialgo.alipay.AliPlatform;
import com.syvovan.socialgo.core.SocialGo;
import com.syvovan.socialgo.core.SocialGoConfig;
import com.syvovan.socialgo.qq.QQPlatform;
import com.syvovan.socialgo.wechat.WxPlatform;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 用户中心单例
 * <p>
 * 用户登录
 * 全局唯一(重要)
 */
public class UserCenter {

    private static final String BASE_URL = "https://203.0.113.10:8089/";
    /**
     * Assigned together with innerInstance inside getInstance; innerInstance lets same-package
     * classes such as ServicesManager reach the singleton without a Context.
     */
    private static volatile UserCenter _instance;
    private final SharedPreferences sharedPreferences;
    protected static UserCenter innerInstance;
    /**
     * The wrapper built by the latest pay call. Dialog buttons, createOrderAndPay and PayHelper
     * all report through it.
     */
    private PayResultListener listener;
    /**
     * The most recent Activity passed to getInstance or pay. It hosts the toasts, dialogs and
     * progress bar, and each use is skipped once it is finishing.
     */
    private Activity activity;
    private ProgressDialog mProgressDialog;

    public interface PayResultListener {
        /*
         * 支付成功
         * */
        void onSuccess();

        /*
         * 取消支付
         * */
        void onCancel();
    }

    /*
     * 登录数据监听接口
     * */
    public interface UserCenterWatcher {

        /*
         * 登陆数据发生了改变
         * */
        void onChange(LoginData loginData);
    }

    /*
     * 注册回调监听
     * */
    public void setWatchers(UserCenterWatcher watchers) {
        // Each call appends a new entry without checking for duplicates, so a watcher registered
        // twice is notified twice. Entries are never removed; ones the GC has cleared are just
        // skipped during notification.
        this.watchers.add(new SoftReference<>(watchers));
    }

    /*
     * 服务器地址
     * */
    private String url = BASE_URL;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.endsWith("/")) {
            url += "/";
        }
        this.url = url;
    }

    /**
     * Does nothing when nobody is logged in. A server answer with code 100000 replaces the stored
     * data; any other code in a successful HTTP response logs the user out.
     */
    public void updateUserInfo() {
        if (loginData != null) {
            ILoginService loginService = ServicesManager.getInstance().getLoginService();
            loginService.getUserInfo(getToken()).enqueue(new Callback<Response<LoginData>>() {
                @Override
                public void onResponse(Call<Response<LoginData>> call, retrofit2.Response<Response<LoginData>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 100000) {
                        setData(response.body().getData());
                    } else if (response.isSuccessful() && response.body() != null) {
                        // only the server's answer ends the login; an HTTP error keeps it
                        setData(null);
                    }
                }

                @Override
                public void onFailure(Call<Response<LoginData>> call, Throwable t) {
                    // a network failure keeps the stored login for the next refresh
                }
            });
        }

    }

    /*
     * 渠道
     * */
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /*
     * 应用编码
     * */
    private String appCode;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * Restores the login saved by setData. An empty string is what setData writes on logout, so it
     * leaves loginData null.
     */
    private UserCenter(Context context) {
        this.context = context;
        this.watchers = new ArrayList<>();
        sharedPreferences = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        String userInfo = sharedPreferences.getString("USER_DATA", "");
        if (!TextUtils.isEmpty(userInfo)) {
            loginData = new Gson().fromJson(userInfo, LoginData.class);
        }
    }

    /**
     * 单例
     */
    public static UserCenter getInstance(Context context) {
        if (_instance == null) {
            synchronized (UserCenter.class) {
                if (_instance == null) {
                    _instance = new UserCenter(context);
                    innerInstance = _instance;
                }
            }
        }
        // Runs on every call, not just the first, so passing an Activity makes it the host for
        // later toasts and dialogs. The context kept for starting the login screen stays the one
        // from the first call.
        if (context instanceof Activity) {
            _instance.activity = (Activity) context;
        }
        return _instance;
    }

    /**
     * 初始化
     */
    public void init(Context context, String QQ_APP_ID, String WECHAT_APP_ID, String WECHAT_APP_SECRET, String QQ_UNI_LINK, String WECHAT_UNI_LINK) {
        // Registers the WeChat, QQ and Alipay platforms with SocialGo, plus the Gson and OkHttp
        // adapters it uses for JSON and HTTP. This must run before PayHelper starts a payment.
        SocialGoConfig config = SocialGoConfig.Companion.create(context)
                .qq(QQ_APP_ID)
                .wechat(WECHAT_APP_ID, WECHAT_APP_SECRET, QQ_UNI_LINK, WECHAT_UNI_LINK);
        SocialGo.INSTANCE.init(config)
                .registerWxPlatform(new WxPlatform.Creator())
                .registerQQPlatform(new QQPlatform.Creator())
                .registerAliPlatform(new AliPlatform.Creator())
                .setJsonAdapter(new GsonJsonAdapter())
                .setRequestAdapter(new OkHttpRequestAdapter());
    }


    /**
     * 注销登录
     *
     **/
    public void logout() {
        // Local data is cleared only when the server answers with code 100000; any other answer,
        // or a network failure, keeps the user logged in and shows a toast instead.
        ILoginService loginService = ServicesManager.getInstance().getLoginService();
        Call<ResponseEmpty> logout = loginService.logout();
        logout.enqueue(new Callback<ResponseEmpty>() {
            @Override
            public void onResponse(Call<ResponseEmpty> call, retrofit2.Response<ResponseEmpty> response) {
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().getCode() == 100000) {
                    setData(null);
                } else {
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(() ->
                                Toast.makeText(activity,
                                        "登出失败", Toast.LENGTH_SHORT).show());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseEmpty> call, Throwable t) {
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() ->
                            Toast.makeText(activity,
                                    "登出失败", Toast.LENGTH_SHORT).show());
                }
            }
        });
    }


    /*
     * 登陆数据
     * */
    private LoginData loginData;

    /*
     * 软件上下文
     * */
    private Context context;

    /**
     * Soft references let a registered screen be collected without unregistering.
     */
    private final ArrayList<SoftReference<UserCenterWatcher>> watchers;

    /**
     * 获取当前正在登录的用户的Token
     */
    public String getToken() {
        // Returns "" rather than null when logged out; HeaderInterceptor relies on that emptiness
        // test to leave out the token header.
        if (loginData != null) {
            return loginData.getToken();
        }
        return "";
    }


    /**
     * 获取当前正在登录的用户数据
     */
    public LoginData getData() {
        return loginData;
    }

    /**
     * 设置用户数据
     */
    public void setData(LoginData loginData) {
        // Any logout, whether explicit, from a rejected refresh or from code 100003 in the
        // interceptor, shows this toast when an Activity is still alive.
        if (loginData == null) {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() ->
                        Toast.makeText(activity,
                                "未登录/登录超时", Toast.LENGTH_SHORT).show());
            }
        }
        // When old and new data agree on VIP flag, id and token, watchers hear about it only if
        // the VIP end time moved. For example, a renewal extending vipEndTime notifies them, while
        // a plain refresh with identical values stays silent.
        if (this.loginData != null && loginData != null) {
            if (this.loginData.isVip() == loginData.isVip() &&
                    this.loginData.getId() == loginData.getId() &&
                    this.loginData.getToken().equals(loginData.getToken())
            ) {
                // Both sides are VIP here, so getVipInfo is read on both objects only in that
                // case.
                if (this.loginData.isVip() && loginData.isVip() && !this.loginData.getVipInfo().getVipEndTime().equals(loginData.getVipInfo().getVipEndTime())) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        for (SoftReference<UserCenterWatcher> watcher : watchers) {
                            UserCenterWatcher userCenterWatcher = watcher.get();
                            if (userCenterWatcher != null) {
                                userCenterWatcher.onChange(loginData);
                            }
                        }
                    });
                }
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    for (SoftReference<UserCenterWatcher> watcher : watchers) {
                        UserCenterWatcher userCenterWatcher = watcher.get();
                        if (userCenterWatcher != null) {
                            userCenterWatcher.onChange(loginData);
                        }
                    }
                });
            }
        } else {
            // Reached when either side is null, so login, logout and even null replacing null
            // always notify.
            new Handler(Looper.getMainLooper()).post(() -> {
                for (SoftReference<UserCenterWatcher> watcher : watchers) {
                    UserCenterWatcher userCenterWatcher = watcher.get();
                    if (userCenterWatcher != null) {
                        userCenterWatcher.onChange(loginData);
                    }
                }
            });
        }
        // Writing "" instead of removing the key matches the emptiness check in the constructor.
        if (loginData == null) {
            sharedPreferences.edit().putString("USER_DATA", "").apply();
        } else {
            sharedPreferences.edit().putString("USER_DATA", new Gson().toJson(loginData)).apply();
        }
        // The watchers run later from posted runnables, but they receive the new value directly,
        // so the field is updated after the posts without affecting them.
        this.loginData = loginData;
    }

    /*
     * 无目标登陆界面
     * */
    public void login() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may be an Application
        // context, which cannot start an Activity in an existing task.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 指定布局的登陆界面
     *
     * @param layoutId
     */
    public void login(int layoutId) {
        Intent intent = new Intent(context, LoginActivity.class);
        // LoginActivity receives the layout through the "LayoutID" extra.
        intent.putExtra("LayoutID", layoutId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 指定Activity登陆界面
     *
     * @param activity
     */
    public void login(int layoutId, Class<? extends LoginActivity> activity) {
        // Opens a LoginActivity subclass instead of the base class, passing the layout the same
        // way.
        Intent intent = new Intent(context, activity);
        intent.putExtra("LayoutID", layoutId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*
     * 当前选择的支付方式 1:微信 2:支付宝
     * */
    private int type = 1;

    /**
     * pay()方法 充值金额用于充值的对话框
     *
     * @param activity
     * @param productData
     */
    public void pay(Activity activity, ProductData productData, PayResultListener listener) {
        this.activity = activity;
        // Wraps the caller's listener so that a successful payment also refreshes the user data
        // from the server, which picks up any VIP change.
        this.listener = new PayResultListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
                UserCenter.innerInstance.updateUser();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        };

        // A layoutId of 0 selects the built-in dialog_layout2.
        showBottomSheetDialogNew(productData, 0);
    }


    /**
     * 自定义用于充值的布局 对话框
     *
     * @param activity
     * @param productData
     * @param listener
     * @param layoutId
     */
    public void pay(Activity activity, ProductData productData, PayResultListener listener, int layoutId) {
        this.activity = activity;
        this.listener = new PayResultListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
                UserCenter.innerInstance.updateUser();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        };

        showBottomSheetDialogNew(productData, layoutId);
    }


    /**
     * 用于充值的对话框
     *
     * @param activity
     */
    public void pay(Activity activity, PayResultListener listener) {
        this.activity = activity;
        this.listener = new PayResultListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
                UserCenter.innerInstance.updateUser();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        };
        // Without a product, the first entry of the server's product list is used. A failed
        // request, a code other than 100000, or an empty list cancels the payment through the
        // caller's listener.
        showProgressBar();
        ILoginService loginService = ServicesManager.getInstance().getLoginService();
        Call<Response<List<ProductData>>> productList = loginService.getProductList();
        productList.enqueue(new Callback<Response<List<ProductData>>>() {
            @Override
            public void onResponse(Call<Response<List<ProductData>>> call,
                                   retrofit2.Response<Response<List<ProductData>>> response) {
                hideProgressBar();
                Response<List<ProductData>> body = response.body();
                if (body != null && body.getCode() == 100000) {
                    ArrayList<ProductData> data = (ArrayList<ProductData>) body.getData();
                    if (data != null && data.size() > 0) {
                        long productId = data.get(0).getId();
                        showBottomSheetDialog(productId);
                    } else {
                        listener.onCancel();
                    }

                } else {
                    listener.onCancel();
                }
            }

            @Override
            public void onFailure(Call<Response<List<ProductData>>> call, Throwable t) {
                listener.onCancel();
                hideProgressBar();
            }
        });
    }


    /**
     * Unlike updateUserInfo, any answer other than code 100000 leaves the stored login untouched.
     * It reads the token straight from loginData, so a login must exist.
     */
    private void updateUser() {
        ILoginService loginService = ServicesManager.getInstance().getLoginService();
        Call<Response<LoginData>> userInfo = loginService.getUserInfo(loginData.getToken());
        userInfo.enqueue(new Callback<Response<LoginData>>() {
            @Override
            public void onResponse(Call<Response<LoginData>> call, retrofit2.Response<Response<LoginData>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 100000) {
                    setData(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<Response<LoginData>> call, Throwable t) {

            }
        });
    }

    /**
     * The older two-button sheet: choosing WeChat or Alipay creates the order at once, with type 1
     * or 2 respectively.
     */
    void showBottomSheetDialog( long productId) {
        if (activity != null && !activity.isFinishing()) {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
            // Not cancelable, so back or an outside tap cannot close it; only the three buttons
            // can, and each ends in either an order or onCancel.
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setContentView(R.layout.dialog_layout);
            ViewGroup decorView = (ViewGroup) bottomSheetDialog.getWindow().getDecorView();
            decorView.findViewById(R.id.wxpay).setOnClickListener(view -> {
                OrderEntity orderEntity = new OrderEntity();
                orderEntity.setProductId(productId);
                orderEntity.setType(1);
                createOrderAndPay(orderEntity);
                //开启支付
                bottomSheetDialog.dismiss();
            });
            decorView.findViewById(R.id.alipay).setOnClickListener(view -> {
                OrderEntity orderEntity = new OrderEntity();
                orderEntity.setProductId(productId);
                orderEntity.setType(2);
                createOrderAndPay(orderEntity);
                //开启支付
                bottomSheetDialog.dismiss();
            });
            decorView.findViewById(R.id.cancel).setOnClickListener(view -> {
                listener.onCancel();
                bottomSheetDialog.dismiss();
            });
            bottomSheetDialog.show();
        } else {
            // With no live Activity, the payment is reported as cancelled right away rather than
            // silently dropped.
            listener.onCancel();
        }

    }

    /**
     * Picking a method only moves the selection marker; the order is created when go_pay is
     * tapped, using whatever type is selected then. A custom layout must contain the go_pay,
     * price, wxpay, alipay, wechat, ali and cancel views. productName is optional because it is
     * null-checked.
     */
    void showBottomSheetDialogNew(final ProductData productData, int layoutId) {
        if (activity != null && !activity.isFinishing()) {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
            bottomSheetDialog.setCancelable(false);
            if (layoutId != 0) {
                bottomSheetDialog.setContentView(layoutId);
            } else {
                bottomSheetDialog.setContentView(R.layout.dialog_layout2);
            }
            TextView productName = bottomSheetDialog.findViewById(R.id.productName);
            if (productName != null) {
                productName.setText(productData.getName());
            }
            ViewGroup decorView = (ViewGroup) bottomSheetDialog.getWindow().getDecorView();

            decorView.findViewById(R.id.go_pay).setOnClickListener(view -> {
                OrderEntity orderEntity = new OrderEntity();
                orderEntity.setProductId(productData.getId());
                orderEntity.setType(type);
                createOrderAndPay(orderEntity);
                //开启支付
                bottomSheetDialog.dismiss();
            });
            if (productName != null) {
                productName.setText(productData.getName());
            }
            // The discounted price wins when isDiscount is set. For example, a discount price of
            // 9.9 shows "¥9.9" on the price label and "确认付款9.90元" on the button.
            if (productData.isDiscount()) {
                ((TextView) decorView.findViewById(R.id.price)).setText("¥" + productData.getDiscountPrice());
                ((TextView) decorView.findViewById(R.id.go_pay)).setText(String.format("确认付款%.2f元", productData.getDiscountPrice()));
            } else {
                ((TextView) decorView.findViewById(R.id.price)).setText("¥" + productData.getPrice());
                ((TextView) decorView.findViewById(R.id.go_pay)).setText(String.format("确认付款%.2f元", productData.getPrice()));
            }
            // Every new sheet starts with Alipay selected, whatever was chosen last time; the
            // wechat and ali views act as the visible selection markers.
            type = 2;
            decorView.findViewById(R.id.wechat).setVisibility(View.INVISIBLE);
            decorView.findViewById(R.id.ali).setVisibility(View.VISIBLE);
            decorView.findViewById(R.id.wxpay).setOnClickListener(view -> {
                type = 1;
                decorView.findViewById(R.id.wechat).setVisibility(View.VISIBLE);
                decorView.findViewById(R.id.ali).setVisibility(View.INVISIBLE);
            });
            decorView.findViewById(R.id.alipay).setOnClickListener(view -> {
                type = 2;
                decorView.findViewById(R.id.wechat).setVisibility(View.INVISIBLE);
                decorView.findViewById(R.id.ali).setVisibility(View.VISIBLE);
            });
            decorView.findViewById(R.id.cancel).setOnClickListener(view -> {
                listener.onCancel();
                bottomSheetDialog.dismiss();
            });
            bottomSheetDialog.show();
        } else {
            listener.onCancel();
        }
    }

    /**
     * Shows the progress bar while the order is created. A code 100000 answer with data sends its
     * platform order info to PayHelper, targeting WeChat for type 1 and Alipay otherwise. Every
     * other outcome ends in onCancel.
     */
    private void createOrderAndPay(OrderEntity orderEntity) {
        showProgressBar();
        ILoginService loginService = ServicesManager.getInstance().getLoginService();
        loginService.createOrder(orderEntity).enqueue(new Callback<Response<OrderData>>() {
            @Override
            public void onResponse(Call<Response<OrderData>> call, retrofit2.Response<Response<OrderData>> response) {
                hideProgressBar();
                Response<OrderData> body = response.body();
                if (body != null && body.getCode() == 100000 && body.getData() != null) {
                    if (orderEntity.getType() == 1) {
                        PayHelper.INSTANCE.doPay(activity, SocialGo.TARGET_PAY_WX, body.getData().getPlatformOrderInfo(), _instance.listener);
                    } else {
                        PayHelper.INSTANCE.doPay(activity, SocialGo.TARGET_PAY_ALI, body.getData().getPlatformOrderInfo(), _instance.listener);
                    }
                } else {
                    listener.onCancel();
                }
            }

            @Override
            public void onFailure(Call<Response<OrderData>> call, Throwable t) {
                hideProgressBar();
                listener.onCancel();
            }
        });
    }

    private void showProgressBar() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Reuses the existing dialog, so repeated calls while a request is pending show only one
        // spinner.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    private void hideProgressBar() {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog.dismiss();
        // Dropped after dismissal so the next show builds a fresh dialog bound to the current
        // activity.
        mProgressDialog = null;
    }
}
