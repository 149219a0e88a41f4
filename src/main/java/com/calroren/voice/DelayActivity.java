/*
 * Lists the delay choices and saves the tapped row as the delay setting. The adapter is built with
 * the saved value already selected. A tap stores its row index through DataManager, moves the
 * selection and redraws the list, so the saved value and the mark stay in step.
 */
package com.calroren.voice;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.base.RbActionBarActivity;
import com.calroren.voice.base.RecyclerViewUtil;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.ui.DelayListAdapter;
import com.xuankong.voice.R;

/**
 * Chooses how long the floating window waits before it plays a voice: none or 1 to 3 seconds.
 */
public class DelayActivity extends RbActionBarActivity {
    private DelayListAdapter delayListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay);
        setTitle("延迟设置");

        RecyclerView recyclerView = findViewById(R.id.delay_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // the row index is the delay in seconds
        delayListAdapter = new DelayListAdapter(DataManager.getInstance().getConfigDelaySecond());
        recyclerView.setAdapter(delayListAdapter);
        // Positions come from RecyclerViewUtil, so tapping row 2 saves a two-second delay.
        new RecyclerViewUtil(this, recyclerView).setOnItemClickListener((position, view) -> {
            DataManager.getInstance().saveConfigDelaySecond(position);
            delayListAdapter.setSelect(position);
            // Every row is redrawn, which also clears the mark on the row selected before.
            delayListAdapter.notifyDataSetChanged();
        });
    }
}
