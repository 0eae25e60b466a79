/*
 * Gives typed access to the twelve views that bind requires from the ord_dialog_paying layout.
 * Either inflate overload inflates the layout without attaching it, adds it to parent by hand only
 * when asked, and then passes the tree to bind. bind looks up the ids in a fixed order, stops at
 * the first that is absent and throws a NullPointerException naming it; when all are present it
 * builds an instance through the constructor. The fields are final and are assigned once, so the
 * binding keeps the same view references for its lifetime.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.order.R;

/**
 * Implementing ViewBinding lets generic code obtain the dialog root through getRoot without
 * knowing this class.
 */
public final class OrdDialogPayingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnPayAlready;

  @NonNull
  public final AppCompatTextView btnShare;

  @NonNull
  public final AppCompatImageView btnWxPay;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final ConstraintLayout clRight;

  @NonNull
  public final ConstraintLayout dlgContent;

  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivQR;

  /**
   * Declared as plain TextView, so the layout may use any TextView subclass under this id, while
   * the txtWay fields need AppCompatTextView or a subclass of it.
   */
  @NonNull
  public final TextView txtQRHint;

  @NonNull
  public final AppCompatTextView txtWay1;

  @NonNull
  public final AppCompatTextView txtWay2;

  /**
   * Stores each reference unchecked; calling it directly skips the lookups in bind, which is where
   * the non-null guarantee on every field comes from.
   */
  public OrdDialogPayingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView btnPayAlready,
      @NonNull AppCompatTextView btnShare, @NonNull AppCompatImageView btnWxPay,
      @NonNull ConstraintLayout clLeft, @NonNull ConstraintLayout clRight,
      @NonNull ConstraintLayout dlgContent, @NonNull ShapeableImageView ivLogo,
      @NonNull AppCompatImageView ivQR, @NonNull TextView txtQRHint,
      @NonNull AppCompatTextView txtWay1, @NonNull AppCompatTextView txtWay2) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPayAlready = btnPayAlready;
    this.btnShare = btnShare;
    this.btnWxPay = btnWxPay;
    this.clLeft = clLeft;
    this.clRight = clRight;
    this.dlgContent = dlgContent;
    this.ivLogo = ivLogo;
    this.ivQR = ivQR;
    this.txtQRHint = txtQRHint;
    this.txtWay1 = txtWay1;
    this.txtWay2 = txtWay2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdDialogPayingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root gets no parent-derived layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdDialogPayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even if attachToParent is true, because attaching is done explicitly
    // on the next lines.
    View root = inflater.inflate(R.layout.ord_dialog_paying, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent fails here before bind
      // runs.
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing id throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static OrdDialogPayingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnClose;
      // findChildViewById searches beneath rootView; a root without children yields null here, so
      // btnClose is the id reported.
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPayAlready;
      AppCompatTextView btnPayAlready = ViewBindings.findChildViewById(rootView, id);
      if (btnPayAlready == null) {
        break missingId;
      }

      id = R.id.btnShare;
      AppCompatTextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnWxPay;
      AppCompatImageView btnWxPay = ViewBindings.findChildViewById(rootView, id);
      if (btnWxPay == null) {
        break missingId;
      }

      id = R.id.clLeft;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      id = R.id.clRight;
      ConstraintLayout clRight = ViewBindings.findChildViewById(rootView, id);
      if (clRight == null) {
        break missingId;
      }

      id = R.id.dlgContent;
      ConstraintLayout dlgContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgContent == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivQR;
      AppCompatImageView ivQR = ViewBindings.findChildViewById(rootView, id);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.txtQRHint;
      TextView txtQRHint = ViewBindings.findChildViewById(rootView, id);
      if (txtQRHint == null) {
        break missingId;
      }

      id = R.id.txtWay1;
      AppCompatTextView txtWay1 = ViewBindings.findChildViewById(rootView, id);
      if (txtWay1 == null) {
        break missingId;
      }

      id = R.id.txtWay2;
      AppCompatTextView txtWay2 = ViewBindings.findChildViewById(rootView, id);
      if (txtWay2 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all twelve lookups succeed, so a root of another
      // class throws ClassCastException instead of the missing-view message.
      return new OrdDialogPayingBinding((ConstraintLayout) rootView, btnClose, btnPayAlready,
          btnShare, btnWxPay, clLeft, clRight, dlgContent, ivLogo, ivQR, txtQRHint, txtWay1,
          txtWay2);
    }
    // Converts the id saved before the failing lookup into its full name; for example, a missing
    // txtWay2 yields a name ending in id/txtWay2.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null so that bind keeps its @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
