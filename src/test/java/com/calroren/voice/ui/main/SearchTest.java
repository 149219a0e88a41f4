/*
 * Checks the search screen: an empty keyword is refused with a toast, a typed keyword lists its
 * matches, a tapped hot keyword fills the field and searches too, and a tapped result opens the
 * detail screen for its package. Results are awaited because each search is fetched from the
 * server.
 */
package com.calroren.voice.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.AppTestBase;
import com.xuankong.voice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {
    @Test
    public void refusesAnEmptyKeywordAndListsMatchesOfATypedOrTappedOne() throws Exception {
        SearchActivity activity = launch(SearchActivity.class, null);
        RecyclerView hotKeywords = activity.findViewById(R.id.search_hot_keyword_list);
        RecyclerView results = activity.findViewById(R.id.search_result_list);
        // The five hot keywords the server returns must be listed before any search is made.
        assertTrue(await(() -> hotKeywords.getAdapter().getItemCount() == 5));

        activity.findViewById(R.id.search_button).performClick();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.search_edit)).setText("晚安");
        activity.findViewById(R.id.search_button).performClick();
        assertTrue(await(() -> results.getAdapter().getItemCount() == 1));
        assertTrue(await(() -> results.findViewHolderForAdapterPosition(0) != null));
        // A result row is itself a TextView whose text begins with the package title.
        assertTrue(((TextView) results.findViewHolderForAdapterPosition(0).itemView).getText().toString().startsWith("小姐姐晚安"));

        // Tapping a hot keyword copies it into the field and searches at once, so "吃鸡" yields its
        // two matches.
        tap(hotKeywords, 0);
        assertEquals("吃鸡", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());
        assertTrue(await(() -> results.getAdapter().getItemCount() == 2));

        tap(results, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first "吃鸡" match is package 101.
        assertEquals(101, detail.getLongExtra("packageId", 0));
    }
}
