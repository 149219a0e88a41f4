package com.calroren.voice.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.xuankong.voice.R;

/**
 * The privacy policy with its two answers; the listener is told with the view tagged "agree" or
 * "disagree".
 */
public class PrivacyPopupDialog extends Dialog {
    private final View.OnClickListener onClickListener;

    public PrivacyPopupDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Back and outside taps do nothing, so the user has to pick one of the answers.
        setCancelable(false);
        // The dialog never dismisses itself; the listener decides what follows.
        findViewById(R.id.privacy_agree).setOnClickListener(onClickListener);
        findViewById(R.id.privacy_disagree).setOnClickListener(onClickListener);
    }
}
