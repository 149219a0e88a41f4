/*
 * Shows a bottom popup and acts on the tapped view by its tag. "link" copies the share text,
 * "wechat" and "qq" send it as plain text to that app, and any other tag or no tag only closes the
 * popup. Every tap first dismisses the popup and then calls the caller's listener, before the tag
 * is acted on.
 */
package com.calroren.voice.ui.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.calroren.voice.center.RbAudioCenter;
import com.calroren.voice.http.HttpGlobal;
import com.calroren.voice.util.ContactUtil;
import com.xuankong.voice.R;

/**
 * Recommends the app: its link sent to WeChat or QQ, or copied. The listener hears every tap.
 */
public class PopUpDialogShareApp {
    private final Activity activity;
    private final View.OnClickListener onClickListener;
    private final PopupWindow popupWindow;

    public PopUpDialogShareApp(Activity activity, View.OnClickListener onClickListener) {
        this.activity = activity;
        this.onClickListener = onClickListener;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_share_app, null, false);
        // The last argument makes the popup focusable, so it takes key events such as back.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background lets the layout's own background show and lets taps outside the
        // content close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.findViewById(R.id.share_app_wechat).setOnClickListener(this::onClick);
        contentView.findViewById(R.id.share_app_qq).setOnClickListener(this::onClick);
        contentView.findViewById(R.id.share_app_link).setOnClickListener(this::onClick);
        contentView.findViewById(R.id.share_app_cancel).setOnClickListener(this::onClick);
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void onClick(View view) {
        popupWindow.dismiss();
        onClickListener.onClick(view);
        // The share text is the string resource with the web host appended directly, with no
        // separator added.
        String text = activity.getString(R.string.share_app_text) + HttpGlobal.baseWebHost;
        // A view without a tag gives null, which matches no branch.
        String tag = (String) view.getTag();
        if ("link".equals(tag)) {
            ContactUtil.copy(activity, text);
            Toast.makeText(activity, activity.getString(R.string.xk_copy_success), Toast.LENGTH_SHORT).show();
        } else if ("wechat".equals(tag) || "qq".equals(tag)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // Naming the package sends straight to that app with no chooser. When the app is
            // missing, startActivity throws and a toast says so.
            intent.setPackage("wechat".equals(tag) ? RbAudioCenter.WECHAT_PACKAGE : RbAudioCenter.QQ_PACKAGE);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "wechat".equals(tag) ? "未安装微信" : "未安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
