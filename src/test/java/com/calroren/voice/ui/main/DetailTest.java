/*
 * Checks the package detail screen against the server: its header and voice list for a package id
 * passed in the intent, the view count it adds, playing and stopping a voice, releasing the player
 * on close, and liking. The first test builds the activity with its own controller so it can drive
 * pause, stop and destroy, then checks the player state afterwards. The second uses launch and
 * toggles likes on the package and on one voice, reading each result back from DataManager.
 */
package com.calroren.voice.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.AppTestBase;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.VoiceEntity;
import com.calroren.voice.util.RbFileHepler;
import com.xuankong.voice.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends AppTestBase {
    @Test
    public void showsThePackagesVoicesCountsTheViewAndPlaysAndStopsATappedVoice() throws Exception {
        // The view count is read before the screen opens, since opening it is what adds one.
        int viewsBefore = StandIn.voiceApi.views(102);
        // The activity is built with a controller rather than launch so the test can end its
        // lifecycle later.
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("packageId", 102L)).setup();
        DetailActivity activity = controller.get();
        assertTrue(await(() -> activity.detailListAdapter.getItemCount() == 3));
        assertEquals("王者荣耀团战", ((TextView) activity.findViewById(R.id.pd_title)).getText().toString());
        assertEquals("阿哲", ((TextView) activity.findViewById(R.id.pd_name)).getText().toString());
        assertTrue(await(() -> StandIn.voiceApi.views(102) == viewsBefore + 1));

        RecyclerView list = activity.findViewById(R.id.voice_list_view);
        VoiceEntity voice = activity.detailListAdapter.getItem(0);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_item_title).performClick();
        // A tap first downloads the voice and then plays it, so both the played id and isPlaying
        // are awaited together.
        assertTrue(await(() -> activity.detailListAdapter.getCurrentPlayedVoiceId() == voice.id && activity.mediaPlayer.isPlaying()));
        // The voice is stored under the file name taken from its remote URL, inside the voice
        // storage folder.
        String fileName = RbFileHepler.getFileName(voice.remoteUrl);
        assertTrue(new File(RbFileHepler.getVoiceFileStorageFolder(), fileName).exists());

        // A second tap on the playing voice stops it and resets the played id to -1.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_item_title).performClick();
        assertEquals(-1, activity.detailListAdapter.getCurrentPlayedVoiceId());
        assertFalse(activity.mediaPlayer.isPlaying());

        // closing the screen lets its player go
        controller.pause().stop().destroy();
        // After destroy the shadow player must be in END, which is the state it reaches once it
        // has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }

    @Test
    public void likesThePackageAndAVoiceInTheStoreAndUndoesThem() throws Exception {
        DataManager dataManager = DataManager.getInstance();
        DetailActivity activity = launch(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("packageId", 101L));
        assertTrue(await(() -> activity.detailListAdapter.getItemCount() == 2));

        activity.findViewById(R.id.pd_btn_like).performClick();
        assertTrue(dataManager.isPackageLiked(101));
        // The like button's text follows the stored state, so after the first tap it reads "已收藏".
        assertEquals("已收藏", ((TextView) activity.findViewById(R.id.pd_btn_like_text)).getText().toString());
        activity.findViewById(R.id.pd_btn_like).performClick();
        assertFalse(dataManager.isPackageLiked(101));

        RecyclerView list = activity.findViewById(R.id.voice_list_view);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(0) != null));
        // The op button expands row 0, and the voice like button is tapped only after that.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_item_btn_op).performClick();
        assertTrue(activity.detailListAdapter.isPositionExpanded(0));
        // The holder is looked up again after the expand instead of reusing the earlier one.
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(0) != null));
        int voiceId = (int) activity.detailListAdapter.getItem(0).id;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_item_btn_like).performClick();
        assertTrue(dataManager.isVoiceLiked(voiceId));
        // A liked voice is stored keyed by its voice id and carries its package's title in
        // packageTiTle.
        assertEquals("吃鸡开黑语音", dataManager.voiceLikeEntityBox.get(voiceId).packageTiTle);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_item_btn_like).performClick();
        assertFalse(dataManager.isVoiceLiked(voiceId));
    }
}
