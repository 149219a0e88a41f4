/*
 * Shows the records held in DataManager's box as a list in which at most one row is expanded at a
 * time. The list is a snapshot taken at construction and replaced only by reload. expandPosition
 * is the single index of the open row, toggled through each holder's listener and applied on bind.
 */
package com.calroren.voice.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.MyRecordEntity;
import com.xuankong.voice.R;

import java.util.List;

public class MyRecordAdapter extends RecyclerView.Adapter<MyRecordItemView> {

    /**
     * -1 means every row is collapsed.
     */
    public int expandPosition=-1;
    private List<MyRecordEntity> itemList;

    public MyRecordAdapter(){
        itemList=DataManager.getInstance().myRecordEntityBox.getAll();
    }

    @NonNull
    @Override
    public MyRecordItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        MyRecordItemView myRecordItemView = new MyRecordItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_record_list_item,parent,false));
        // Toggles: with row 2 open, a report from row 5 sets 5 and refreshes rows 2 and 5; a
        // second report from 5 sets -1 and refreshes 5 and -1.
        myRecordItemView.setOnMyRecordItemListener(pos -> {
            int old_pos = expandPosition;
            expandPosition = pos;
            if(pos==old_pos){
                expandPosition=-1;
            }
            notifyItemChanged(old_pos);
            notifyItemChanged(expandPosition);
        });
        return myRecordItemView;
    }

    @Override
    public void onBindViewHolder(@NonNull MyRecordItemView holder, final int position) {
        holder.updateEntity(position,itemList.get(position));

        // Expansion is set on every bind, so a recycled holder never keeps another row's open
        // state.
        boolean expand = position==expandPosition;
        holder.expandBar(expand);
    }

    public MyRecordEntity getEntity(int position){
        return itemList.get(position);
    }

    /**
     * Replaces the snapshot and redraws every row, all collapsed, since an index may now point at a
     * different record.
     */
    public void reload() {
        itemList=DataManager.getInstance().myRecordEntityBox.getAll();
        expandPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
