/*
 * Checks a cold start of the app against the StandIn servers. The object store is open,
 * MainActivity shows three tabs, and the start's handshake stores a uuid, a token and the ad flag
 * in preferences. It also registers the device with StandIn.deviceApi under that uuid.
 */
package com.calroren.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.calroren.voice.data.DataManager;
import com.calroren.voice.util.SpUtil;
import com.google.android.material.tabs.TabLayout;
import com.xuankong.voice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {
    @Test
    public void startsWithTheStoreOpenThreeTabsAndTheHandshakeStored() throws Exception {
        RbApplication app = (RbApplication) RuntimeEnvironment.getApplication();
        assertFalse(app.getBoxStore().isClosed());

        MainActivity activity = launch(MainActivity.class, null);
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        assertEquals(3, tabs.getTabCount());
        assertTrue(activity.findViewById(R.id.index_search_edit).isShown());
        // Selecting the third tab, index 2, replaces the search field with the list switch. The
        // switch may show later, so it is awaited.
        tabs.getTabAt(2).select();
        assertTrue(await(() -> activity.findViewById(R.id.mine_list_switch_button).isShown()));
        assertFalse(activity.findViewById(R.id.index_search_edit).isShown());

        SharedPreferences preferences = app.getSharedPreferences("data", Context.MODE_PRIVATE);
        // The uuid is read from the data preferences and must be the key StandIn.deviceApi holds.
        String uuid = preferences.getString("uuid", null);
        assertNotNull(uuid);
        // The handshake writes these asynchronously, so all three are awaited together, and the
        // reward ad must not be closable.
        assertTrue(await(() -> SpUtil.getBaiduToke(app) != null && preferences.contains("ad")
                && !DataManager.getInstance().getCommonConfig().isRewordAdCanClose));
        assertTrue(StandIn.deviceApi.devices.containsKey(uuid));
        // the stand-in's ad switch is on for this channel
        assertTrue(SpUtil.getAdSwitch(app));
    }
}
