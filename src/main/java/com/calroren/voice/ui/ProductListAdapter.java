/*
 * Shows a list of purchasable products and tracks which single one the user has picked. Each bound
 * row shows the name, the price with two decimals, and a small corner image when the product has
 * one. A discounted product shows its discount price plus the struck-through original price and
 * hides its description. A product without a discount shows its plain price and description
 * instead. Tapping a row moves the selection and redraws only the old and new rows. Callers read
 * the current pick through getSelected.
 */
package com.calroren.voice.ui;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telviza.serveradapter.model.ProductData;

import com.bumptech.glide.Glide;
import com.xuankong.voice.R;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyHolder> {
    private final List<ProductData>  productDataList;
    /**
     * Index of the picked product. It starts at 0, so the first product is selected before any
     * tap.
     */
    private int selected = 0;

    public ProductListAdapter(List<ProductData> productDataList) {
        this.productDataList = productDataList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_layout, parent, false);
        return new MyHolder(itemView);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ProductData data = productDataList.get(position);
        holder.productName.setText(data.getName());
        // Discounted and plain rows use the same holders, so each branch sets the visibility of
        // both oriPrice and des. Otherwise a recycled row could keep the other branch's views.
        if (data.isDiscount()) {
            // The cast to float and the "%.2f" format turn a price of 9.9 into "9.90".
            holder.nowPrice.setText(String.format("%.2f",(float) data.getDiscountPrice()));
            holder.oriPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.oriPrice.setText("原价¥"+String.format("%.2f",(float) data.getPrice()));
            holder.oriPrice.setVisibility(View.VISIBLE);
            holder.des.setVisibility(View.GONE);
        }else{
            holder.nowPrice.setText(String.format("%.2f",(float) data.getPrice()));
            holder.des.setText(data.getDes());
            holder.oriPrice.setVisibility(View.GONE);
            holder.des.setVisibility(View.VISIBLE);
        }

        // A row with no subscript image hides the image view, so a recycled holder does not show a
        // leftover picture.
        if (!TextUtils.isEmpty(data.getSubscriptImg())) {
            holder.scriptImage.setVisibility(View.VISIBLE);
            Glide.with(holder.scriptImage).load(data.getSubscriptImg()).into(holder.scriptImage);
        } else{
            holder.scriptImage.setVisibility(View.GONE);
        }

        holder.setSelected(selected == position);

        // The position is captured at bind time. Tapping row 3 while row 0 is selected rebinds row
        // 0 unselected, then row 3 selected.
        holder.itemView.setOnClickListener(v->{
            notifyItemChanged(selected);
            selected = position;
            notifyItemChanged(selected);
        });
    }

    @Override
    public int getItemCount() {
        return productDataList.size();
    }

    /**
     * The list must not be empty, since index 0 is read even when nothing has been tapped.
     */
    public ProductData getSelected(){
        return productDataList.get(selected);
    }


    static class MyHolder extends RecyclerView.ViewHolder{
        public TextView productName;
        public TextView nowPrice;
        public TextView oriPrice;
        public TextView des;
        public ImageView scriptImage;
        private final View cover;

        /**
         * The cover starts hidden; setSelected is what shows it for the picked row.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.select_cover);
            cover.setVisibility(View.GONE);
            productName = itemView.findViewById(R.id.product_name);
            nowPrice = itemView.findViewById(R.id.price);
            oriPrice = itemView.findViewById(R.id.price_ori);
            des = itemView.findViewById(R.id.des);
            scriptImage = itemView.findViewById(R.id.script_img);
        }

        /**
         * Swaps the background drawable and toggles the cover together, so a selected row is
         * marked both ways.
         */
        protected void setSelected(boolean isSelected) {
            if (isSelected) {
                itemView.setBackgroundResource(R.drawable.product_item_selected_bg);
                cover.setVisibility(View.VISIBLE);
            } else {
                itemView.setBackgroundResource(R.drawable.product_item_bg);
                cover.setVisibility(View.GONE);
            }
        }
    }

}
