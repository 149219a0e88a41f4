/*
 * Builds the settings tab. It inflates the menu layout, wires each row to a screen, dialog or
 * action, and preloads a reward-video ad for users without VIP. The floating-window switch always
 * goes through openFloat, which first needs the overlay permission. VIP users, or a disabled
 * ad-switch preference, toggle the stored flag and the float service at once. Others must watch
 * the preloaded ad, whose onRewardVerify callback performs the same toggle. After each toggle,
 * updataDialog sets the switch's checked state from the flag in DataManager. The privacy dialog
 * either records consent or closes every app task and exits the process.
 */
package com.calroren.voice.ui.main.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.telviza.serveradapter.UserCenter;
import cn.telviza.serveradapter.model.LoginData;

import com.calroren.voice.DelayActivity;
import com.calroren.voice.ShopActivity;
import com.calroren.voice.config.TTAdManagerHolder;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.floatdialg.FloatDialogHelper;
import com.calroren.voice.qa.FaqActivity;
import com.calroren.voice.ui.MyRecordActivity;
import com.calroren.voice.ui.main.BootStrapActivity;
import com.calroren.voice.ui.main.PrivacyPopupDialog;
import com.calroren.voice.util.RbFileHepler;
import com.calroren.voice.util.SpUtil;
import com.calroren.voice.util.ContactUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.xuankong.voice.R;

import java.util.List;

public class MineFragment extends Fragment {
    View inflate;
    private FragmentActivity activity;
    private TextView textViewDelay;
    private SwitchCompat mine_list_switch_button;
    private static final String TAG = "RewardVideoActivity";
    /**
     * Read from the host activity's intent in getExtraInfo before the first loadAd; true selects
     * the ad slot that carries an express view size.
     */
    private boolean mIsExpress = false;
    private TTAdNative mTTAdNative;
    /**
     * Last loaded reward ad. It stays null until onRewardVideoAdLoad fires, and while null the 确定
     * action in showDialog only closes the dialog.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * A new instance is created on each privacy-row click; the listener below dismisses whichever
     * instance is current.
     */
    public PrivacyPopupDialog privacyPopupDialog;
    /**
     * Dispatches on the clicked view's tag, which must be a non-null String; tags other than the
     * two handled here do nothing.
     */
    View.OnClickListener onPopUpDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String tag = (String) view.getTag();
            if (tag.equals("disagree")) {
                privacyPopupDialog.dismiss();
                // Declining ends the app: every task of this app is finished and removed, then the
                // process is killed.
                ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.AppTask> tasks = am.getAppTasks();
                for (final ActivityManager.AppTask task : tasks) {
                    task.finishAndRemoveTask();
                }
                System.exit(0);
            } else if (tag.equals("agree")) {
                privacyPopupDialog.dismiss();
                // Consent is stored through DataManager; no other action follows.
                DataManager.getInstance().setPrivacyPopupDialogAllowed();
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.activity_setup, container, false);
        // The static RbFileHepler.context is shared with other screens and points at the activity
        // of whichever fragment ran onCreateView last.
        RbFileHepler.context = activity = this.getActivity();

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // Asks the ad SDK for its permissions if needed, then creates the loader that loadAd uses,
        // so it must exist before loadAd runs below.
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        //step2:创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(activity);
        // Must run before loadAd so that mIsExpress already picks the right slot.
        getExtraInfo();

        LoginData data = UserCenter.getInstance(getContext()).getData();
        // The ad is requested when there is no login data or the user is not a VIP; VIP users only
        // get the log line.
        if (data == null || !data.isVip()) {
            loadAd("945710986");
        } else {
            Log.e("--", "vip");
        }

        final RelativeLayout layoutMyRecord = inflate.findViewById(R.id.re1);
        final RelativeLayout layoutDelay = inflate.findViewById(R.id.re2);
        final RelativeLayout layoutFloat = inflate.findViewById(R.id.re3);
        final RelativeLayout layoutPrivacy = inflate.findViewById(R.id.re4);
        final RelativeLayout layoutFeedback = inflate.findViewById(R.id.re5);
        ImageView btnWf = inflate.findViewById(R.id.btn_wf);
        ImageView btnJc = inflate.findViewById(R.id.btn_jc);
        textViewDelay = inflate.findViewById(R.id.mine_list_textview2);
        LinearLayout switch_box = inflate.findViewById(R.id.mine_list_switch_box);
        mine_list_switch_button = inflate.findViewById(R.id.mine_list_switch_button);

