/*
 * Base holder that subclasses fill in through bind(position), with a generic lookup of child views
 * inside the item view.
 */
package com.seldatra.android.widget.recycler;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);

    /**
     * The return type is inferred from the caller's assignment.
     */
    public <T extends View> T findView(@IdRes int id) {
        return itemView.findViewById(id);
    }
}
