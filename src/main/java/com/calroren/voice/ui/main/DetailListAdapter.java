/*
 * Builds a package's detail list from two sources: voices queried from the store and ads handed in
 * later. rebuildItems merges them into items whenever either source changes. The row type follows
 * each item's class. Voice rows bind a DetailItemView with their serial, expanded and playing
 * state, and ad rows host the ad's express view in a FrameLayout. Expansion and playback changes
 * redraw the whole list.
 */
package com.calroren.voice.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.VoiceEntity;
import com.calroren.voice.data.VoiceEntity_;
import com.xuankong.voice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The voices of one package from the store, highest sortVal first, with ads inserted between
 * them. One row at a time is expanded and one voice plays.
 */
public class DetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VOICE = 0;
    private static final int TYPE_AD = 1;
    /**
     * An ad every this many voices.
     */
    private static final int AD_INTERVAL = 5;

    private final int packageId;
    private final Context context;
    private List<VoiceEntity> voiceEntities = new ArrayList<>();
    /**
     * Ads in arrival order. They are kept across reloadData, so a reloaded voice list gets the
     * same ads.
     */
    private final List<TTNativeExpressAd> ads = new ArrayList<>();
    /**
     * Voices and ads interleaved. Every position-based method reads this list, not voiceEntities.
     */
    private final List<Object> items = new ArrayList<>();
    private DetailItemView.OnVoiceItemListener onVoiceItemListener;
    /**
     * -1 means no row is expanded. The value is a position in items, so ad rows count toward it.
     */
    private int expandPosition = -1;
    /**
     * -1 means no voice is playing; otherwise it is compared with each voice's id on bind.
     */
    private long currentPlayedVoiceId = -1;

    public DetailListAdapter(int packageId, Context context) {
        this.packageId = packageId;
        this.context = context;
        reloadData();
    }

    public void setOnVoiceItemListener(DetailItemView.OnVoiceItemListener onVoiceItemListener) {
        this.onVoiceItemListener = onVoiceItemListener;
    }

    public void reloadData() {
        voiceEntities = DataManager.getInstance().voiceEntityBox.query()
                .equal(VoiceEntity_.packageId, packageId)
                .orderDesc(VoiceEntity_.sortVal).build().find();
        rebuildItems();
    }

    public void insertAD(TTNativeExpressAd ad) {
        ads.add(ad);
        rebuildItems();
    }

    private void rebuildItems() {
        items.clear();
        int ad = 0;
        for (int i = 0; i < voiceEntities.size(); i++) {
            items.add(voiceEntities.get(i));
            // An ad follows every fifth voice while ads remain. For example, 12 voices and 3 ads
            // give voices 1 to 5, ad 1, voices 6 to 10, ad 2, and voices 11 and 12. Ad 3 is then
            // placed by the loop below.
            if ((i + 1) % AD_INTERVAL == 0 && ad < ads.size()) {
                items.add(ads.get(ad++));
            }
        }
        // Ads that found no slot, because there are fewer than five voices per ad, are appended
        // after the last voice rather than dropped.
        while (ad < ads.size()) {
            items.add(ads.get(ad++));
        }
    }

    /**
     * The voice at a position, or null on an ad row.
     */
    public VoiceEntity getItem(int position) {
        Object item = items.get(position);
        // Rows of either type share positions, so callers must check for null before using the
        // voice.
        return item instanceof VoiceEntity ? (VoiceEntity) item : null;
    }

    public void setExpandPosition(int position) {
        expandPosition = position;
        notifyDataSetChanged();
    }

    public boolean isPositionExpanded(int position) {
        return expandPosition == position;
    }

    public long getCurrentPlayedVoiceId() {
        return currentPlayedVoiceId;
    }

    public void setCurrentPlayedVoiceId(long voiceId) {
        currentPlayedVoiceId = voiceId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof VoiceEntity ? TYPE_VOICE : TYPE_AD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad rows get a FrameLayout built in code, full width, with a height that follows the ad
        // view.
        if (viewType == TYPE_AD) {
            FrameLayout adBox = new FrameLayout(context);
            adBox.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DetailItemAdView(adBox);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_list_item, parent, false);
        DetailItemView detailItemView = new DetailItemView(view);
        // The listener is copied into each holder when it is created, so it must be set before the
        // list first lays out its rows.
        detailItemView.setOnVoiceItemListener(onVoiceItemListener);
        return detailItemView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof VoiceEntity) {
            VoiceEntity voiceEntity = (VoiceEntity) item;
            ((DetailItemView) holder).bind(voiceEntities.indexOf(voiceEntity), voiceEntity,
                    position == expandPosition, voiceEntity.id == currentPlayedVoiceId);
        } else {
            FrameLayout adBox = (FrameLayout) holder.itemView;
            View adView = ((TTNativeExpressAd) item).getExpressAdView();
            // A view can have only one parent, so the ad view is detached from any earlier box
            // before being added. When this box already holds it, nothing is done.
            if (adView.getParent() != adBox) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adBox.removeAllViews();
                adBox.addView(adView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
