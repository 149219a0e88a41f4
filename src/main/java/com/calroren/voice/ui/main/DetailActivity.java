/*
 * Shows one voice package: a header with title, view count, author, avatar and a blurred cover, a
 * like toggle, a share popup, and a list of voices that can be played here or sent on through
 * RbAudioCenter. onCreate reads packageId from the intent, wires the views and listeners, binds
 * what DataManager already holds, then forces a remote fetch whose result rebinds the header and
 * reloads the adapter. Tapping a voice row plays it through one shared MediaPlayer, first
 * downloading the file into the voice storage folder when it is not there yet. The adapter's
 * current played id is what marks a row as playing. Pull to refresh is limited to one forced fetch
 * per five seconds, and express ads may be inserted into the list when the stored switches allow
 * it.
 */
package com.calroren.voice.ui.main;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calroren.voice.base.RbActionBarActivity;
import com.calroren.voice.center.RbAudioCenter;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.PackageEntity;
import com.calroren.voice.data.VoiceEntity;
import com.calroren.voice.http.FetchStratgyManager;
import com.calroren.voice.http.HttpContext;
import com.calroren.voice.http.RxRemoteDataFetcher;
import com.calroren.voice.ui.base.ViewHelper;
import com.calroren.voice.util.RbFileHepler;
import com.calroren.voice.util.SpUtil;
import com.calroren.voice.util.UtilHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.xuankong.voice.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 *  内容列表Activity
 */

public class DetailActivity extends RbActionBarActivity {
    RelativeLayout relativeLayoutTopBox, relativeLayoutTopBanner;
    ImageView imageViewHeadnode;
    ImageView imageViewBackBanner;
    TextView textViewTitle, textViewCount, textViewName;
    QMUIRadiusImageView imageViewAvatar;

    RecyclerView recyclerView;
    DetailListAdapter detailListAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    Button btnHelp;
    private TTAdNative ttAdNative;

    RelativeLayout relativeLayoutBtnLike, relativeLayoutBtnShare;
    ImageView imageViewBtnLikeIcon;
    TextView textViewBtnLikeText;
    public PopUpDialogShareApp popUpDialogShareApp;

    MediaPlayer mediaPlayer;
    private final String currentPlayingVoiceFilePath = "";
    /**
     * Time in ms of the last forced fetch; onCreate sets it just after the first fetch, so a pull
     * within five seconds of opening is ignored.
     */
    public long lastForceRefresh = 0;

    /**
     * When a clip ends by itself, -1 clears the playing mark in the adapter so that no row shows
     * as playing.
     */
    private final MediaPlayer.OnCompletionListener onCompletionListener = player -> detailListAdapter.setCurrentPlayedVoiceId(-1);
    private final SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> {
        long now = System.currentTimeMillis();
        // Example: last forced at 10000 ms and pulled at 13000 gives 3000 < 5000, so the spinner
        // is stopped and nothing is fetched; a pull at 15000 fetches and moves the time on.
        if (now - lastForceRefresh < 5000) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        lastForceRefresh = now;
        fetchPackageDetail(true);
    };

