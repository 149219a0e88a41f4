/*
 * Shows a two-level list of liked voices inside the floating panel: first a list of packages,
 * then, after a package tap, the voices in that package. Tapping a voice downloads it if needed
 * and plays it. The class of the RecyclerView's current adapter is the only state that tells which
 * level is shown, and the handlers check it before acting. The back button first returns from the
 * voice level to the package level, and only forwards to onManagerClickListener from the package
 * level; the withdraw button always forwards. During playback the tapped row is marked as playing,
 * and the mark is cleared with -1 when the play observable emits or fails.
 */
package com.calroren.voice.floatdialg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.base.RecyclerViewUtil;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.voicemanager.VoiceFileManager;
import com.xuankong.voice.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class FloatInnerViewMyLiked extends FloatInnerView {


    /**
     * Field initializers run before this constructor body, so onClickListener and
     * onItemClickListener are already set when initView registers them.
     */
    public FloatInnerViewMyLiked(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageButton buttonBack;
    public TextView buttonWithdraw;
    public RecyclerView recyclerView;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // From the voice level, the tap swaps in a new package adapter and is consumed, so the
            // manager listener sees back taps only at the package level.
            if (v == buttonBack) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (!adapter.getClass().equals(FloatLikePackageListAdapter.class))
                {
                    recyclerView.setAdapter(new FloatLikePackageListAdapter());
                    return;
                }
                if (onManagerClickListener != null)
                    onManagerClickListener.onClick(v);
            }
            else if (v == buttonWithdraw) {
                if (onManagerClickListener != null)
                    onManagerClickListener.onClick(v);
            }
        }
    };

    @Override
    public void initView(Context context) {
        super.initView(context);

        LayoutInflater inflate = LayoutInflater.from(context);
        // Attaching the inflated layout to this view lets the lookups below find its children, so
        // inflation must come first.
        inflate.inflate(R.layout.layout_float_dialog2_my_liked, this, true);

        buttonBack = findViewById(R.id.fd_inner_myliked_btn_back);
        buttonBack.setOnClickListener(this.onClickListener);

        buttonWithdraw = findViewById(R.id.fd_inner_myliked_btn_withdraw);
        buttonWithdraw.setOnClickListener(this.onClickListener);

        recyclerView = findViewById(R.id.fd_inner_mylike_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list opens at the package level.
        recyclerView.setAdapter(new FloatLikePackageListAdapter());

        RecyclerViewUtil recyclerViewUtil = new RecyclerViewUtil(context, recyclerView);
        recyclerViewUtil.setOnItemClickListener(onItemClickListener);
    }

    /**
     * At the package level, the tapped row's item id selects the package for a new voice-list
     * adapter. At the voice level, the row's URL is played with voice type 0.
     */
    public RecyclerViewUtil.OnItemClickListener onItemClickListener = new RecyclerViewUtil.OnItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter.getClass().equals(FloatLikePackageListAdapter.class))
            {
                recyclerView.setAdapter(new FloatLikeVoiceListAdapter(adapter.getItemId(position)));
            }
            else if (adapter.getClass().equals(FloatLikeVoiceListAdapter.class))
            {
                FloatLikeVoiceListAdapter voiceListAdapter = ((FloatLikeVoiceListAdapter) adapter);
                playVoice(0, voiceListAdapter.getVoiceUrl(position), position);
            }
        }
    };

    public void showPackageList() {
        FloatLikePackageListAdapter adapter = new FloatLikePackageListAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only the voice-list adapter holds a playing row, so at the package level this call does
     * nothing. Passing -1 clears the mark.
     */
    public void setVoicePlayingPosition(int i) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter.getClass().equals(FloatLikeVoiceListAdapter.class))
            ((FloatLikeVoiceListAdapter) adapter).setPlayingPosition(i);
    }

    public void playVoice(final int currentVoiceType, String remoteFileOrBaseUrl, final int position) {
        // A null or empty URL shows a long toast and returns before any row is marked.
        if (remoteFileOrBaseUrl == null || remoteFileOrBaseUrl.isEmpty()) {
            Toast.makeText(getContext(), "声音文件不存在或下载失败[0x1a]",Toast.LENGTH_LONG).show();
            return;
        }
        setVoicePlayingPosition(position);
        VoiceFileManager voiceFileManager = VoiceFileManager.getInstance();
        // The download subscription is made on the io scheduler, while apply and the observer
        // callbacks run on the main thread, where the adapter is touched.
        voiceFileManager.requestDownloadIfNeeded(currentVoiceType, remoteFileOrBaseUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(String s) {
                        // The row is marked again after the download, right before playback is
                        // requested with the configured delay in seconds.
                        setVoicePlayingPosition(position);
                        return VoiceFileManager.getInstance().requestPlayVoice(s, DataManager.getInstance().getConfigDelaySecond());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    // The Disposable is not kept, so nothing in this class cancels a download or
                    // play once it has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean success) {
                        // Both an emission and an error clear the mark; onComplete leaves it as it
                        // is.
                        setVoicePlayingPosition(-1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setVoicePlayingPosition(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
