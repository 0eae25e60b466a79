/*
 * Inflates the favorites footer row and wraps its root ConstraintLayout in a binding. Before it
 * builds the binding, inflate checks that the layout contains the empty_iv image and fails at once
 * if it does not, but it keeps only the root view.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.R;

public final class ItemFavoriteFooterLayoutBinding implements ViewBinding {
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemFavoriteFooterLayoutBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ItemFavoriteFooterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToParent is false, so parent only supplies layout parameters and the caller must
        // add the returned root itself; a null parent is allowed.
        View root = inflater.inflate(R.layout.item_favorite_footer_layout, parent, false);
        int id = R.id.empty_iv;
        // The lookup result is used only for this presence check. If empty_iv is missing, its
        // resource name is read for the message and a NullPointerException is thrown.
        if (((ImageView) ViewBindings.findChildViewById(root, id)) == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes the layout's top-level view is a ConstraintLayout; any other root type
        // raises ClassCastException here.
        return new ItemFavoriteFooterLayoutBinding((ConstraintLayout) root);
    }

}
