package com.seldatra.ilisten.base.adapter;

import P4.BindableItem;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Each holder is typed by the BindableItem subtype it binds.
 */
public abstract class BaseVH<T extends BindableItem>
        extends RecyclerView.ViewHolder {

    protected BaseVH() {
        super(null);
    }

}
