/*
 * Shows a static layout with a translucent status bar; tapping the back view closes the screen.
 */
package com.calroren.voice.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.xuankong.voice.R;

public class BootStrapActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot_strap);
        // Runs after setContentView, once the content is attached.
        QMUIStatusBarHelper.translucent(this);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
