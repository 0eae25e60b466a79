/*
 * Abstract RecyclerView view holder whose type parameter bounds the BindableItem a subclass
 * handles; it only passes itemView to the superclass.
 */
package com.seldatra.ilisten.base.adapter;

import P4.BindableItem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseVH<T extends BindableItem>
        extends RecyclerView.ViewHolder {

    protected BaseVH(View itemView) {
        super(itemView);
    }

}
