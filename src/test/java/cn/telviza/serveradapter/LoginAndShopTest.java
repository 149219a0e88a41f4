/*
 * Robolectric tests of sign-in and the shop, run against the servers that AppTestBase starts
 * through StandIn. They drive LoginActivity by SMS code, QQ and WeChat, then check what UserCenter
 * stores and what it passes to its watchers. They also pay in ShopActivity, with Alipay's result
 * status set through PayTask.setResultStatusForTest. Asynchronous outcomes are polled with await.
 */
package cn.telviza.serveradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telviza.serveradapter.model.LoginData;

import com.alipay.sdk.app.PayTask;
import com.calroren.voice.AppTestBase;
import com.calroren.voice.ShopActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xuankong.voice.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginAndShopTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpaid() {
        // Runs after each test here and restores status 6001, which the shop shows as the
        // cancelled text, so a later payment is unpaid unless its test sets another status.
        PayTask.setResultStatusForTest("6001");
    }

    @Test
    public void smsLoginRefusesAnEmptyPhoneOrCodeAndStoresTheUserSignedInWithTheSentCode() throws Exception {
        LoginActivity activity = launch(LoginActivity.class, null);
        // With both fields empty the phone is checked first, so the toast concerns the phone, not
        // the code.
        activity.findViewById(R.id.login).performClick();
        assertEquals("手机号不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.input_phoneNo)).setText("13800000001");
        activity.findViewById(R.id.login).performClick();
        assertEquals("验证码不可为空", ShadowToast.getTextOfLatestToast());
        // a code the server refuses to send is not told as sent
        ((EditText) activity.findViewById(R.id.input_phoneNo)).setText("1380000");
        // The server refuses this seven-digit number, so the test waits for the format error toast
        // instead of any sent notice.
        activity.findViewById(R.id.get_code).performClick();
        assertTrue(await(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) activity.findViewById(R.id.input_phoneNo)).setText("13800000001");

        activity.findViewById(R.id.get_code).performClick();
        // The code is read back from StandIn.login once the request has reached it; await polls
        // for up to 20 seconds.
        assertTrue(await(() -> StandIn.login.lastSmsCode("13800000001") != null));
        ((EditText) activity.findViewById(R.id.input_code)).setText("wrong");
        activity.findViewById(R.id.login).performClick();
        // A wrong code must produce exactly this toast text, trailing Error included.
        assertTrue(await(() -> "验证码错误Error".equals(ShadowToast.getTextOfLatestToast())));

        ((EditText) activity.findViewById(R.id.input_code)).setText(StandIn.login.lastSmsCode("13800000001"));
        activity.findViewById(R.id.login).performClick();
        // Success shows as UserCenter holding data. The activity then finishes, and the USER_DATA
        // entry of USER_INFO contains the current token.
        assertTrue(await(() -> UserCenter.getInstance(app).getData() != null));
        assertTrue(activity.isFinishing());
        assertTrue(app.getSharedPreferences("USER_INFO", 0).getString("USER_DATA", "").contains(UserCenter.getInstance(app).getToken()));
    }

    @Test
    public void qqAndWechatSignInReachTheLoginServerAndTellTheWatchersAndLogoutForgets() throws Exception {
        UserCenter userCenter = UserCenter.getInstance(app);
        // changes records every value the watcher receives, null included.
        List<LoginData> changes = new ArrayList<>();
        UserCenter.UserCenterWatcher watcher = changes::add;
        userCenter.setWatchers(watcher);

        LoginActivity qq = launch(LoginActivity.class, null);
        qq.findViewById(R.id.qq_login).performClick();
        assertTrue(await(() -> userCenter.getData() != null));
        // The QQ user's id is kept so the WeChat sign-in can be told apart: the next await passes
        // only once a different id replaces it.
        long qqUser = userCenter.getData().getId();

        LoginActivity wechat = launch(LoginActivity.class, null);
        wechat.findViewById(R.id.wx_login).performClick();
        assertTrue(await(() -> userCenter.getData().getId() != qqUser));
        // One change for each sign-in.
        assertTrue(await(() -> changes.size() == 2));

        // a refresh that cannot reach the server keeps the login
        String url = userCenter.getUrl();
        // ServicesManager's static instance is nulled by reflection before switching the url and
        // again before restoring it, so an instance held from before does not carry over.
        Field service = ServicesManager.class.getDeclaredField("instance");
        service.setAccessible(true);
        service.set(null, null);
        userCenter.setUrl("http://127.0.0.1:1/");
        userCenter.updateUserInfo();
        // StandIn.await with 1000 ms must return false, meaning the data is still there a second
        // after the failed refresh.
        assertFalse(StandIn.await(() -> userCenter.getData() == null, 1000));
        service.set(null, null);
        userCenter.setUrl(url);

        // logout clears the data and ends with a null passed to the watchers, which is the last
        // entry of changes.
        userCenter.logout();
        assertTrue(await(() -> userCenter.getData() == null));
        assertNull(changes.get(changes.size() - 1));
    }

    @Test
    public void theShopListsProductsAndAPaymentComesBackUnpaidUnlessPaid() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.qq_login).performClick();
        UserCenter userCenter = UserCenter.getInstance(app);
        assertTrue(await(() -> userCenter.getData() != null));
        // The token is kept to check that a payment does not replace it.
        String token = userCenter.getToken();

        ShopActivity shop = launch(ShopActivity.class, null);
        RecyclerView products = shop.findViewById(R.id.shop_product_list);
        // The list fills asynchronously and must end with three products.
        assertTrue(await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3));
        TextView result = shop.findViewById(R.id.shop_result);

        // an answer Alipay gives besides the five known ones still ends the payment
        PayTask.setResultStatusForTest("5000");
        pay(shop);
        assertTrue(await(() -> "支付已取消".equals(result.getText().toString())));
        // Clearing the text makes the next await wait for a new result rather than match the
        // previous one.
        result.setText("");
        PayTask.setResultStatusForTest("6001");
        pay(shop);
        assertTrue(await(() -> "支付已取消".equals(result.getText().toString())));
        // Neither attempt made the user a VIP.
        assertTrue(!userCenter.getData().isVip());

        // 9000 is the status the shop treats as paid: the success text appears, the user becomes
        // VIP with an end time, and the token stays the same.
        PayTask.setResultStatusForTest("9000");
        pay(shop);
        assertTrue(await(() -> "支付成功，VIP已开通".equals(result.getText().toString())));
        assertTrue(await(() -> userCenter.getData().isVip()));
        assertEquals(token, userCenter.getToken());
        assertNotEquals(null, userCenter.getData().getVipInfo().getVipEndTime());
    }

    /**
     * Opens the payment sheet, which must be a BottomSheetDialog, and confirms with its
     * preselected method.
     */
    private static void pay(ShopActivity shop) throws InterruptedException {
        shop.findViewById(R.id.shop_pay).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        // Alipay is the default choice
        ShadowDialog.getLatestDialog().findViewById(R.id.go_pay).performClick();
    }
}
