/*
 * Binds a user result item layout made of an avatar ShapeableImageView, an AppCompatImageView and
 * an AppCompatTextView under a ConstraintLayout root. inflate creates the view detached, attaches
 * it to the parent only when asked, and passes it to bind. bind resolves the three children in
 * order and throws on the first missing one, so a returned binding has all fields set.
 */
package com.seldatra.ilisten.story.databinding;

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

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.story.R;

public final class StySearchResultItemUserBinding implements ViewBinding {
    /**
     * Field names drop the prefixes of the ids they come from: avatar from ivAvatar, headWear from
     * ivHeadWear, title from txtTitle.
     */
    @NonNull
    public final ShapeableImageView avatar;
    @NonNull
    public final AppCompatImageView headWear;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView title;

    public StySearchResultItemUserBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ShapeableImageView shapeableImageView, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.avatar = shapeableImageView;
        this.headWear = appCompatImageView;
        this.title = appCompatTextView;
    }

    @NonNull
    public static StySearchResultItemUserBinding bind(@NonNull View view) {
        // i tracks the current lookup so the exception reports the right id; if ivAvatar and
        // ivHeadWear are found but txtTitle is not, the message names txtTitle.
        int i = R.id.ivAvatar;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, i);
        if (shapeableImageView != null) {
            i = R.id.ivHeadWear;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = R.id.txtTitle;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (appCompatTextView != null) {
                    // The cast requires the view given to bind to be this layout's
                    // ConstraintLayout root, otherwise ClassCastException is thrown here.
                    return new StySearchResultItemUserBinding((ConstraintLayout) view, shapeableImageView, appCompatImageView, appCompatTextView);
                }
            }
        }
        // Reached only after a null lookup; getResourceName gives the readable id name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static StySearchResultItemUserBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching so layout parameters come from viewGroup while attachment
        // depends on z.
        View inflate = layoutInflater.inflate(R.layout.sty_search_result_item_user, viewGroup, false);
        // viewGroup has to be non-null when z is true, as addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
