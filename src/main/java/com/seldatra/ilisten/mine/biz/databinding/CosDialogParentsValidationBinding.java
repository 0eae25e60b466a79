/*
 * Holds typed references to the views of the parents-validation dialog layout, so callers can
 * reach them without repeated lookups. There are two ways in. The inflate methods inflate the
 * layout and pass the new root to bind, or a caller can call bind on a view tree already inflated
 * from this layout. bind looks up each required child by ID in a fixed order. It either returns a
 * binding with every field set or throws an exception that names the first missing ID.
 */
package com.seldatra.ilisten.mine.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.biz.R;

public final class CosDialogParentsValidationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView backMain;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final TextView exit;

    @NonNull
    public final ConstraintLayout grp1;

    @NonNull
    public final ConstraintLayout grp2;

    @NonNull
    public final TextView hintTv;

    @NonNull
    public final ImageView logoIv;

    @NonNull
    public final ImageView midImg;

    @NonNull
    public final TextView nextStudy;

    @NonNull
    public final EditText numberView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView updateTextButton;

    @NonNull
    public final View vBg;

    public CosDialogParentsValidationBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView backMain, @NonNull TextView confirm, @NonNull TextView exit,
            @NonNull ConstraintLayout grp1, @NonNull ConstraintLayout grp2,
            @NonNull TextView hintTv, @NonNull ImageView logoIv, @NonNull ImageView midImg,
            @NonNull TextView nextStudy, @NonNull EditText numberView, @NonNull TextView textView,
            @NonNull TextView title, @NonNull TextView updateTextButton, @NonNull View vBg) {
        this.rootLayout = rootLayout;
        this.backMain = backMain;
        this.confirm = confirm;
        this.exit = exit;
        this.grp1 = grp1;
        this.grp2 = grp2;
        this.hintTv = hintTv;
        this.logoIv = logoIv;
        this.midImg = midImg;
        this.nextStudy = nextStudy;
        this.numberView = numberView;
        this.textView = textView;
        this.title = title;
        this.updateTextButton = updateTextButton;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CosDialogParentsValidationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from a container and is not attached to
        // anything. The caller must add it to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CosDialogParentsValidationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the parent only supplies LayoutParams for the root.
        // Inflating with true would return the parent rather than the layout root, so attaching is
        // left to the addView call below, and bind receives the layout root itself.
        View root = inflater.inflate(R.layout.cos_dialog_parents_validation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CosDialogParentsValidationBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block and reassigned before each lookup. When a
        // lookup breaks out, id still holds the ID that was missing, ready for the error message.
        int id;
        missingId: {
            id = R.id.backMain;
            // A null result ends the block at once, so later IDs are never checked. For example,
            // if both confirm and exit are absent, only confirm is reported.
            TextView backMain = ViewBindings.findChildViewById(rootView, id);
            if (backMain == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.exit;
            TextView exit = ViewBindings.findChildViewById(rootView, id);
            if (exit == null) {
                break missingId;
            }

            id = R.id.grp_1;
            ConstraintLayout grp1 = ViewBindings.findChildViewById(rootView, id);
            if (grp1 == null) {
                break missingId;
            }

            id = R.id.grp_2;
            ConstraintLayout grp2 = ViewBindings.findChildViewById(rootView, id);
            if (grp2 == null) {
                break missingId;
            }

            id = R.id.hintTv;
            TextView hintTv = ViewBindings.findChildViewById(rootView, id);
            if (hintTv == null) {
                break missingId;
            }

            id = R.id.logoIv;
            ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
            if (logoIv == null) {
                break missingId;
            }

            id = R.id.mid_img;
            ImageView midImg = ViewBindings.findChildViewById(rootView, id);
            if (midImg == null) {
                break missingId;
            }

            id = R.id.nextStudy;
            TextView nextStudy = ViewBindings.findChildViewById(rootView, id);
            if (nextStudy == null) {
                break missingId;
            }

            id = R.id.number_view;
            EditText numberView = ViewBindings.findChildViewById(rootView, id);
            if (numberView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.update_text_button;
            TextView updateTextButton = ViewBindings.findChildViewById(rootView, id);
            if (updateTextButton == null) {
                break missingId;
            }

            id = R.id.vBg;
            View vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed. The cast throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new CosDialogParentsValidationBinding((ConstraintLayout) rootView, backMain,
                    confirm, exit, grp1, grp2, hintTv, logoIv, midImg, nextStudy, numberView,
                    textView, title, updateTextButton, vBg);
        }
        // Converts the numeric ID into its full resource name so the message can be read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
