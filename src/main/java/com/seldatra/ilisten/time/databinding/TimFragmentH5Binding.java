/*
 * Binds the tim_fragment_h5 layout, a ConstraintLayout root holding a FragmentContainerView, a
 * ProgressBar and a SmartRefreshLayout, to final fields. inflate creates the tree and passes its
 * root to bind. bind looks up frgH5, then progressbar, then srl, and throws a NullPointerException
 * naming the first one not found.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TimFragmentH5Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView frgH5;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SmartRefreshLayout srl;

    public TimFragmentH5Binding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView frgH5, @NonNull ProgressBar progressBar,
            @NonNull SmartRefreshLayout srl) {
        this.rootView = rootView;
        this.frgH5 = frgH5;
        this.progressBar = progressBar;
        this.srl = srl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimFragmentH5Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimFragmentH5Binding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root that bind
        // expects. Attaching is then done with addView, which needs a non-null parent.
        android.view.View root = inflater.inflate(R.layout.tim_fragment_h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimFragmentH5Binding bind(@NonNull android.view.View rootView) {
                // id always holds the ID of the lookup in progress, so after a null result it
                // names the missing view. For example, if frgH5 and progressbar exist but srl does
                // not, the message ends with srl's resource name.
                int id;
                missingId: {
            id = R.id.frgH5;
            FragmentContainerView frgH5 = ViewBindings.findChildViewById(rootView, id);
            if (frgH5 != null) {
                // The progressBar field is filled from the ID progressbar, and that spelling is
                // what an error message reports.
                id = R.id.progressbar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = R.id.srl;
                    SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
                    if (srl != null) {
                        // rootView must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new TimFragmentH5Binding((ConstraintLayout) rootView, frgH5,
                                progressBar, srl);
                    }
                }
            }
                }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
