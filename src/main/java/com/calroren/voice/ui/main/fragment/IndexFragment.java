/*
 * Runs the home screen: a search entry, a banner carousel, and a tab strip over a ViewPager of
 * per-category package lists served by a child pager adapter. bindUIData reads banner and list
 * data from local storage when the view is built and again whenever the remote index fetch emits.
 * Fetch subscriptions are held in fetches until the view is destroyed. Card clicks arrive over
 * LiveEventBus and open DetailActivity. Banners open a package or start an APK download through
 * DownloadManager; one registered receiver catches its completion and launches the installer.
 */
package com.calroren.voice.ui.main.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calroren.voice.data.BannerEntity;
import com.calroren.voice.data.BannerEntity_;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.PackageIdInPageEntity;
import com.calroren.voice.http.FetchStratgyManager;
import com.calroren.voice.http.RxRemoteDataFetcher;
import com.calroren.voice.ui.main.DetailActivity;
import com.calroren.voice.ui.main.SearchActivity;
import com.calroren.voice.util.DensityUtil;
import com.calroren.voice.util.GlideImageLoader;
import com.calroren.voice.util.RbFileHepler;
import com.calroren.voice.util.UtilHelper;
import com.androidkun.xtablayout.XTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.xuankong.voice.R;
import com.youth.banner.Banner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends Fragment {

    private Banner banner;
    /**
     * Same list and order the banner images are built from, so a clicked banner position indexes
     * straight into it.
     */
    private List<BannerEntity> bannerEntities;
    /**
     * At most one receiver is registered at a time; startDownloadFile replaces it and onDestroy
     * unregisters it.
     */
    private DownloadBroadcast downloadBroadcast;
    public IndexPackageListFragmentAdapter indexPackageListFragmentAdapter;
    /**
     * Set in onAttach and cleared in onDetach; the fetch error handler checks it so no toast is
     * shown while detached.
     */
    public Context context;
    /**
     * Package id whose ad reward onActivityResult records.
     */
    long currentClickedPackageId = 0;
    /**
     * Subscriptions of running fetches, cleared with the view.
     */
    private final CompositeDisposable fetches = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED and the
        // others stay STARTED. Creating it in onCreate lets the same adapter outlive view
        // recreation.
        indexPackageListFragmentAdapter = new IndexPackageListFragmentAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // With the fragment as lifecycle owner, delivery stops once it is destroyed; only the
        // srvId of the clicked entry is used.
        LiveEventBus.get("package_clicked", PackageIdInPageEntity.class).observe(this, packageId -> {
            gotoPackageDetail(packageId.srvId);
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        view.findViewById(R.id.index_search_edit).setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, SearchActivity.class);
                activity.startActivity(intent);
            }
        });
        //初始化头部
        banner = view.findViewById(R.id.fragment_index_banner);
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setOnBannerListener(this::onClickBanner);
        banner.start();
        ViewPager vp = view.findViewById(R.id.fragment_index_package_list_viewpager);
        // The adapter must be set before setupWithViewPager below, which builds the tabs from it.
        vp.setAdapter(indexPackageListFragmentAdapter);
        //设置广告的高度
        Size size = DensityUtil.getDevicePx(getActivity());
        RelativeLayout layout = view.findViewById(R.id.fragment_index_banner_container);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // The banner spans the screen width minus 15dp per side at a 330:153 ratio; a 1080px
        // screen at density 3 gives width 1080 - 90 = 990 and height 990 * 153 / 330 = 459.
        lp.width = size.getWidth() - DensityUtil.dip2px(getActivity(), 15) * 2;
        lp.height = lp.width * 153 / 330;
        layout.setLayoutParams(lp);

        XTabLayout xTab = view.findViewById(R.id.fragment_index_x_tab);
        xTab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                bindCurrentCategoryPackagesData();
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }
        });
        xTab.setupWithViewPager(vp);
        // Binds whatever is already stored so the screen fills before the network answers; the
        // forced fetch then rebinds when it emits.
        bindUIData();
        fetchIndexMainData(true);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onResume() {
        Log.e("voicepp", "IndexFragment onResume 66666");
        super.onResume();
    }


    public void onClickBanner(int position) {
        BannerEntity entity = bannerEntities.get(position);
        FragmentActivity activity = getActivity();
        if (entity == null) return;
        // Type 0 carries a numeric package id in paramter, type 3 carries a download URL, and
        // other types do nothing.
        if (entity.type == 0) {
            long packageId = Integer.parseInt(entity.paramter);
            Intent intent = new Intent(activity, DetailActivity.class);
            intent.putExtra("packageId", packageId);
            activity.startActivity(intent);
        } else if (entity.type == 3) {
            if (entity.paramter == null || entity.paramter.isEmpty()) {
                Toast.makeText(getActivity(), "参数不正确，无法开始下载", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getActivity(), "开始下载", Toast.LENGTH_LONG).show();
            startDownloadFile(entity.paramter, entity.title);
        }
    }

    private void fetchIndexMainData(boolean force) {
        //强制或需要更新时，重新获取首页数据。
        if (force || FetchStratgyManager.getInstance().isIndexMainDataNeedUpdate()) {
            RxRemoteDataFetcher.getInstance().fetchIndexMainData()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registered so onDestroyView can stop delivery to a view that no
                            // longer exists.
                            fetches.add(d);
                        }

                        @Override
                        public void onNext(@NonNull Object o) {
                            // Each emission triggers a full rebind from local storage; the emitted
                            // value itself is not read.
                            bindUIData();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (context != null)
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A fetch still running is let go with the view it would bind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the fetches but, unlike dispose(), keeps the container usable, so the
        // fetch started by the next onCreateView can still be added.
        fetches.clear();
    }

    /**
     * The download receiver goes with the fragment.
     */
    @Override
    public void onDestroy() {
        if (downloadBroadcast != null) {
            getActivity().unregisterReceiver(downloadBroadcast);
            downloadBroadcast = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request and result codes, a returning result records an ad reward for
        // currentClickedPackageId, notifies the pager adapter and shows the unlock toast.
        DataManager.getInstance().updateVoiceAdReward(currentClickedPackageId);
        indexPackageListFragmentAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "视频解锁成功", Toast.LENGTH_LONG).show();
    }

    public void gotoPackageDetail(long srvId) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("packageId", srvId);
        getActivity().startActivity(intent);
    }

    public void bindBannerData() {
        bannerEntities = DataManager.getInstance().bannerEntityBox
                .query().orderDesc(BannerEntity_.sortVal).build().find();
        // The highest-sortVal banner is dropped when more than one exists; [A, B, C] shows B and
        // C, while a single [A] is kept.
        if (bannerEntities.size() > 1) {
            bannerEntities.remove(0);
        }
        ArrayList<String> urls = new ArrayList<>();
        for (BannerEntity entity : bannerEntities) {
            urls.add(UtilHelper.makeUrl(entity.imageUrl));
        }
        banner.setImages(urls);
        if (urls.size() > 0)
            banner.start();
    }

    /**
     * Banners are bound first, then categories and the current category, and finally the pager
     * adapter reloads its pages.
     */
    public void bindUIData() {
        bindBannerData();
        bindCategoriesData();
        bindCurrentCategoryPackagesData();
        indexPackageListFragmentAdapter.reloadData();
    }

    private void bindCategoriesData() {
    }


    public void bindCurrentCategoryPackagesData() {
    }

    public void startDownloadFile(String urlString, final String title) {
        // The previous receiver is unregistered first, so only the newest download triggers an
        // install.
        if (downloadBroadcast != null) {
            getActivity().unregisterReceiver(downloadBroadcast);
            downloadBroadcast = null;
        }
        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        //开启客户端下载
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlString));
        String fileName = RbFileHepler.getFileName(urlString);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setDescription(String.format("正在为您下载：%s", title));
        request.setMimeType("application/vnd.android.package-archive");
        // Same path the request writes to below; an old file there is deleted first so the
        // receiver installs the new download.
        File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (file.exists()) {
            file.delete();
        }
        request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, fileName);
        // enqueue returns the id the receiver compares against completion broadcasts.
        long downloadId = downloadManager.enqueue(request);

        //注册广播接收者，监听下载状态
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Only ACTION_DOWNLOAD_COMPLETE is acted on in onReceive; the other actions reach it and
        // are ignored.
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        intentFilter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        downloadBroadcast = new DownloadBroadcast(file, downloadId);
        getActivity().registerReceiver(downloadBroadcast, intentFilter);
    }

    private class DownloadBroadcast extends BroadcastReceiver {
        private long downloadId = -1;
        private final File file;

        public DownloadBroadcast(File file, long downloadId) {
            this.file = file;
            this.downloadId = downloadId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //判断是否下载完成的广播
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                //获取下载的文件id
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Completions of other downloads carry other ids and are ignored; -1 is the
                // fallback when the id extra is missing.
                if (this.downloadId == downId) {
                    //自动安装
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        //参数3：要安装的apk文件
                        Uri uri = FileProvider.getUriForFile(context, "com.gohoc.ppvoice.fileprovider", file);
                        //参数1 ：action, 参数2 ：type  APK的Mime为"application/vnd.android.package-archive"
                        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    } else {
                        Uri uri = Uri.fromFile(file);
                        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    }
                    try {
                        // This is the enclosing fragment's startActivity; if it throws, for
                        // example once the fragment is detached, the error is printed and no
                        // installer opens.
                        startActivity(installIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
