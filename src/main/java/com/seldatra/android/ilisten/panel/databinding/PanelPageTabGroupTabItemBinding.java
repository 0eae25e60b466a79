/*
 * Inflating the tab layout hands its root to bind, which finds tvTitle and then ivContent by id
 * and keeps them with the root in final fields. The two inflate overloads differ only in whether a
 * parent is used and the view is added to it. A missing child stops binding with an exception that
 * names its id.
 */
package com.seldatra.android.ilisten.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.ilisten.panel.R;

/**
 * Binding for one panel tab: a ConstraintLayout root holding the tab title (tvTitle) and the tab
 * image (ivContent).
 */
public final class PanelPageTabGroupTabItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView content;

    public PanelPageTabGroupTabItemBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
                                           @NonNull ImageView content) {
        this.root = root;
        this.title = title;
        this.content = content;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PanelPageTabGroupTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelPageTabGroupTabItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout params;
        // the view is added by hand only when attachToParent is set.
        View root = inflater.inflate(R.layout.panel_page_tab_group_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelPageTabGroupTabItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so after a break id holds the one that was not found:
        // with tvTitle present and ivContent absent, the message names ivContent.
        missingId: {
            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.ivContent;
            ImageView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws.
            return new PanelPageTabGroupTabItemBinding((ConstraintLayout) rootView, title, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
