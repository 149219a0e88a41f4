/*
 * Supplies a fixed four-row list of delay choices to a RecyclerView and shows an icon on the one
 * selected row. The selected index starts from the delay stored in DataManager and is reread from
 * it by reloadData, so the stored value is used directly as a row position. setSelect moves the
 * mark after a tap without reading storage, and each change redraws every row.
 */
package com.calroren.voice.floatdialg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.data.DataManager;
import com.xuankong.voice.R;

import java.util.ArrayList;

public class FloatDelayListAdapter extends RecyclerView.Adapter<FloatDelayListItem> {

    public ArrayList<String> arrayList = new ArrayList<>();
    /**
     * -1 matches no row, so no icon would show; the constructor replaces it straight away with the
     * stored value.
     */
    private int selectedPosition = -1;

    public FloatDelayListAdapter() {
        super();
        arrayList.add("不延迟");
        arrayList.add("1秒");
        arrayList.add("2秒");
        arrayList.add("3秒");
        
        // A stored value of 2 marks the third row ("2秒"); a value outside 0–3 leaves every icon
        // hidden.
        selectedPosition = DataManager.getInstance().getConfigDelaySecond();
    }

    public void reloadData() {
        selectedPosition = DataManager.getInstance().getConfigDelaySecond();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FloatDelayListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_float_dialog_delay_list_item, parent, false);

        FloatDelayListItem floatDelayListItem = new FloatDelayListItem(view);
        return floatDelayListItem;
    }

    @Override
    public void onBindViewHolder(@NonNull FloatDelayListItem holder, int position) {
        // The holder keeps no fields, so both child views are looked up again on each bind.
        TextView textView = holder.itemView.findViewById(R.id.float_item_delay_text);
        String text = arrayList.get(position);
        textView.setText(text);

        ImageButton imageButton = holder.itemView.findViewById(R.id.float_item_delay_icon);
        // The icon is set both ways on every bind because recycled rows may still show the icon
        // from a previously selected position.
        if (selectedPosition == position) {
            imageButton.setVisibility(View.VISIBLE);
        } else {
            imageButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setSelect(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }


}
