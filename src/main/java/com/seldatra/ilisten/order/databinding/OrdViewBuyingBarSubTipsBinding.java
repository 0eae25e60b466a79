/*
 * Binds an inflated ConstraintLayout holding one image view, icTips, and two text views, txtTips
 * and txtTipsSub. The caller passes in the root; bind casts it, finds the three children in that
 * order and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first id not found. The layout field holds the same object as
 * rootView.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.order.R;

public final class OrdViewBuyingBarSubTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView icTips;

  @NonNull
  public final AppCompatTextView txtTips;

  @NonNull
  public final AppCompatTextView txtTipsSub;

  public OrdViewBuyingBarSubTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AppCompatImageView icTips,
      @NonNull AppCompatTextView txtTips, @NonNull AppCompatTextView txtTipsSub) {
    this.rootView = rootView;
    this.layout = layout;
    this.icTips = icTips;
    this.txtTips = txtTips;
    this.txtTipsSub = txtTipsSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdViewBuyingBarSubTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before the lookups, so the type of the root is checked even when a child is
      // missing.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // id is set before each lookup, so a break leaves it holding the id of the missing view. If
      // icTips is absent, txtTips and txtTipsSub are never searched.
      id = R.id.icTips;
      AppCompatImageView icTips = ViewBindings.findChildViewById(rootView, id);
      if (icTips == null) {
        break missingId;
      }

      id = R.id.txtTips;
      AppCompatTextView txtTips = ViewBindings.findChildViewById(rootView, id);
      if (txtTips == null) {
        break missingId;
      }

      id = R.id.txtTipsSub;
      AppCompatTextView txtTipsSub = ViewBindings.findChildViewById(rootView, id);
      if (txtTipsSub == null) {
        break missingId;
      }

      return new OrdViewBuyingBarSubTipsBinding((ConstraintLayout) rootView, layout, icTips,
          txtTips, txtTipsSub);
    }
    // Only reached through a break. id then holds the last id assigned, which is the one that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
