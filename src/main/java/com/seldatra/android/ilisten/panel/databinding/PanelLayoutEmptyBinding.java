/*
 * View binding for an empty-state ConstraintLayout holding an icon image and a hint text. inflate
 * builds the layout detached and passes it to bind, which finds both children by id and builds the
 * binding only if both exist.
 */
package com.seldatra.android.ilisten.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.ilisten.panel.R;

public final class PanelLayoutEmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView hint;

    public PanelLayoutEmptyBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icon,
                                    @NonNull AppCompatTextView hint) {
        this.root = root;
        this.icon = icon;
        this.hint = hint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PanelLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied after inflation through addView, so a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.panel_layout_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelLayoutEmptyBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out leaves the id of the first missing view;
        // ivEmpty is checked first, then tvHint, and the root is cast to ConstraintLayout only
        // once both are found.
        missingId: {
            id = R.id.ivEmpty;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tvHint;
            AppCompatTextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            return new PanelLayoutEmptyBinding((ConstraintLayout) rootView, icon, hint);
        }
        // getResourceName turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
