/*
 * Binds the tim_fragment_my_experience layout, a ConstraintLayout root with a Guideline and two
 * FragmentContainerViews, to final fields. inflate builds the tree and passes its root to bind.
 * bind finds glLeft, left_area and right_area in that order and builds the binding only when all
 * three exist; otherwise it throws a NullPointerException naming the first ID not found.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;

public final class TimFragmentMyExperienceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Guideline glLeft;

    @NonNull
    public final FragmentContainerView leftArea;

    @NonNull
    public final FragmentContainerView rightArea;

    public TimFragmentMyExperienceBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline glLeft, @NonNull FragmentContainerView leftArea,
            @NonNull FragmentContainerView rightArea) {
        this.rootView = rootView;
        this.glLeft = glLeft;
        this.leftArea = leftArea;
        this.rightArea = rightArea;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimFragmentMyExperienceBinding inflate(
            @NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimFragmentMyExperienceBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation makes the inflater return the layout root itself.
        // Attaching is done with addView, which needs a non-null parent when attachToParent is
        // true.
        android.view.View root = inflater.inflate(R.layout.tim_fragment_my_experience, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimFragmentMyExperienceBinding bind(@NonNull android.view.View rootView) {
                // id tracks the current lookup. For example, if glLeft is found and left_area is
                // not, the message reports left_area and right_area is never looked up.
                int id;
                missingId: {
            id = R.id.glLeft;
            Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
            if (glLeft != null) {
                id = R.id.left_area;
                FragmentContainerView leftArea = ViewBindings.findChildViewById(rootView, id);
                if (leftArea != null) {
                    id = R.id.right_area;
                    FragmentContainerView rightArea = ViewBindings.findChildViewById(rootView, id);
                    if (rightArea != null) {
                        // rootView must be a ConstraintLayout, or this cast throws
                        // ClassCastException after the three lookups succeed.
                        return new TimFragmentMyExperienceBinding((ConstraintLayout) rootView, glLeft,
                                leftArea, rightArea);
                    }
                }
            }
                }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
