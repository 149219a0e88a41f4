/*
 * Shows one category's packages as a three-column grid with pull-to-refresh and load-more, and
 * turns a tap on a card into a "package_clicked" post on LiveEventBus. fetchPackageListInCatergory
 * asks RxRemoteDataFetcher for a page, then tells indexCardAdapter to load either the first page
 * or the next one. FetchStratgyManager keeps, per category, whether page 1 was fetched and which
 * page is the last. onResume fetches page 1 only while that record says it is not fetched. Cards
 * of type 1 can pass through a confirm dialog and a reward video ad before the post.
 */
package com.calroren.voice.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telviza.serveradapter.UserCenter;

import com.calroren.voice.ShopActivity;
import com.calroren.voice.base.RecyclerViewUtil;
import com.calroren.voice.config.TTAdManagerHolder;
import com.calroren.voice.http.FetchStratgyManager;
import com.calroren.voice.http.RxRemoteDataFetcher;
import com.calroren.voice.util.DensityUtil;
import com.calroren.voice.util.SpUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuankong.voice.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class IndexPackageListFragment extends Fragment  {

    private RecyclerView cardListView;

    /**
     * Read from the arguments in onCreate and used as the key for the adapter, the remote fetch
     * and every FetchStratgyManager lookup.
     */
    public int categoryId = 0;

    /**
     * Set in onAttach and nulled in onDetach; onError checks it before showing a toast, but the
     * click handler passes it on unchecked.
     */
    public Context context;

    public IndexCardAdapter indexCardAdapter;

    public SmartRefreshLayout smartRefreshLayout;

    private final int dateFetchStatus = 1;

    /**
     * Time in ms of the last accepted pull-to-refresh. Starting at 0 lets the first pull through,
     * since the current time minus 0 is far above 10 s.
     */
    public long lastForceRefresh = 0L;

    /**
     * Each fetch subscription is added here in onSubscribe so onDestroyView can cancel the ones
     * still running.
     */
    private final CompositeDisposable fetches = new CompositeDisposable();

    /**
     * Created in onAttach; showAd needs it, so an ad can only be loaded while attached.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the loaded ad only between load and show.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * The "去广告" action opens ShopActivity and posts nothing. The confirm action closes the dialog
     * and hands the tapped position to showAd, whose callbacks do the post.
     */
    private void showDialog(Context context, int position) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("观看完广告就可以使用了")
                .setMessage("确定要使用吗？")
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .addAction("去广告", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        Intent intent = new Intent(context, ShopActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        showAd(position);
                    }
                })
                .create().show();
    }

    /**
     * Builds a reward video slot from fixed values and loads it. A load error still posts the
     * package, so a failed ad never blocks the card. A loaded ad gets a listener that posts when
     * the ad is closed, and is then shown.
     */
    private void showAd(int position) {
        // 加载广告代码
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdManagerHolder.VIDEO_ID)
                .setSupportDeepLink(true)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(1)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The post happens even though no ad ran, so the tap always leads to the package.
                LiveEventBus.get("package_clicked").post(indexCardAdapter.getPackageEntity(position));
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // onRewardVerify is empty, so this post does not depend on whether the
                        // reward was verified; closing the ad early also opens the package.
                        LiveEventBus.get("package_clicked").post(indexCardAdapter.getPackageEntity(position));
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                // Cleared right after the show call, so a later tap always loads a fresh ad.
                mttRewardVideoAd = null;
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * The key "categroyId" must match the key read in onCreate letter for letter; with any other
     * key, getInt returns 0.
     */
    public static IndexPackageListFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        args.putInt("categroyId", categoryId);
        IndexPackageListFragment fragment = new IndexPackageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built through newInstance.
        this.categoryId = getArguments().getInt("categroyId");
        this.indexCardAdapter = new IndexCardAdapter(this.categoryId);
        // Any change UserCenter reports to its watchers redraws every card in the grid.
        UserCenter.getInstance(getContext()).setWatchers(data -> {
            this.indexCardAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches still running are let go with the view they would update.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the running fetches but keeps the container usable, so fetches started
        // after the view is rebuilt can still be added.
        fetches.clear();
    }

    /**
     * Wires refresh and load-more, sizes the grid cells, routes clicks, then fills the grid from
     * what the adapter already has; the network fetch is left to onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_index_package_list_fragment,
                container, false);
        this.smartRefreshLayout = parentView.findViewById(R.id.fragment_index_smart_refresh_layout);
        this.smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            Log.e("calroren", "OnRefreshListener");
            long currentTime = System.currentTimeMillis();
            // Example: a pull at t = 0 s is accepted, a pull at 6 s is refused, and a pull at 12 s
            // is accepted. Refused pulls leave lastForceRefresh unchanged.
            if (currentTime - this.lastForceRefresh < 10 * 1000) {
                //10 秒钟内 置灰强制刷新
                refreshlayout.finishRefresh(false);
                Toast.makeText(getContext(), "您的操作太过频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            this.lastForceRefresh = currentTime;
            fetchPackageListInCatergory(this.categoryId, 1);
        });
        this.smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            int currentPage = this.indexCardAdapter.getCurrentLoadedPage();
            // Page 0 means nothing is loaded yet, so load-more is refused until the first page is
            // in.
            if (currentPage == 0) {
                refreshLayout.finishLoadMore(false);
                return;
            }
            int lastPage = FetchStratgyManager.getInstance().getPackageListLastPage(this.categoryId);
            // Once the current page is the last one, load-more is switched off. Otherwise, when
            // loadMore() returns true the load ends with no request; when it returns false, the
            // next page is fetched and onNext calls loadMore() again.
            if (lastPage == currentPage) {
                refreshLayout.setNoMoreData(true);
            } else if (indexCardAdapter.loadMore()) {
                refreshLayout.finishLoadMore(true);
            } else {
                fetchPackageListInCatergory(this.categoryId, currentPage + 1);
            }
        });
        this.cardListView = parentView.findViewById(R.id.fragment_index_recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 3);
        Size screenSize = DensityUtil.getDevicePx(getActivity());
        int paddingInDip = 15;
        final int paddingInPx = DensityUtil.dip2px(this.getContext(), paddingInDip);

        final int space = paddingInPx / 4;
        // The two outer paddings and two spaces per column are taken from the width. Example: with
        // 1080 px and paddingInPx 45, space is 11 (45 / 4 rounded down), so itemWidth = (1080 − 90
        // − 66) / 3 = 308.
        int itemWidth = (screenSize.getWidth() - paddingInPx * 2 - space * 2 * 3) / 3;

        this.indexCardAdapter.setItemWidth(itemWidth);
        this.cardListView.addItemDecoration(new IndexCardItemDecoration(space, DensityUtil.dip2px(this.getActivity(), 16)));
        this.cardListView.setLayoutManager(gridLayoutManager);
        this.cardListView.setAdapter(this.indexCardAdapter);
        new RecyclerViewUtil(this.getActivity(), cardListView).setOnItemClickListener((position, view) -> {
            // Only type 1 cards can be gated behind the ad dialog; every other type is posted
            // straight away.
            if (indexCardAdapter.getPackageEntity(position).type == 1) {
                // ad switch on and not vip: ad dialog first
                if (SpUtil.getAdSwitch(context) && !SpUtil.getVip(context)) {
                    showDialog(context, position);
                } else {
                    LiveEventBus.get("package_clicked").post(indexCardAdapter.getPackageEntity(position));
                }
            } else {
                LiveEventBus.get("package_clicked").post(indexCardAdapter.getPackageEntity(position));
            }
        });
        this.indexCardAdapter.loadFirstPage();
        Log.e("calroren", "IndexPackageListFragment onCreateView categoryId is" + this.categoryId);
        return parentView;
    }

    /**
     * onError resets the status to NONE, so a failed first fetch is retried on the next onResume.
     */
    private void fetchFirstPageDataIfNeed() {
        if (!FetchStratgyManager.getInstance().isPackageListFirstPageFetched(this.categoryId)) {
            fetchPackageListInCatergory(this.categoryId, 1);
        }
    }

    public void reloadData(){

    }

    @Override
    public void onResume() {
        super.onResume();
        fetchFirstPageDataIfNeed();
    }

    /**
     * Page 1 reloads the adapter from the start and ends the refresh animation; any later page
     * extends the list and ends the load-more animation. Both success and failure end the matching
     * animation, so the spinner never hangs.
     */
    public void fetchPackageListInCatergory(int category, final int page) {
        RxRemoteDataFetcher.getInstance().fetchPackageListInCategory(category, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        fetches.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The emitted value is not read; the adapter gets its data itself.
                        if (page == 1) {
                            indexCardAdapter.loadFirstPage();
                            smartRefreshLayout.finishRefresh(true);
                            // Only page 1 sets this status; later pages do not change it.
                            FetchStratgyManager
                                    .getInstance()
                                    .setPackageListFirstPageFetchStatus(
                                            category
                                            ,
                                            FetchStratgyManager.FetchStatus.FETCHED_SUCCEED
                                    );
                        } else {
                            indexCardAdapter.loadMore();
                            smartRefreshLayout.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (context != null)
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // Setting NONE, not a failure status, is what lets
                        // fetchFirstPageDataIfNeed try page 1 again.
                        if (page == 1) {
                            smartRefreshLayout.finishRefresh(false);
                            FetchStratgyManager
                                    .getInstance()
                                    .setPackageListFirstPageFetchStatus(
                                            category
                                            ,
                                            FetchStratgyManager.FetchStatus.NONE
                                    );
                        } else {
                            smartRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
