/*
 * Holds one category's cards for a RecyclerView, filled page by page from the local
 * PackageIdInPageEntity box by categoryId and page number. loadFirstPage replaces the list with
 * page 1, loadMore appends the next page, and currentLoadedPage keeps the two in step. Each card
 * shows a square image sized from setItemWidth, a title, a view count and a lock icon. The lock
 * depends on the entry type, VIP state, the ad switch and stored ad rewards.
 */
package com.calroren.voice.ui.main.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.PackageIdInPageEntity;
import com.calroren.voice.data.PackageIdInPageEntity_;
import com.calroren.voice.util.SpUtil;
import com.calroren.voice.util.UtilHelper;
import com.bumptech.glide.Glide;
import com.xuankong.voice.R;

import java.util.ArrayList;
import java.util.List;

public class IndexCardAdapter extends RecyclerView.Adapter<IndexCardItem> {

    /**
     * Rows in display order; indexes here are the adapter positions used by binding and
     * getPackageEntity.
     */
    private final ArrayList<PackageIdInPageEntity> packageEntityList;
    /**
     * Stays 0 until loadFirstPage succeeds, so a loadMore before that asks for page 1.
     */
    private int currentLoadedPage;
    private int itemWidth = 0;
    private final int categoryId;

    IndexCardAdapter(final int categoryId){
        this.categoryId = categoryId;
        packageEntityList = new ArrayList<>();
    }

    public int getCurrentLoadedPage(){
        return currentLoadedPage;
    }

    /**
     * Read only in onCreateViewHolder, so it must be set before the first holders are created;
     * holders already made keep their old size, and the default 0 gives a zero-size image area.
     */
    public void setItemWidth(int itemWidth){
        this.itemWidth = itemWidth;
    }

    @NonNull
    @Override
    public IndexCardItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fragment_index_list_card, parent, false);
        IndexCardItem cardItem = new IndexCardItem(item);
        //根据 itemWidth 确定 imageview大小
        RelativeLayout rl = item.findViewById(R.id.rcrelativeLayout);
        // Width and height both take itemWidth, making the image container square.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rl.getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;
        rl.setLayoutParams(params);

        return cardItem;
    }

    public boolean loadFirstPage(){
        List<PackageIdInPageEntity> packages = DataManager.getInstance().packageIdInPageEntityBox.query()
                .equal(PackageIdInPageEntity_.categoryId, categoryId)
                .equal(PackageIdInPageEntity_.page, 1)
                .orderDesc(PackageIdInPageEntity_.sortVal)
                .build().find();
        // An empty page leaves the current list and page counter untouched and returns false.
        if(packages.size()<=0)
            return false;
        packageEntityList.clear();

        // type 1 entries are moved to the end of the first page
        List<PackageIdInPageEntity> adList=new ArrayList<>();
        // Order by sortVal is kept within each group: for [A type 0, B type 1, C type 0] the list
        // becomes A, C, B.
        for(PackageIdInPageEntity e:packages){
            if(e.type==1)
            {
                adList.add(e);
            }else {
                packageEntityList.add(e);
            }
        }
        packageEntityList.addAll(adList);
        currentLoadedPage = 1;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Appends page currentLoadedPage + 1 in descending sortVal order without moving type 1
     * entries; returns false when that page has no rows, keeping the counter so a later call asks
     * for the same page again.
     */
    public boolean loadMore(){
        int nextPage = currentLoadedPage +1;
        List<PackageIdInPageEntity> packages = DataManager.getInstance().packageIdInPageEntityBox.query()
                .equal(PackageIdInPageEntity_.categoryId, categoryId)
                .equal(PackageIdInPageEntity_.page, nextPage)
                .orderDesc(PackageIdInPageEntity_.sortVal)
                .build().find();
        if(packages.size()<=0)
            return false;

        packageEntityList.addAll(packages);
        currentLoadedPage = nextPage;
        notifyDataSetChanged();
        return true;
    }
    @Override
    public void onBindViewHolder(@NonNull IndexCardItem holder, int position) {
        PackageIdInPageEntity item = packageEntityList.get(position);
        if (item != null) {
            TextView tv = holder.itemView.findViewById(R.id.index_card_text_view);
            tv.setText(item.title);
            tv = holder.itemView.findViewById(R.id.index_card_count);
            tv.setText(String.valueOf(item.viewCount));
            ImageView imageView = holder.itemView.findViewById(R.id.index_card_image_view);
            Glide.with(imageView.getContext()).load(UtilHelper.makeUrl(item.imageUrl))
                    .placeholder(R.mipmap.blank_package_cover).into(imageView);
            View lockIcon = holder.itemView.findViewById(R.id.ic_lock);
            // The lock shows only when the type is 1, DataManager reports no VIP, the ad switch is
            // on, SpUtil holds no VIP flag and no ad reward is stored for this srvId. Every branch
            // sets visibility because reused holders would otherwise keep a previous card's lock.
            if (item.type == 0 || DataManager.getInstance().isCurrentVIP()) {
                /** 正常类型，如果是VIP用户，不显示锁 */
                lockIcon.setVisibility(View.INVISIBLE);
            } else {
                /** 各类广告 */
                if (item.type == 1) {
                    boolean adSwitch = SpUtil.getAdSwitch(imageView.getContext());
                    if (!adSwitch || SpUtil.getVip(imageView.getContext())) {
                        lockIcon.setVisibility(View.INVISIBLE);
                        return;
                    }

                    /** 如果该视频广告已经播放过了, 无需再显示广告 */
                    boolean hasWatched = DataManager.getInstance().hasVoiceAdReward(item.srvId);
                    if (hasWatched) {
                        lockIcon.setVisibility(View.INVISIBLE);
                    } else {
                        lockIcon.setVisibility(View.VISIBLE);
                    }
                } else if (item.type == 2) {
                    lockIcon.setVisibility(View.INVISIBLE);
                } else {
                    /** 其它类型均不显示锁 */
                    lockIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if(packageEntityList == null) return 0;
        return packageEntityList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside 0 to getItemCount() - 1.
     */
    public PackageIdInPageEntity getPackageEntity(int position){
        return packageEntityList.get(position);
    }
}
