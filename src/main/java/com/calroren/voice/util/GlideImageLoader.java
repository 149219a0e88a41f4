/*
 * Supplies the banner widget with image views and image loading. createImageView gives each page
 * an image view with 8dp rounded corners and no border, and displayImage fills that view through
 * Glide, with a placeholder while loading.
 */
package com.calroren.voice.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.xuankong.voice.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public ImageView createImageView(Context context) {
        // The 8dp corner radius is converted to pixels for the current screen density.
        QMUIRadiusImageView imageView = new QMUIRadiusImageView(context);
        imageView.setBorderWidth(0);
        imageView.setCornerRadius(DensityUtil.dip2px(context, 8));
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, final ImageView imageView) {
        // The path must be a String; the cast sits outside the try, so any other type throws here.
        String url = (String) path;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        try {
            // A null url is replaced by 0, so Glide still receives a model and shows the
            // placeholder.
            Glide.with(imageView.getContext())
                    .load(url == null ? 0 : url)
                    .placeholder(R.mipmap.blank_banner)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            // The custom target sets the loaded drawable on the view itself
                            // instead of letting Glide bind the view.
                            imageView.setImageDrawable(drawable);
                        }
                    })
                    .onLoadFailed(imageView.getResources().getDrawable(R.mipmap.blank_banner));

        } catch (Exception e) {
        }
    }
}
