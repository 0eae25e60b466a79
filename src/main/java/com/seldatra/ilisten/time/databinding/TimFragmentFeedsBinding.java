/*
 * Binds the views of the tim_fragment_feeds layout to typed fields so callers avoid repeated
 * lookups. A caller either calls inflate, which builds the view tree and passes its root to bind,
 * or calls bind on a tree it already has. bind looks up nine required views by ID in a fixed order
 * and builds the binding only when all of them are found. If any is absent, it throws a
 * NullPointerException that names the first missing resource.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds one reference per required view. Every field is final and set only by the constructor, so
 * a binding always refers to the tree it was built from.
 */
public final class TimFragmentFeedsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rcvList;

    @NonNull
    public final Space spBottom;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView spLeft;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView spRight;

    @NonNull
    public final Space spTop;

    @NonNull
    public final SmartRefreshLayout srl;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tvCanShowPower;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvVipDynamicHint;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtSplit;

    /**
     * Stores the references as given, without checking them. Code that calls this constructor
     * directly must pass non-null views from one tree, because only bind verifies that they exist.
     */
    public TimFragmentFeedsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rcvList,
            @NonNull Space spBottom, @NonNull androidx.appcompat.widget.AppCompatImageView spLeft,
            @NonNull androidx.appcompat.widget.AppCompatImageView spRight, @NonNull Space spTop,
            @NonNull SmartRefreshLayout srl, @NonNull androidx.constraintlayout.widget.ConstraintLayout tvCanShowPower,
            @NonNull androidx.appcompat.widget.AppCompatTextView tvVipDynamicHint,
            @NonNull androidx.appcompat.widget.AppCompatTextView txtSplit) {
        this.rootView = rootView;
        this.rcvList = rcvList;
        this.spBottom = spBottom;
        this.spLeft = spLeft;
        this.spRight = spRight;
        this.spTop = spTop;
        this.srl = srl;
        this.tvCanShowPower = tvCanShowPower;
        this.tvVipDynamicHint = tvVipDynamicHint;
        this.txtSplit = txtSplit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static TimFragmentFeedsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the inflater returns the new layout root rather than
     * parent, which is the view bind needs. parent is still passed so the root's layout params
     * come from it. When attachToParent is true, parent must be non-null because addView is called
     * on it.
     */
    @NonNull
    public static TimFragmentFeedsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.tim_fragment_feeds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimFragmentFeedsBinding bind(@NonNull android.view.View rootView) {
                // id is set before each lookup. When a lookup returns null, control falls out of
                // the missingId block with id still holding that view's ID. For example, if
                // rcvList and spBottom are found but spLeft is not, the message ends with spLeft's
                // resource name.
                int id;
                missingId: {
            id = R.id.rcvList;
            // findChildViewById searches the children of rootView, not rootView itself, and
            // returns null if rootView is not a ViewGroup; in that case the first lookup already
            // fails.
            RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
            if (rcvList != null) {
                id = R.id.spBottom;
                Space spBottom = ViewBindings.findChildViewById(rootView, id);
                if (spBottom != null) {
                    id = R.id.spLeft;
                    androidx.appcompat.widget.AppCompatImageView spLeft = ViewBindings.findChildViewById(rootView, id);
                    if (spLeft != null) {
                        id = R.id.spRight;
                        androidx.appcompat.widget.AppCompatImageView spRight = ViewBindings.findChildViewById(rootView, id);
                        if (spRight != null) {
                            id = R.id.spTop;
                            Space spTop = ViewBindings.findChildViewById(rootView, id);
                            if (spTop != null) {
                                id = R.id.srl;
                                SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
                                if (srl != null) {
                                    id = R.id.tvCanShowPower;
                                    androidx.constraintlayout.widget.ConstraintLayout tvCanShowPower = ViewBindings.findChildViewById(rootView, id);
                                    if (tvCanShowPower != null) {
                                        id = R.id.tvVipDynamicHint;
                                        androidx.appcompat.widget.AppCompatTextView tvVipDynamicHint = ViewBindings.findChildViewById(rootView, id);
                                        if (tvVipDynamicHint != null) {
                                            id = R.id.txtSplit;
                                            androidx.appcompat.widget.AppCompatTextView txtSplit = ViewBindings.findChildViewById(rootView, id);
                                            if (txtSplit != null) {
                                                // rootView must be a ConstraintLayout, or this cast
                                                // throws ClassCastException after all nine lookups
                                                // have succeeded.
                                                return new TimFragmentFeedsBinding((ConstraintLayout) rootView, rcvList, spBottom,
                                                        spLeft, spRight, spTop, srl, tvCanShowPower, tvVipDynamicHint, txtSplit);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
                }
        // Reached only after a failed lookup. getResourceName turns the numeric id into a
        // package:id/name string, and throws Resources.NotFoundException if the id is unknown to
        // the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
