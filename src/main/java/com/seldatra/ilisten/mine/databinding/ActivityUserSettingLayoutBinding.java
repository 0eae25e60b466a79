/*
 * Binds the views of the user settings screen layout: a toolbar, several text rows, a divider view
 * and a logout text. inflate builds the layout and hands its root to bind. bind looks up each
 * child by ID in a fixed order and either builds the binding or throws, naming the first ID it
 * could not find. All fields are final and set once.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class ActivityUserSettingLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView aboutUs;

    @NonNull
    public final TextView checkUpdateContent;

    @NonNull
    public final TextView userPrivacy;

    @NonNull
    public final TextView logoutBtn;

    @NonNull
    public final TextView newVersionTagIv;

    @NonNull
    public final TextView securityCenter;

    /**
     * A plain View rather than a TextView. Nothing beyond View methods is available through this
     * reference.
     */
    @NonNull
    public final View securityCenterLine;

    @NonNull
    public final TextView software;

    @NonNull
    public final Toolbar toolbar;

    public ActivityUserSettingLayoutBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView aboutUs, @NonNull TextView checkUpdateContent,
            @NonNull TextView userPrivacy, @NonNull TextView logoutBtn,
            @NonNull TextView newVersionTagIv, @NonNull TextView securityCenter,
            @NonNull View securityCenterLine, @NonNull TextView software, @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.aboutUs = aboutUs;
        this.checkUpdateContent = checkUpdateContent;
        this.userPrivacy = userPrivacy;
        this.logoutBtn = logoutBtn;
        this.newVersionTagIv = newVersionTagIv;
        this.securityCenter = securityCenter;
        this.securityCenterLine = securityCenterLine;
        this.software = software;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityUserSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given container
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, because attaching there would make it return the
        // parent instead of the layout root. Attaching is done by the explicit addView below.
        View root = inflater.inflate(R.layout.activity_user_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserSettingLayoutBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it holds exactly the ID that was missing.
        int id;
        missingId: {
            id = R.id.mAboutUs;
            // Field names differ from the IDs they come from; for example, aboutUs comes from
            // mAboutUs. Search the layout by ID, not by field name.
            TextView aboutUs = ViewBindings.findChildViewById(rootView, id);
            if (aboutUs == null) {
                break missingId;
            }

            id = R.id.mCheckUpdateContent;
            TextView checkUpdateContent = ViewBindings.findChildViewById(rootView, id);
            if (checkUpdateContent == null) {
                break missingId;
            }

            id = R.id.mSeldatraUserPrivacy;
            TextView userPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (userPrivacy == null) {
                break missingId;
            }

            id = R.id.mLogoutBtn;
            TextView logoutBtn = ViewBindings.findChildViewById(rootView, id);
            if (logoutBtn == null) {
                break missingId;
            }

            id = R.id.mNewVersionTagIv;
            TextView newVersionTagIv = ViewBindings.findChildViewById(rootView, id);
            if (newVersionTagIv == null) {
                break missingId;
            }

            id = R.id.mSecurityCenter;
            TextView securityCenter = ViewBindings.findChildViewById(rootView, id);
            if (securityCenter == null) {
                break missingId;
            }

            id = R.id.mSecurityCenterLine;
            View securityCenterLine = ViewBindings.findChildViewById(rootView, id);
            if (securityCenterLine == null) {
                break missingId;
            }

            id = R.id.mSoftware;
            TextView software = ViewBindings.findChildViewById(rootView, id);
            if (software == null) {
                break missingId;
            }

            id = R.id.mToolbar;
            // Resolved as the AndroidX appcompat Toolbar, so the layout must use that class for
            // this ID.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Runs only after all nine lookups succeed. It throws ClassCastException if the root
            // is not a ConstraintLayout.
            return new ActivityUserSettingLayoutBinding((ConstraintLayout) rootView, aboutUs,
                    checkUpdateContent, userPrivacy, logoutBtn, newVersionTagIv,
                    securityCenter, securityCenterLine, software, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning a partly filled binding, so no field is ever left null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
