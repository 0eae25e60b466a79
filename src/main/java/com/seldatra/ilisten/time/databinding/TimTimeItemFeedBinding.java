/*
 * Wraps a view tree whose root must be a ConstraintLayout and exposes no child views. inflate
 * builds the tim_time_item_feed layout and passes its root to bind, which only checks for null and
 * casts.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.time.R;

public final class TimTimeItemFeedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public TimTimeItemFeedBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimTimeItemFeedBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new root instead of parent. When
        // attachToParent is true, parent must be non-null for addView.
        android.view.View root = inflater.inflate(R.layout.tim_time_item_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimTimeItemFeedBinding bind(@NonNull android.view.View rootView) {
        // A null argument throws NullPointerException("rootView"). A root of another type throws
        // ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TimTimeItemFeedBinding((ConstraintLayout) rootView);
    }
}
