package com.calroren.voice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calroren.voice.ui.main.fragment.RecorderFragment;

/**
 * The recording screen on its own, as the floating window's "more" opens it: the record tab's
 * fragment.
 */
public class RecordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager brings the old fragment back. Replacing it would
        // throw away its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new RecorderFragment())
                    .commit();
        }
    }
}
