/*
 * Shows the user's recorded voices in the floating panel as one vertical list held by
 * floatRecordListAdapter. Tapping an entry downloads it if needed and then plays it. The back and
 * withdraw buttons do nothing here except forward to onManagerClickListener. While a voice is
 * being fetched and played its row is marked as playing, and the mark is cleared with -1 when the
 * play observable emits or fails.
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

public class FloatInnerViewMyRecord extends FloatInnerView {


    /**
     * Field initializers run before this constructor body, so the click and item listeners already
     * exist when initView registers them.
     */
    public FloatInnerViewMyRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageButton buttonBack;
    public TextView buttonWithdraw;
    private RecyclerView recyclerView;
    public FloatRecordListAdapter floatRecordListAdapter;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == buttonBack) {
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
        // The layout must be attached to this view before the findViewById lookups below can find
        // its children.
        inflate.inflate(R.layout.layout_float_dialog2_my_record, this, true);

        buttonBack = findViewById(R.id.fd_inner_myrecord_btn_back);
        buttonBack.setOnClickListener(onClickListener);

        buttonWithdraw = findViewById(R.id.fd_inner_myrecord_btn_withdraw);
        buttonWithdraw.setOnClickListener(onClickListener);

        recyclerView = findViewById(R.id.fd_inner_myrecord_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is kept in a field because reload, setVoicePlayingPosition and the item taps
        // all work on this one instance.
        floatRecordListAdapter = new FloatRecordListAdapter();
        recyclerView.setAdapter(floatRecordListAdapter);

        RecyclerViewUtil recyclerViewUtil = new RecyclerViewUtil(context, recyclerView);
        recyclerViewUtil.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Reloads through the existing adapter instead of setting a new one on the list.
     */
    public void reload() {
        floatRecordListAdapter.reloadData();
    }

    public void setVoicePlayingPosition(int i) {
        floatRecordListAdapter.setPlayingPosition(i);
    }

    /**
     * A tap plays the row's URL with voice type 0. A null or empty URL ends in a toast inside
     * playVoice.
     */
    public RecyclerViewUtil.OnItemClickListener onItemClickListener = new RecyclerViewUtil.OnItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            playVoice(0, floatRecordListAdapter.getVoiceUrl(position), position);
        }
    };

    public void playVoice(final int currentVoiceType, String remoteFileOrBaseUrl, final int position) {
        // Returns before marking any row, so a bad entry leaves the list unchanged.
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
                    // The Disposable is not stored, so a started download or play is not cancelled
                    // from this class.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean success) {
                        // Both an emission and an error clear the playing mark; onComplete changes
                        // nothing.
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
