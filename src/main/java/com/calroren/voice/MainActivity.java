/*
 * Hosts three tab fragments in one container and switches between them by showing one and hiding
 * the rest, so each tab keeps its state while hidden. On creation it also starts three independent
 * network jobs with no order among them. The first registers a per-install uuid kept in the "data"
 * preferences. The second fetches the ad switch. The third fetches remote configs. Failures of all
 * three are only logged, and the screen works without them.
 */
package com.calroren.voice;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calroren.voice.config.XkDeviceInfo;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.http.RxRemoteDataFetcher;
import com.calroren.voice.http.api.AppApiService;
import com.calroren.voice.http.api.ServerManager;
import com.calroren.voice.http.api.entity.BaseResp;
import com.calroren.voice.http.api.entity.CommonSwitch;
import com.calroren.voice.ui.main.fragment.IndexFragment;
import com.calroren.voice.ui.main.fragment.MineFragment;
import com.calroren.voice.ui.main.fragment.RecorderFragment;
import com.calroren.voice.util.SpUtil;
import com.google.android.material.tabs.TabLayout;
import com.xuankong.voice.R;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: the home, record and mine tabs under a bottom tab bar. It also runs the first-run
 * handshake with the device API.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Created once per activity instance; the array index is the tab position that showTab
     * receives.
     */
    private final Fragment[] fragments = {new IndexFragment(), new RecorderFragment(), new MineFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.main_container, fragment);
        }
        // commitNow adds the fragments at once, before showTab's transaction hides two of them.
        transaction.commitNow();
        // Starts on tab 0 without waiting for a tab selection event.
        showTab(0);
        TabLayout tabs = findViewById(R.id.main_tabs);
        // Only a change of tab switches fragments; reselecting the current tab does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        handshake();
    }

    /**
     * A position outside 0 to 2 hides all three fragments.
     */
    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // commit is asynchronous, so the switch happens on the next main-loop pass.
        transaction.commit();
    }

    /**
     * Registers this install's uuid (made on the first run) with the device API, then stores the
     * Baidu token; stores the ad switch and the configs.
     */
    private void handshake() {
        SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        // The uuid is made on the first launch only; apply writes it in the background, and later
        // launches reuse it.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        AppApiService api = ServerManager.getInstance().getAppApiService();
        api.register(uuid, XkDeviceInfo.create(this)).enqueue(new Callback<BaseResp<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResp<String>> call, @NonNull Response<BaseResp<String>> response) {
                // Runs on any HTTP answer, whatever its status or body; only a transport failure
                // skips it.
                SpUtil.getBaiduToken(getApplicationContext());
            }

            @Override
            public void onFailure(@NonNull Call<BaseResp<String>> call, @NonNull Throwable t) {
                Log.e("xuankong", "register error " + t);
            }
        });
        api.getSwitch(DataManager.getInstance().getVersionName(), getPackageName(), SpUtil.CHANNEL,
                SpUtil.getVersionCode(this)).enqueue(new Callback<CommonSwitch>() {
            @Override
            public void onResponse(@NonNull Call<CommonSwitch> call, @NonNull Response<CommonSwitch> response) {
                // Only a successful answer with a body stores the switch; otherwise the stored
                // value stays as it was.
                if (response.isSuccessful() && response.body() != null) {
                    SpUtil.saveAdSwitch(getApplicationContext(), response.body().isAd());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonSwitch> call, @NonNull Throwable t) {
                Log.e("xuankong", "switch error " + t);
            }
        });
        // The success handler is empty; the configs are only fetched here, and errors are logged.
        RxRemoteDataFetcher.getInstance().fetchConfigs()
                .subscribe(httpContext -> { }, e -> Log.e("xuankong", "configs error " + e.getMessage()));
    }
}
