/*
 * Abstract RecyclerView adapter whose subclasses supply the data count and the view holders; every
 * position gets the same view type, and binding is handed to each holder's bind(position).
 */
package com.seldatra.android.widget.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView.Adapter 基类
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter {

    public abstract int getDataCount();

    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public int getDefaultViewType() {
        return 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // The item count equals the data count alone, so an empty data set shows no rows.
        count += getDataCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getDefaultViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders reach this method only through onCreateViewHolder, which returns
        // createItemViewHolder's result, so the cast holds.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        viewHolder.bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow((BaseViewHolder) holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // In a staggered grid each attached item is set back to a single span, so no item
        // stretches across every column.
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggerParams = (StaggeredGridLayoutManager.LayoutParams) params;
            holder.getLayoutPosition();
            staggerParams.setFullSpan(false);
        }
    }
}