    /**
     * Handles taps on views inside a row; the tapped view's tag string picks the action, so every
     * tappable view needs a String tag or the equals calls below throw.
     */
    private final DetailItemView.OnVoiceItemListener onVoiceItemListener = (detailItemView, view) -> {
        String tag = (String) view.getTag();
        int position = detailItemView.getAdapterPosition();
        // A holder that is being removed or not yet laid out reports NO_POSITION; returning keeps
        // getItem away from an invalid index.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        VoiceEntity voiceEntity = detailListAdapter.getItem(position);
        // getItem can give null for a position, and such rows are skipped.
        if (voiceEntity == null) {
            return;
        }
        // Taps on the row body expand that row and toggle playback: a tap on the playing row only
        // stops it, a tap on another row stops the current clip and starts the new one.
        if (tag.equals("serial") || tag.equals("title") || tag.equals("desc") || tag.equals("main_box")) {
            Log.e("calroren", "2222222");
            detailListAdapter.setExpandPosition(position);
            if (mediaPlayer.isPlaying()) {
                stopPlayVoice();
                if (voiceEntity.id == detailListAdapter.getCurrentPlayedVoiceId()) { //表示是停止当前播放的语音
                    detailListAdapter.setCurrentPlayedVoiceId(-1);
                    return;
                }
            }
            // Folder and the file name taken from the full URL are joined with no separator added,
            // so one remoteUrl always maps to the same cached file.
            String url = UtilHelper.makeUrl(voiceEntity.remoteUrl);
            String folder = RbFileHepler.getVoiceFileStorageFolder();
            String fileName = RbFileHepler.getFileName(url);
            String localFilePath = String.format("%s%s", folder, fileName);

            File localFile = new File(localFilePath);
            // A file that is already cached plays at once. Otherwise it is downloaded first; a
            // failed download is told, and the row never shows as playing.
            if (localFile.exists()) {
                detailListAdapter.setCurrentPlayedVoiceId(voiceEntity.id);
                startPlayVoice(localFilePath);
            } else {
                // The row is marked as playing only once the file exists; the callback uses the
                // voiceEntity and localFilePath captured at tap time.
                PRDownloader.download(url, folder, fileName).build().start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        detailListAdapter.setCurrentPlayedVoiceId(voiceEntity.id);
                        startPlayVoice(localFilePath);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Toast.makeText(DetailActivity.this, "语音下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Log.e("calroren", "11111111" + tag);
            // Toggles expansion: an expanded row collapses to -1, meaning none, and any other row
            // becomes the single expanded one.
            if (tag.equals("main_op")) {
                if (detailListAdapter.isPositionExpanded(position)) {
                    detailListAdapter.setExpandPosition(-1);
                } else {
                    detailListAdapter.setExpandPosition(position);
                }
            } else if (tag.equals("play_to_wx")) {
                //首先确定文件存在.
                String url = UtilHelper.makeUrl(voiceEntity.remoteUrl);
                String folder = RbFileHepler.getVoiceFileStorageFolder();
                String fileName = RbFileHepler.getFileName(url);
                String localFilePath = String.format("%s%s", folder, fileName);
                File localFile = new File(localFilePath);
                if (localFile.exists()) {
                    // With auto help on, the send runs in the dialog's dismiss listener, so the
                    // file is handed on only after the user closes the tutorial.
                    if (DataManager.getInstance().isAutoShowHelpDialog()) {
                        popUpHelpDialog(dialogInterface -> RbAudioCenter.getInstance().playToWechat(DetailActivity.this, localFilePath));
                    } else {
                        RbAudioCenter.getInstance().playToWechat(DetailActivity.this, localFilePath);
                    }
                } else {
                    // Same download-then-act path as playback; on failure only a toast is shown
                    // and nothing is sent.
                    PRDownloader.download(url, folder, fileName).build().start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            if (DataManager.getInstance().isAutoShowHelpDialog()) {
                                popUpHelpDialog(dialogInterface -> RbAudioCenter.getInstance().playToWechat(DetailActivity.this, localFilePath));
                            } else {
                                RbAudioCenter.getInstance().playToWechat(DetailActivity.this, localFilePath);
                            }
                        }
                        
                        @Override
                        public void onError(com.downloader.Error error) {
                            Toast.makeText(DetailActivity.this, "语音下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    };

    /**
     * Set from the intent in onCreate; the default 0 makes bindBasicData return without binding
     * anything.
     */
    int packageId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21 on, so the layout is drawn under a transparent
        // status bar only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //fullscreen
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        //init packageId
        packageId = (int) getIntent().getLongExtra("packageId", 0);
        // Created before the adapter so one player serves every row; it is released in onDestroy.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(onCompletionListener);

        setActionBarBackgroundColor(Color.TRANSPARENT);
        setButtonRightTextVisibility(View.VISIBLE);
        setContentView(R.layout.activity_detail);
        setButtonRightText("使用教程");
        setTitleColor(getResources().getColor(R.color.app_bar_text_color));
        setButtonBackDrawable(getResources().getDrawable(R.mipmap.back));

        relativeLayoutTopBox = findViewById(R.id.pd_top_box);
        relativeLayoutTopBanner = findViewById(R.id.pd_top_banner_box);

        // The banner's params are copied from the top box and then moved down, because the content
        // is now laid out under the status bar and action bar.
        RelativeLayout.LayoutParams layoutParamsBanner = new RelativeLayout.LayoutParams(relativeLayoutTopBox.getLayoutParams());

        int statusBarHeight = ViewHelper.getStatusBarHeight(DetailActivity.this);
        int actionBarHeight = (int) ViewHelper.getActionBarHeight(DetailActivity.this);
        // Example: a 24 px status bar and a 56 px action bar give a topMargin of 80.
        int finalTopMargin = statusBarHeight + actionBarHeight;
        layoutParamsBanner.topMargin = finalTopMargin;

        relativeLayoutTopBanner.setLayoutParams(layoutParamsBanner);


        imageViewHeadnode = findViewById(R.id.pd_imageView1);
        imageViewBackBanner = findViewById(R.id.pd_top_background_imageview);
        textViewTitle = findViewById(R.id.pd_title);
        textViewCount = findViewById(R.id.pd_count);
        textViewName = findViewById(R.id.pd_name);
        imageViewAvatar = findViewById(R.id.pd_author_avatar);
        recyclerView = findViewById(R.id.voice_list_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives packageId; updateVoiceList later calls its reloadData.
        detailListAdapter = new DetailListAdapter(packageId, this);
        detailListAdapter.setOnVoiceItemListener(onVoiceItemListener);
        recyclerView.setAdapter(detailListAdapter);

        swipeRefreshLayout = findViewById(R.id.detail_swip_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        //like
        relativeLayoutBtnLike = findViewById(R.id.pd_btn_like);
        // Unlike works by id alone, but like needs the stored PackageEntity, so when the package
        // is not in the local box the tap changes nothing; the button is refreshed in both cases.
        relativeLayoutBtnLike.setOnClickListener(view -> {

            if (DataManager.getInstance().isPackageLiked(packageId)) {
                DataManager.getInstance().unLikePackage(packageId);
            } else {
                PackageEntity packageEntity = DataManager.getInstance().packageEntityBox.get(packageId);
                if (packageEntity != null) {
                    DataManager.getInstance().likePackage(packageEntity);
                }
            }

            updateLikeButtonStatus();
        });
        imageViewBtnLikeIcon = findViewById(R.id.pd_btn_like_icon);
        textViewBtnLikeText = findViewById(R.id.pd_btn_like_text);

        //share

        relativeLayoutBtnShare = findViewById(R.id.pd_btn_share);
        // The share popup is shown against the top box.
        relativeLayoutBtnShare.setOnClickListener(view -> popUpDialogShareApp.show(findViewById(R.id.pd_top_box)));

        popUpDialogShareApp = new PopUpDialogShareApp(this, view -> {
        });

        //start init data

        bindBasicData();
        updateLikeButtonStatus();
        updateClickCount();

        // Other screens post a file path on these bus keys, observed with this activity as
        // lifecycle owner; an empty path is ignored, and each send follows the auto help setting
        // as row taps do.
        LiveEventBus.get("play_voice_to_wx", String.class).observe(this, filePath -> {
            Log.e("calroren", "微信分享运行了吗？" + filePath);
            if (filePath.isEmpty()) {
                return;
            }
            if (DataManager.getInstance().isAutoShowHelpDialog()) {
                popUpHelpDialog(dialogInterface -> RbAudioCenter.getInstance().playToWechat(DetailActivity.this, filePath));
            } else {
                RbAudioCenter.getInstance().playToWechat(DetailActivity.this, filePath);
            }
        });

        LiveEventBus.get("play_voice_to_qq", String.class).observe(this, filePath -> {
            if (filePath.isEmpty()) {
                return;
            }
            if (DataManager.getInstance().isAutoShowHelpDialog()) {
                popUpHelpDialog(dialogInterface -> RbAudioCenter.getInstance().playToQQ(DetailActivity.this, filePath));
            } else {
                RbAudioCenter.getInstance().playToQQ(DetailActivity.this, filePath);
            }
        });

        // Always forced on open: bindBasicData has already shown the local copy, and the fetch
        // result replaces it when it arrives.
        fetchPackageDetail(true);

        lastForceRefresh= System.currentTimeMillis();// 第一次force后重设刷新时间
        //append ad list
        if (SpUtil.getAdSwitch(this) && !SpUtil.getVip(this)) {
            startLoadAd();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops whenever the screen is no longer visible.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the player can't be used again.
        mediaPlayer.release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reports a view of this package to the server; the response and any error are ignored, so
     * nothing on screen depends on it.
     */
    private void updateClickCount() {
        RxRemoteDataFetcher.getInstance()
                .fetchPackageClickCountUpdate(packageId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpContext>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpContext httpContext) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * reset returns the player to idle from any state, so setDataSource works whether it was
     * playing, stopped or finished; prepare is synchronous and reads the local file on this
     * thread. Any failure clears the playing mark so no row looks active.
     */
    public void startPlayVoice(String filePath) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setLooping(false);
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnErrorListener((mp, what, extra) -> false);
        } catch (IOException | IllegalStateException e) {
            // IllegalStateException: a download that ends after onDestroy released the player
            e.printStackTrace();
            detailListAdapter.setCurrentPlayedVoiceId(-1);
        }
    }

    public void stopPlayVoice() {
        // Leaves the player stopped; the reset in startPlayVoice is what makes it usable again.
        mediaPlayer.stop();
    }

    private boolean isRewordVideoCanClose() {
        return DataManager.getInstance().isConfigRewoardVedioCanClose();
    }

    public void fetchPackageDetail(boolean force) {
        // Without force, the fetch runs only when FetchStratgyManager says this package is due;
        // with force it always runs.
        if (force || FetchStratgyManager.getInstance().isPackageDetailNeenUpdate(packageId)) {
            RxRemoteDataFetcher
                    .getInstance()
                    .fetchPackageDetail(packageId)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            // Stops the spinner, reads the header again from the local box and
                            // reloads the list.
                            swipeRefreshLayout.setRefreshing(false);
                            bindBasicData();
                            updateVoiceList();
                        }

                        @Override
                        public void onError(Throwable e) {
                            swipeRefreshLayout.setRefreshing(false);
                            // Stops the spinner as well, so a failed pull does not leave it
                            // spinning, and shows the error message.
                            Toast.makeText(DetailActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onButtonRightTextClicked() {
        // Opened from the toolbar the dialog only shows the tutorial, so nothing runs on dismiss.
        popUpHelpDialog(null);
    }

    /**
     * A tap anywhere on the help view, or back, dismisses the dialog, and either way the given
     * listener runs; this is how callers chain a send after the tutorial.
     */
    public void popUpHelpDialog(DialogInterface.OnDismissListener onDismissListener) {
        View helpDialog = LayoutInflater.from(this).inflate(R.layout.layout_help_dialog, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyDialog).setView(helpDialog).create();
        helpDialog.setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.setOnDismissListener(onDismissListener);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    public void updateVoiceList() {
        detailListAdapter.reloadData();
        // reloadData alone does not redraw, so the full notify is needed for the list to show the
        // new data.
        detailListAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header from the locally stored package; with packageId 0 or no stored entity the
     * views keep their current content.
     */
    public void bindBasicData() {
        if (packageId == 0) {
            return;
        }

        PackageEntity packageEntity = DataManager.getInstance().packageEntityBox.get(packageId);
        if (packageEntity == null) {
            return;
        }
        textViewTitle.setText(packageEntity.title);
        setTitle(packageEntity.title);
        textViewCount.setText(String.valueOf(packageEntity.viewCount));
        textViewName.setText(packageEntity.author);

        try {
            // The avatar is loaded only for a non-empty value; otherwise the view keeps what the
            // layout gives it.
            if (packageEntity.authorAvatar != null && !packageEntity.authorAvatar.isEmpty()) {
                Glide.with(imageViewAvatar.getContext())
                        .load(UtilHelper.makeUrl(packageEntity.authorAvatar))
                        .placeholder(R.mipmap.avatar_s)
                        .into(imageViewAvatar);
            }

            updateLikeButtonStatus();

            // The cover is shown as is in the head image, and a copy passed through
            // ViewHelper.blurByRenderScript with 15 fills the background banner.
            if (packageEntity.imageUrl !=null && !packageEntity.imageUrl.isEmpty()) {
                Glide.with(DetailActivity.this)
                        .load(UtilHelper.makeUrl(packageEntity.imageUrl))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                imageViewHeadnode.setImageDrawable(resource);
                                final Drawable backGroundDrawable = new BitmapDrawable(getResources(), ViewHelper.blurByRenderScript(UtilHelper.drawableToBitmap(resource), 15, DetailActivity.this));
                                imageViewBackBanner.setImageDrawable(backGroundDrawable);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Text and the selected state of the text and icon follow the liked flag from DataManager;
     * selected state lets the layout switch the look.
     */
    public void updateLikeButtonStatus() {
        if (DataManager.getInstance().isPackageLiked(packageId)) {
            textViewBtnLikeText.setText("已收藏");
            textViewBtnLikeText.setSelected(true);
            imageViewBtnLikeIcon.setSelected(true);
        } else {
            textViewBtnLikeText.setText("收藏");
            textViewBtnLikeText.setSelected(false);
            imageViewBtnLikeIcon.setSelected(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen; every item reports as handled because the method always
        // returns true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Each returned ad is inserted into the adapter and the list is redrawn once; an empty result
     * or a load error leaves the list as it was.
     */
    private void loadExpressAd(String codeId) {
        //AdSlot.Builder() 代表创建一个对象,用于添加代码位相关的配置。
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(360, 260) //期望模板广告view的size,单位dp
                .build();

        //在获得mTTAdNative后调用广告加载方法
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    return;
                }

                if (detailListAdapter == null) {
                    return;
                }
                for (TTNativeExpressAd ad : list) {
                    detailListAdapter.insertAD(ad);
                }
                detailListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * ttAdNative is created only here, so loadExpressAd must not run earlier; when the rewarded
     * video config allows closing, no ads are requested at all.
     */
    public void startLoadAd() {
        if (!isRewordVideoCanClose()) {
            ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
            loadExpressAd("YOUR_AD_CODE_ID");
        }
    }
}
