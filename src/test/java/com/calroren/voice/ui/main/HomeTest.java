/*
 * Exercises the home tab with data from the server: category tabs, banners, the hot category's
 * card grid with paging and refresh, item clicks that open the detail screen, and reordering
 * categories. Both tests find the hot list through hotList, which takes the first fragment of
 * MainActivity as the IndexFragment and the first page of its adapter. Paging relies on
 * FetchStratgyManager's recorded last page: loading more stops at page 2 until a refresh starts
 * again from page 1. The second test adds the ad setting and a type 1 package, which must pass
 * through a confirm dialog before anything opens.
 */
package com.calroren.voice.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.calroren.voice.AppTestBase;
import com.calroren.voice.MainActivity;
import com.calroren.voice.data.CategoryEntity;
import com.calroren.voice.data.CategoryEntity_;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.http.FetchStratgyManager;
import com.calroren.voice.ui.main.fragment.IndexFragment;
import com.calroren.voice.ui.main.fragment.IndexPackageListFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.xuankong.voice.R;
import com.youth.banner.Banner;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {
    @Test
    public void homeShowsTheServersBannersCategoriesAndGridAndLoadsMoreToTheLastPageAndAgainAfterARefresh() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        XTabLayout tabs = activity.findViewById(R.id.fragment_index_x_tab);
        // Three category tabs come from the server, and the first is labelled "热门".
        assertTrue(await(() -> tabs.getTabCount() == 3));
        assertEquals("热门", tabs.getTabAt(0).getText());
        // The Banner's first child is its ViewPager, whose adapter count gives the number of
        // banners shown.
        ViewPager banners = (ViewPager) ((Banner) activity.findViewById(R.id.fragment_index_banner)).getChildAt(0);
        // the top banner is held back, three show
        assertTrue(await(() -> banners.getAdapter().getCount() == 3));

        IndexPackageListFragment hot = hotList(activity);
        assertTrue(await(() -> hot.indexCardAdapter.getItemCount() == 20));
        hot.smartRefreshLayout.loadMore();
        // One load-more fetches page 2, adding its 2 packages to the 20 already shown.
        assertTrue(await(() -> hot.indexCardAdapter.getItemCount() == 22));
        assertEquals(2, FetchStratgyManager.getInstance().getPackageListLastPage(1));
        hot.smartRefreshLayout.loadMore();
        // Once page 2 is known to be the last, another load-more fetches nothing and the count
        // stays at 22.
        assertEquals(22, hot.indexCardAdapter.getItemCount());
        // a pull to refresh goes back to page 1, and the end loads page 2 again
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(hot.smartRefreshLayout)).onRefresh();
        assertTrue(await(() -> hot.indexCardAdapter.getItemCount() == 20));
        hot.smartRefreshLayout.loadMore();
        assertTrue(await(() -> hot.indexCardAdapter.getItemCount() == 22));

        // a banner of type 0 and a package of type 0 open their detail
        ((ImageView) banners.getChildAt(0)).performClick();
        // The first banner page opens package 101.
        assertEquals(101, shadowOf(activity).getNextStartedActivity().getLongExtra("packageId", 0));
        tap(hot.getView().findViewById(R.id.fragment_index_recycler), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // A card passes its server id, srvId, as the packageId extra.
        assertEquals(hot.indexCardAdapter.getPackageEntity(0).srvId, detail.getLongExtra("packageId", 0));

        // re-sorted categories: the first page shows the new first category
        CategoryEntity last = DataManager.getInstance().categoryEntityBox.query().order(CategoryEntity_.sortVal).build().findFirst();
        last.sortVal = Integer.MAX_VALUE;
        DataManager.getInstance().categoryEntityBox.put(last);
        IndexFragment index = (IndexFragment) activity.getSupportFragmentManager().getFragments().get(0);
        index.indexPackageListFragmentAdapter.reloadData();
        ViewPager pages = activity.findViewById(R.id.fragment_index_package_list_viewpager);
        // instantiateItem on position 0 returns the fragment the pager holds for the first page,
        // whose categoryId is compared.
        assertEquals(last.id, ((IndexPackageListFragment) index.indexPackageListFragmentAdapter.instantiateItem(pages, 0)).categoryId);
    }

    @Test
    public void aType1PackageGoesThroughTheRewardVideoWhenAdsAreOnForANonVip() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        // Ads count as on only once the launch has written the "ad" flag into the "data"
        // preferences, hence the wait.
        assertTrue(await(() -> activity.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("ad", false)));
        IndexPackageListFragment hot = hotList(activity);
        assertTrue(await(() -> hot.indexCardAdapter.getItemCount() == 20));
        // type 1 packages come last on the first page
        assertEquals(1, hot.indexCardAdapter.getPackageEntity(19).type);

        // Tapping the type 1 package shows a QMUIDialog first; nothing is started until its "确定"
        // is pressed.
        tap(hot.getView().findViewById(R.id.fragment_index_recycler), 19);
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // After confirming, the started activity carries the same package's srvId.
        assertEquals(hot.indexCardAdapter.getPackageEntity(19).srvId,
                shadowOf(activity).getNextStartedActivity().getLongExtra("packageId", 0));
    }

    /**
     * Relies on the IndexFragment being the first fragment added to MainActivity.
     */
    private static IndexPackageListFragment hotList(MainActivity activity) {
        IndexFragment index = (IndexFragment) activity.getSupportFragmentManager().getFragments().get(0);
        return (IndexPackageListFragment) index.indexPackageListFragmentAdapter.getItem(0);
    }
}
