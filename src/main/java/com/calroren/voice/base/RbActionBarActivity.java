/*
 * Gives activities a shared action bar built from an inflated custom layout with a back button, a
 * title and a right-hand text button. onCreate builds the bar right after super.onCreate, and the
 * view fields are set there, so the setters work only after that point. Subclasses change the bar
 * through the setters and react to clicks by overriding the two button hooks.
 */
package com.calroren.voice.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.xuankong.voice.R;

public class RbActionBarActivity extends AppCompatActivity {

    /**
     * One listener serves both buttons and tells them apart by comparing the clicked view with the
     * fields set in setCustomActionBar.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == buttonBack) {
                onButtonBackClicked();
            } else if (v == buttonRightText) {
                onButtonRightTextClicked();
            }
        }
    };

    private TextView textViewTitle;
    public ImageButton buttonBack;
    public Button buttonRightText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomActionBar();
        // 将Action Bar的高度设为0，去除阴影
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(0);
        }
    }

    // 设置ActionBar的背景颜色（Setter）
    public void setActionBarBackgroundColor(int backgroundColor) {
        ActionBar actionBar = getSupportActionBar();
        // The null check here lets this be called even when the theme has no action bar, unlike
        // setCustomActionBar, which assumes one exists.
        if(actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
    }

    private void setCustomActionBar() {
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // The layout is inflated with no parent, so its own root size is dropped and layoutParams
        // fills the bar instead.
        View mActionBarView = LayoutInflater.from(this).inflate(R.layout.layout_common_action_bar, null);
        // The custom view is made transparent so the colour from setActionBarBackgroundColor shows
        // through.
        mActionBarView.setBackgroundColor(0x00000000);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(mActionBarView, layoutParams);
        // Passing only DISPLAY_SHOW_CUSTOM clears the home and title options; the calls below set
        // the same state explicitly.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        buttonBack = mActionBarView.findViewById(R.id.common_button_back);
        textViewTitle = mActionBarView.findViewById(R.id.common_textview_title);
        buttonRightText = mActionBarView.findViewById(R.id.common_button_right_text);
        buttonBack.setOnClickListener(onClickListener);
        buttonRightText.setOnClickListener(onClickListener);
    }

    /**
     * A String argument selects this overload rather than Activity.setTitle(CharSequence), so the
     * text goes to the custom title view.
     */
    public void setTitle(String title) {
        textViewTitle.setText(title);
    }

    public void setButtonRightText(String text) {
        buttonRightText.setText(text);
    }

    public void setButtonRightTextVisibility(int visibility) {
        buttonRightText.setVisibility(visibility);
    }

    public void setButtonLeftBackVisibility(int visibility) {
        buttonBack.setVisibility(visibility);
    }

    /**
     * By default the back button closes the activity; subclasses override this to change it.
     */
    public void onButtonBackClicked() {
        finish();
    }

    /**
     * An empty hook, so the right-hand button does nothing unless a subclass overrides this.
     */
    public void onButtonRightTextClicked() {

    }

    // 修改ActionBar标题的颜色
    @Override
    public void setTitleColor(@ColorInt int titleColor) {
        textViewTitle.setTextColor(titleColor);
    }

    public void setTitleColor(String str) {
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for an unknown colour string.
        textViewTitle.setTextColor(Color.parseColor(str));
    }

    // 修改ActionBar的返回图标
    public void setButtonBackDrawable(Drawable drawable) {
        buttonBack.setImageDrawable(drawable);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
