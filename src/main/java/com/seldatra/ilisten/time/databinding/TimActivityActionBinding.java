/*
 * View binding for the tim_activity_action layout: a ConstraintLayout root with cancel and confirm
 * texts, a close image, a content container, a title text and a RecyclerView. The one-argument
 * inflate delegates with no parent and no attaching. The three-argument form inflates unattached,
 * adds the root to the parent when asked, then calls bind. bind looks up all six children in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names its resource id.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;

public final class TimActivityActionBinding implements ViewBinding {
  /**
   * The inflated root view itself; the six fields below are views found by id under it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final AppCompatImageView btnTipsClose;

  @NonNull
  public final ConstraintLayout dlgContent;

  @NonNull
  public final AppCompatTextView dlgTitle;

  @NonNull
  public final RecyclerView rcvList;

  public TimActivityActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnConfirm,
      @NonNull AppCompatImageView btnTipsClose, @NonNull ConstraintLayout dlgContent,
      @NonNull AppCompatTextView dlgTitle, @NonNull RecyclerView rcvList) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnTipsClose = btnTipsClose;
    this.dlgContent = dlgContent;
    this.dlgTitle = dlgTitle;
    this.rcvList = rcvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimActivityActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false means the returned root is unattached and the caller must place
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimActivityActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches. attachToParent is honoured by the addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tim_activity_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimActivityActionBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    // Lookups run in the order btnCancel, btnConfirm, btnTipsClose, dlgContent, dlgTitle, rcvList.
    // If btnConfirm and rcvList are both missing, id still holds btnConfirm when the block breaks,
    // so only btnConfirm is reported and the later views are never searched.
    missingId: {
      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnTipsClose;
      AppCompatImageView btnTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTipsClose == null) {
        break missingId;
      }

      id = R.id.dlgContent;
      ConstraintLayout dlgContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgContent == null) {
        break missingId;
      }

      id = R.id.dlgTitle;
      AppCompatTextView dlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgTitle == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast assumes a ConstraintLayout root.
      return new TimActivityActionBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          btnTipsClose, dlgContent, dlgTitle, rcvList);
    }
    // Runs only after a break; id resolves to a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
