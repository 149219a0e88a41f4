/*
 * Lists the user's liked voice packages, topped by a fixed first row for favourited voices. Rows
 * 1..n map to the liked packages at list index position-1. The packages are read from the data
 * store when the adapter is created, and reloadData reads them again and redraws.
 */
package com.calroren.voice.floatdialg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.PackageLikeEntity;
import com.xuankong.voice.R;

import java.util.List;

public class FloatLikePackageListAdapter extends RecyclerView.Adapter<FloatLikePackageListItem> {
    /**
     * Read during construction, so DataManager must be ready before this adapter is created.
     */
    private List<PackageLikeEntity> itemList = DataManager.getInstance().packageLikeEntityBox.getAll();

    public void reloadData() {
        itemList = DataManager.getInstance().packageLikeEntityBox.getAll();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FloatLikePackageListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_float_dialog_like_package_list_item, parent, false);
        return new FloatLikePackageListItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FloatLikePackageListItem holder, int position) {
        TextView titleTv = holder.itemView.findViewById(R.id.float_like_package_item_title);
        String title = "";
        // The first row is synthetic and shows a count only when it is positive. For example,
        // three favourites give 我收藏的语音（3）, and zero gives the plain title.
        if (position == 0) {
            int likeVoiceCount = (int) DataManager.getInstance().voiceLikeEntityBox.count();
            title = "我收藏的语音";
            if (likeVoiceCount > 0)
                title = String.format("我收藏的语音（%d）", likeVoiceCount);
        }
        else {
            PackageLikeEntity item = itemList.get(position - 1);
            title = item.title;
        }
        titleTv.setText(title);
    }

    @Override
    public long getItemId(int position) {
        // Returns -1 for the favourites row, the same value that FloatLikeVoiceListAdapter treats
        // as its favourites mode.
        if (position == 0)
            return -1;
        else {
            PackageLikeEntity item = itemList.get(position - 1);
            return item.id;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the favourites row, so the count is at least 1 even when no packages are
        // liked.
        return itemList.size() + 1;
    }
}
