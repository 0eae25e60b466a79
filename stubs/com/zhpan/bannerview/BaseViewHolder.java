/*
 * Stand-in for the zhpan BannerViewPager library (com.github.zhpanvip:bannerviewpager), which no registry
 * serves: the holder of one banner page. Only the members the app calls.
 */
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
