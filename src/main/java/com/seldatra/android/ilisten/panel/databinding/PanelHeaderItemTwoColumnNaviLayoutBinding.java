/*
 * View binding for a ConstraintLayout item holding a cover image and a title text. inflate builds
 * the layout and hands it to bind, which finds both children by id and, if one is absent, fails
 * with the resource name of the first missing id.
 */
package com.seldatra.android.ilisten.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.android.ilisten.panel.R;

public final class PanelHeaderItemTwoColumnNaviLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView cover;

    @NonNull
    public final TextView title;

    public PanelHeaderItemTwoColumnNaviLayoutBinding(@NonNull ConstraintLayout root,
                                                      @NonNull ShapeableImageView cover, @NonNull TextView title) {
        this.root = root;
        this.cover = cover;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PanelHeaderItemTwoColumnNaviLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelHeaderItemTwoColumnNaviLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added to parent only on request, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.panel_header_item_two_column_navi_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelHeaderItemTwoColumnNaviLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so breaking out of this labeled block leaves the id of the
        // view that was not found; ivCover is checked before tvTitle.
        missingId: {
            id = R.id.ivCover;
            ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new PanelHeaderItemTwoColumnNaviLayoutBinding((ConstraintLayout) rootView, cover,
                    title);
        }
        // Converts the failing numeric id into its resource name for the message, so a missing
        // title reports the tvTitle id by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
