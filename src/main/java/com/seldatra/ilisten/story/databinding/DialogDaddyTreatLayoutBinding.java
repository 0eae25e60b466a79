/*
 * Collects the views of the dialog_daddy_treat_layout layout behind one object with a final field
 * per view. The one-argument inflate delegates to the three-argument form with no parent. The
 * three-argument form inflates and then calls bind, which resolves six required children in a
 * fixed order and builds the binding only when every one is found. A missing child ends in a
 * NullPointerException that carries the resource name of the id that failed.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class DialogDaddyTreatLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogArea;

  @NonNull
  public final LinearLayout fistArea;

  @NonNull
  public final View guideView;

  @NonNull
  public final AppCompatImageView mCloseBtn;

  @NonNull
  public final TextView treatBtn;

  @NonNull
  public final AppCompatTextView treatTitleTv;

  public DialogDaddyTreatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogArea, @NonNull LinearLayout fistArea, @NonNull View guideView,
      @NonNull AppCompatImageView mCloseBtn, @NonNull TextView treatBtn,
      @NonNull AppCompatTextView treatTitleTv) {
    this.rootView = rootView;
    this.dialogArea = dialogArea;
    this.fistArea = fistArea;
    this.guideView = guideView;
    this.mCloseBtn = mCloseBtn;
    this.treatBtn = treatBtn;
    this.treatTitleTv = treatTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDaddyTreatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDaddyTreatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root; with attachToParent
    // true the root is then added to parent, which must therefore be non-null.
    View root = inflater.inflate(R.layout.dialog_daddy_treat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDaddyTreatLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated just before each lookup, so breaking out of this block carries
    // the failing id down to the throw. For example, if dialogArea and fist_area resolve but
    // guideView does not, the message names guideView, and mCloseBtn, treat_btn and treat_title_tv
    // are never searched.
    missingId: {
      id = R.id.dialogArea;
      ConstraintLayout dialogArea = ViewBindings.findChildViewById(rootView, id);
      if (dialogArea == null) {
        break missingId;
      }

      id = R.id.fist_area;
      LinearLayout fistArea = ViewBindings.findChildViewById(rootView, id);
      if (fistArea == null) {
        break missingId;
      }

      id = R.id.guideView;
      // Typed as plain View, so any kind of view with this id satisfies the lookup.
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.mCloseBtn;
      AppCompatImageView mCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (mCloseBtn == null) {
        break missingId;
      }

      id = R.id.treat_btn;
      TextView treatBtn = ViewBindings.findChildViewById(rootView, id);
      if (treatBtn == null) {
        break missingId;
      }

      id = R.id.treat_title_tv;
      AppCompatTextView treatTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (treatTitleTv == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-ConstraintLayout root fails with
      // ClassCastException after all six lookups have succeeded.
      return new DialogDaddyTreatLayoutBinding((ConstraintLayout) rootView, dialogArea, fistArea,
          guideView, mCloseBtn, treatBtn, treatTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
