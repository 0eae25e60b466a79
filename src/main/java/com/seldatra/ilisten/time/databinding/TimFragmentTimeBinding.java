/*
 * Binds the tim_fragment_time layout, a ConstraintLayout root with a RecyclerView and a
 * SmartRefreshLayout, to final fields. inflate builds the tree and passes its root to bind. bind
 * requires rcvList and then srl, and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TimFragmentTimeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rcvList;

    @NonNull
    public final SmartRefreshLayout srl;

    public TimFragmentTimeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rcvList,
            @NonNull SmartRefreshLayout srl) {
        this.rootView = rootView;
        this.rcvList = rcvList;
        this.srl = srl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimFragmentTimeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimFragmentTimeBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself, which bind needs. Attaching
        // by addView requires a non-null parent.
        android.view.View root = inflater.inflate(R.layout.tim_fragment_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimFragmentTimeBinding bind(@NonNull android.view.View rootView) {
                // id names the lookup in progress. For example, if rcvList is missing, the message
                // reports rcvList and srl is never looked up.
                int id;
                missingId: {
            id = R.id.rcvList;
            RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
            if (rcvList != null) {
                id = R.id.srl;
                SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
                if (srl != null) {
                    // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
                    return new TimFragmentTimeBinding((ConstraintLayout) rootView, rcvList, srl);
                }
            }
                }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
