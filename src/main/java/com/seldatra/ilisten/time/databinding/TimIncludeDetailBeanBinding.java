/*
 * Wraps a view that must itself be a TextView. No child lookup is done, and detailView and
 * rootView are the same object.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TimIncludeDetailBeanBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView detailView;

    public TimIncludeDetailBeanBinding(@NonNull TextView rootView, @NonNull TextView detailView) {
        this.rootView = rootView;
        this.detailView = detailView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TimIncludeDetailBeanBinding bind(@NonNull View rootView) {
        // Throws NullPointerException with the message "rootView" for a null argument. A
        // non-TextView root fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView detailView = (TextView) rootView;

        return new TimIncludeDetailBeanBinding((TextView) rootView, detailView);
    }
}
