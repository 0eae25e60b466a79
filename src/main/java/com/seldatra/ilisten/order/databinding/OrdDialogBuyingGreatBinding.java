/*
 * Gives typed access to the seven views that bind requires from the ord_dialog_buying_great
 * layout. The inflate overloads create the tree and pass it to bind, or a caller can bind a tree
 * it already has. bind looks up each id in turn and throws a NullPointerException naming the first
 * one that is absent. The fields are final and are set only in the constructor.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.order.R;

public final class OrdDialogBuyingGreatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnGreat;

  @NonNull
  public final ConstraintLayout dlgContent;

  /**
   * Typed as a plain View, so any widget carrying this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View dlgHolder;

  @NonNull
  public final AppCompatTextView dlgMsg;

  @NonNull
  public final AppCompatImageView dlgTop;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id; bind requires it like
   * any widget, so the layout must give it this id.
   */
  @NonNull
  public final Group grpContent;

  public OrdDialogBuyingGreatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView btnGreat,
      @NonNull ConstraintLayout dlgContent, @NonNull View dlgHolder,
      @NonNull AppCompatTextView dlgMsg, @NonNull AppCompatImageView dlgTop,
      @NonNull Group grpContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGreat = btnGreat;
    this.dlgContent = dlgContent;
    this.dlgHolder = dlgHolder;
    this.dlgMsg = dlgMsg;
    this.dlgTop = dlgTop;
    this.grpContent = grpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdDialogBuyingGreatBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attachment, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdDialogBuyingGreatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent contributes only layout params; attaching happens below
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ord_dialog_buying_great, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdDialogBuyingGreatBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnGreat;
      AppCompatTextView btnGreat = ViewBindings.findChildViewById(rootView, id);
      if (btnGreat == null) {
        break missingId;
      }

      id = R.id.dlgContent;
      ConstraintLayout dlgContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgContent == null) {
        break missingId;
      }

      id = R.id.dlgHolder;
      View dlgHolder = ViewBindings.findChildViewById(rootView, id);
      if (dlgHolder == null) {
        break missingId;
      }

      id = R.id.dlgMsg;
      AppCompatTextView dlgMsg = ViewBindings.findChildViewById(rootView, id);
      if (dlgMsg == null) {
        break missingId;
      }

      id = R.id.dlgTop;
      AppCompatImageView dlgTop = ViewBindings.findChildViewById(rootView, id);
      if (dlgTop == null) {
        break missingId;
      }

      id = R.id.grpContent;
      Group grpContent = ViewBindings.findChildViewById(rootView, id);
      if (grpContent == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root that is not a ConstraintLayout surfaces as
      // ClassCastException, not as a missing-view error.
      return new OrdDialogBuyingGreatBinding((ConstraintLayout) rootView, btnClose, btnGreat,
          dlgContent, dlgHolder, dlgMsg, dlgTop, grpContent);
    }
    // Turns the failing id into its full resource name; for example, a missing btnGreat is
    // reported with a name ending in id/btnGreat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
