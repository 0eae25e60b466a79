/*
 * Wraps an already inflated view whose root is a ConstraintLayout holding three image views and
 * four text views. Only bind is offered, with no inflate, so the caller must supply the root view.
 * bind casts the root up front, looks up the seven children in order and throws, naming the first
 * absent id. The layout field and rootView hold the same object.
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

public final class OrdViewBuyingBarSubBuyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, kept under a second name; bind assigns the one cast root to both
   * fields.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView areaGreat;

  @NonNull
  public final AppCompatImageView areaRecommend;

  @NonNull
  public final AppCompatImageView icRecom;

  @NonNull
  public final AppCompatTextView txtGreatPrice;

  @NonNull
  public final AppCompatTextView txtGreatPrice0;

  @NonNull
  public final AppCompatTextView txtRecomPrice;

  @NonNull
  public final AppCompatTextView txtRecomPrice0;

  public OrdViewBuyingBarSubBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AppCompatImageView areaGreat,
      @NonNull AppCompatImageView areaRecommend, @NonNull AppCompatImageView icRecom,
      @NonNull AppCompatTextView txtGreatPrice, @NonNull AppCompatTextView txtGreatPrice0,
      @NonNull AppCompatTextView txtRecomPrice, @NonNull AppCompatTextView txtRecomPrice0) {
    this.rootView = rootView;
    this.layout = layout;
    this.areaGreat = areaGreat;
    this.areaRecommend = areaRecommend;
    this.icRecom = icRecom;
    this.txtGreatPrice = txtGreatPrice;
    this.txtGreatPrice0 = txtGreatPrice0;
    this.txtRecomPrice = txtRecomPrice;
    this.txtRecomPrice0 = txtRecomPrice0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Needs an inflated root. A null result from any lookup ends the search and leads to a
   * NullPointerException carrying that view's resource name.
   */
  @NonNull
  public static OrdViewBuyingBarSubBuyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Unlike the inflating bindings, the cast happens before any lookup. A root that is not a
      // ConstraintLayout throws ClassCastException even when every child is present.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Each id is stored before its lookup, so a break leaves id holding the id of the view that
      // was not found.
      id = R.id.areaGreat;
      AppCompatImageView areaGreat = ViewBindings.findChildViewById(rootView, id);
      if (areaGreat == null) {
        break missingId;
      }

      id = R.id.areaRecommend;
      AppCompatImageView areaRecommend = ViewBindings.findChildViewById(rootView, id);
      if (areaRecommend == null) {
        break missingId;
      }

      id = R.id.icRecom;
      AppCompatImageView icRecom = ViewBindings.findChildViewById(rootView, id);
      if (icRecom == null) {
        break missingId;
      }

      id = R.id.txtGreatPrice;
      AppCompatTextView txtGreatPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtGreatPrice == null) {
        break missingId;
      }

      // txtGreatPrice0 and txtGreatPrice are separate ids and separate views, and each is checked
      // on its own.
      id = R.id.txtGreatPrice0;
      AppCompatTextView txtGreatPrice0 = ViewBindings.findChildViewById(rootView, id);
      if (txtGreatPrice0 == null) {
        break missingId;
      }

      id = R.id.txtRecomPrice;
      AppCompatTextView txtRecomPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtRecomPrice == null) {
        break missingId;
      }

      id = R.id.txtRecomPrice0;
      AppCompatTextView txtRecomPrice0 = ViewBindings.findChildViewById(rootView, id);
      if (txtRecomPrice0 == null) {
        break missingId;
      }

      // The constructor receives the root twice, once as rootView and once as layout. The second
      // cast repeats the first, so it cannot fail at this point.
      return new OrdViewBuyingBarSubBuyBinding((ConstraintLayout) rootView, layout, areaGreat,
          areaRecommend, icRecom, txtGreatPrice, txtGreatPrice0, txtRecomPrice, txtRecomPrice0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
