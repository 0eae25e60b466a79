/*
 * Binds the tim_fragment_summary layout, a ConstraintLayout root with a NestedScrollView, a
 * SmartRefreshLayout and a TimeHeadView, to final fields. inflate creates the tree and passes its
 * root to bind. bind looks up nsvSummary, srl and timeHead in that order, returns a binding only
 * when all three are found, and otherwise throws a NullPointerException naming the first missing
 * ID.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;
import com.seldatra.ilisten.time.ui.view.TimeHeadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TimFragmentSummaryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NestedScrollView nsvSummary;

    @NonNull
    public final SmartRefreshLayout srl;

    @NonNull
    public final TimeHeadView timeHead;

    public TimFragmentSummaryBinding(@NonNull ConstraintLayout rootView,
            @NonNull NestedScrollView nsvSummary, @NonNull SmartRefreshLayout srl,
            @NonNull TimeHeadView timeHead) {
        this.rootView = rootView;
        this.nsvSummary = nsvSummary;
        this.srl = srl;
        this.timeHead = timeHead;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimFragmentSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimFragmentSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind needs. When
        // attachToParent is true, parent must be non-null for addView.
        android.view.View root = inflater.inflate(R.layout.tim_fragment_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimFragmentSummaryBinding bind(@NonNull android.view.View rootView) {
                // Because id is set before every lookup, a null result leaves it naming that view.
                // For example, if nsvSummary and srl exist but timeHead is absent, the message
                // ends with timeHead's resource name.
                int id;
                missingId: {
            id = R.id.nsvSummary;
            NestedScrollView nsvSummary = ViewBindings.findChildViewById(rootView, id);
            if (nsvSummary != null) {
                id = R.id.srl;
                SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
                if (srl != null) {
                    id = R.id.timeHead;
                    TimeHeadView timeHead = ViewBindings.findChildViewById(rootView, id);
                    if (timeHead != null) {
                        // rootView must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new TimFragmentSummaryBinding((ConstraintLayout) rootView, nsvSummary,
                                srl, timeHead);
                    }
                }
            }
                }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
