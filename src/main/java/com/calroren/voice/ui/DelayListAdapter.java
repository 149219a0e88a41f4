/*
 * Adapter for a four-row list of delay choices, labelled no delay, 1, 2 and 3 seconds, so a row's
 * position equals its delay in seconds. It marks one row as chosen by setting the selected state
 * on that row's icon.
 */
package com.calroren.voice.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xuankong.voice.R;

import java.util.ArrayList;

public class DelayListAdapter extends RecyclerView.Adapter<DelayListItem> {

    public ArrayList<String> arrayList=new ArrayList<>();

    /**
     * Index of the chosen row; -1, or any index outside 0..3, marks no row.
     */
    private int selectedPosition = -1;

    public DelayListAdapter(int pos) {
        arrayList.add("不设置延迟");
        arrayList.add("1秒");
        arrayList.add("2秒");
        arrayList.add("3秒");
        selectedPosition=pos;
    }

    @NonNull
    @Override
    public DelayListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DelayListItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_delay_activity_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull DelayListItem holder, final int position) {
        TextView tv = holder.itemView.findViewById(R.id.delay_item_text);
        tv.setText(arrayList.get(position));
        holder.itemView.findViewById(R.id.delay_item_icon).setSelected(selectedPosition==position);
    }

    /**
     * Only stores the index; rows show the new choice once they are bound again.
     */
    public void setSelect(int pos){
        selectedPosition=pos;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