        // Row re00 opens the shop screen.
        inflate.findViewById(R.id.re00).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ShopActivity.class));
        });

        layoutMyRecord.setOnClickListener(v -> {
            final Intent intent = new Intent();
            intent.setClass(activity, MyRecordActivity.class);
            startActivity(intent);
        });
        layoutDelay.setOnClickListener(v -> {
            final Intent intent = new Intent();
            intent.setClass(activity, DelayActivity.class);
            startActivity(intent);
        });


        // The row, the switch and its box all route to openFloat, so the toggle rules live in one
        // place.
        layoutFloat.setOnClickListener(view -> openFloat());
        mine_list_switch_button.setOnClickListener(view -> openFloat());
        switch_box.setOnClickListener(view -> openFloat());
        layoutPrivacy.setOnClickListener(view -> {
            // 隐私政策
            privacyPopupDialog = new PrivacyPopupDialog(getContext(), onPopUpDialogClickListener);
            privacyPopupDialog.show();
        });
        layoutFeedback.setOnClickListener(view -> {
            // A null intent means no mail app was found; the feedback then falls back to copying
            // the group text through ContactUtil, with two toasts in a row.
            Intent email = ContactUtil.getEmailIntent(activity);
            if (email == null) {
                Toast.makeText(activity, "未找到Email App，请使用QQ反馈", Toast.LENGTH_SHORT).show();
                Toast.makeText(activity, getString(R.string.xk_copy_success), Toast.LENGTH_SHORT).show();
                ContactUtil.copy(activity, getString(R.string.xk_qq_group));
            } else {
                activity.startActivity(email);
            }
        });
        inflate.findViewById(R.id.re6).setOnClickListener(view-> {
                    ContactUtil.copy(activity, getString(R.string.xk_qq_group));
                    Toast.makeText(activity, getString(R.string.xk_copy_success), Toast.LENGTH_SHORT).show();
                }
        );
        // btn_wf opens the help dialog without a dismiss listener; btn_jc opens BootStrapActivity.
        btnWf.setOnClickListener(v -> onButtonRightTextClicked());
        btnJc.setOnClickListener(v -> {
            final Intent intent = new Intent();
            intent.setClass(activity, BootStrapActivity.class);
            startActivity(intent);
        });
        return inflate;
    }



    /**
     * Without overlay permission, the switch, which the click may already have flipped, is forced
     * off and the permission prompt is shown; nothing is saved.
     */
    private void openFloat() {
        if (!FloatDialogHelper.hasPermission(activity)) {
            mine_list_switch_button.setChecked(false);
            showFloatDialogPermissonDialog();
            return;
        }
        LoginData data = UserCenter.getInstance(getContext()).getData();
        // Operators bind as (data != null && data.isVip()) || !SpUtil.getAdSwitch(...), so a false
        // preference alone also lets the toggle run without watching an ad.
        if (data != null && data.isVip() || !SpUtil.getAdSwitch(getContext())) {
            // If the flag is on, it is stored as off, the switch is synced and the service is
            // stopped. If the flag is off, the window starts only while permission still holds;
            // otherwise the prompt shows again.
            if (DataManager.getInstance().isConfigShowFloatDialog()) {
                DataManager.getInstance().saveConfigFloatDialog(false);
                updataDialog();
                FloatDialogHelper.stopFloatService(activity);
            } else {
                if (!FloatDialogHelper.hasPermission(activity)) {
                    showFloatDialogPermissonDialog();
                } else {
                    DataManager.getInstance().saveConfigFloatDialog(true);
                    updataDialog();
                    FloatDialogHelper.startFloatService(activity);
                }
            }
        } else {
            // On the ad path the switch is reset to the stored flag, undoing the click's visual
            // flip, and the real toggle waits for onRewardVerify.
            updataDialog();
            showDialog(getActivity());
        }

    }

    /**
     * The prompt cannot be cancelled. 去广告 opens the shop, and 确定 shows the preloaded ad; if no ad
     * has loaded yet, 确定 only closes the dialog and nothing toggles.
     */
    private void showDialog(final Context context) {

        QMUIDialog.MessageDialogBuilder menu = new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("观看完广告就可以使用了")
                .setMessage("确定要使用吗？？")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setSkinManager(QMUISkinManager.defaultInstance(context));
        menu.addAction("去广告", (dialog, index) -> {
            startActivity(new Intent(context, ShopActivity.class));
            dialog.dismiss();
        }).addAction(0, "确定", 0, (dialog, index) -> {
            dialog.dismiss();

            if (mttRewardVideoAd != null) {
                mttRewardVideoAd.showRewardVideoAd(getActivity());
            }
        }).create().show();
    }


    @Override
    public void onResume() {
        super.onResume();
        textViewDelay.setVisibility(View.VISIBLE);
        // Read again on every resume, so the label follows the stored delay after returning from
        // another screen; for example, 0 gives 不延迟 and 5 gives 延迟5秒.
        int seconds = DataManager.getInstance().getConfigDelaySecond();

        if (seconds == 0) {
            textViewDelay.setText("不延迟");
        } else {
            textViewDelay.setText(String.format("延迟%d秒", seconds));
        }
    }


    private void updataDialog() {
        // The checked state is taken from the stored flag, never from the switch itself, so
        // callers save the flag before calling this.
        mine_list_switch_button.setChecked(DataManager.getInstance().isConfigShowFloatDialog());//update switch
    }

    public void showFloatDialogPermissonDialog() {
        // The prompt has two buttons. 取消 only warns by toast, and 去授权 opens the system
        // overlay-permission page for this package. Below Android M no page opens and the dialog
        // just closes.
        QMUIDialog.MessageDialogBuilder menu = new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("悬浮窗权限设置")
                .setMessage("您需要打开系统悬浮窗权限，才能正常使用悬浮窗功能，现在立即去授权？")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        menu.addAction("取消", (dialog, index) -> {
            dialog.dismiss();
            //show error
            Toast.makeText(activity, "您尚未开启系统悬浮窗权限，将无法正常使用悬浮框功能", Toast.LENGTH_LONG).show();
        }).addAction("去授权", (dialog, index) -> {
            dialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 0);
            }
        }).show();
    }


    /**
     * 获取上一个页面的传值
     */
    private void getExtraInfo() {
        // If the intent is missing, or has no is_express extra, mIsExpress stays false.
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }

    /**
     * 加载广告资源
     */
    private void loadAd(String codeId) {
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档

        AdSlot adSlot;
        // Both slots ask for 3 units of the reward 金币 with orientation 1; the express slot adds a
        // requested view size of 500 by 500 dp.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp,请传入实际需要的大小，
            //比如：广告下方拼接logo、适配并且宽高相等的情况下，personalWidth=320,personalHeight=320;
            float personalWidth = 500;
            float personalHeight = 500;
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setExpressViewAcceptedSize(personalWidth, personalHeight)
                    .setUserID("user123")//用户id,必传参数
                    .setMediaExtra("media_extra") //附加参数，可选
                    .setOrientation(1)//必填参数，期望视频的播放方向
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setUserID("user123")//用户id,必传参数
                    .setMediaExtra("media_extra") //附加参数，可选
                    .setOrientation(1)//必填参数，期望视频的播放方向
                    .build();
        }
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are only logged, so mttRewardVideoAd keeps its previous value, which
                // may still be null.
                Log.e(TAG, "onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "onRewardVideoAdLoad");
                // Each newly loaded ad replaces the previous one and gets its own interaction
                // listener.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                        // When a video plays to the end, another ad is requested with a second
                        // code id, so a fresh ad is ready for the next toggle; this also happens
                        // when the reward later fails verification.
                        loadAd("945240345");
                    }

                    @Override
                    public void onVideoError() {
                    }

                    /**
                     * 视频播放完毕且发放了奖励，奖励回调
                     * @param rewardVerify 奖励验证是否有效
                     * @param rewardAmount 奖励的数量
                     * @param rewardName 奖励的名称
                     * @param errorCode 错误的code
                     * @param errorMsg 错误的message
                     */
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        // Mirrors the direct branch of openFloat. When show is true the window is
                        // turned off. When show is false it is turned on, with
                        // saveConfigFloatDialog(!show) storing true, but only while overlay
                        // permission still holds.
                        boolean show = DataManager.getInstance().isConfigShowFloatDialog();
                        // A reward that failed verification toggles nothing.
                        if (!rewardVerify) {
                            return;
                        }
                        if (show) {
                            DataManager.getInstance().saveConfigFloatDialog(false);
                            updataDialog();
                            FloatDialogHelper.stopFloatService(activity);
                        } else {
                            if (!FloatDialogHelper.hasPermission(activity)) {
                                showFloatDialogPermissonDialog();
                            } else {
                                DataManager.getInstance().saveConfigFloatDialog(!show);
                                updataDialog();
                                FloatDialogHelper.startFloatService(activity);
                            }
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }
        });
    }
    /**
     * 右上角按钮被点击
     */
    public void onButtonRightTextClicked() {
        // Passes null, so nothing runs when the help dialog closes.
        popUpHelpDialog(null);
    }


    public void popUpHelpDialog(DialogInterface.OnDismissListener onDismissListener) {
        // The help layout is shown at once and the listener may be null. Tapping lin_help closes
        // the dialog; help_faq closes it and opens the FAQ screen.
        final QMUIDialog dialog = new QMUIDialog.CustomDialogBuilder(getContext())
                .setLayout(R.layout.layout_help_dialog)
                .show();
        dialog.setOnDismissListener(onDismissListener);
        dialog.findViewById(R.id.lin_help).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.help_faq).setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(getContext(), FaqActivity.class));
        });
    }

}
