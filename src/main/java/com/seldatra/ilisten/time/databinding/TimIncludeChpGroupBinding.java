/*
 * Binds an existing view tree whose root is a CoordinatorLayout holding a required
 * AppCompatTextView, txtChapterGroup. There is no inflate method, so callers must already have the
 * tree and pass its root to bind. The root is exposed both as rootView and as container.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;

public final class TimIncludeChpGroupBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final AppCompatTextView txtChapterGroup;

    /**
     * bind passes the same CoordinatorLayout for rootView and container.
     */
    public TimIncludeChpGroupBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout container,
            @NonNull AppCompatTextView txtChapterGroup) {
        this.rootView = rootView;
        this.container = container;
        this.txtChapterGroup = txtChapterGroup;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimIncludeChpGroupBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // rather than the missing-view error.
        CoordinatorLayout container = (CoordinatorLayout) rootView;
                int id;
                missingId: {
            id = R.id.txtChapterGroup;
            AppCompatTextView txtChapterGroup = ViewBindings.findChildViewById(rootView, id);
            if (txtChapterGroup != null) {
                return new TimIncludeChpGroupBinding(container, container, txtChapterGroup);
            }
                }
        // Reached only when txtChapterGroup is absent; the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
