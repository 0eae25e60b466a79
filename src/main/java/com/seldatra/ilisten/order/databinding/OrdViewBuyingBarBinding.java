/*
 * Binds the ord_view_buying_bar layout, whose ConstraintLayout root holds three ViewStub children.
 * inflate inflates the resource and passes the root to bind. bind requires all three stubs and
 * throws, naming the first missing one, if any is absent. There is no one-argument inflate, so
 * callers must say whether and where to attach the root.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.order.R;

public final class OrdViewBuyingBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * These fields keep the stub objects themselves. ViewStub.inflate swaps a stub out of its
   * parent, so after inflation a field still points at the detached stub, not at the content that
   * replaced it.
   */
  @NonNull
  public final ViewStub areaBought;

  @NonNull
  public final ViewStub areaBuying;

  @NonNull
  public final ViewStub areaTips;

  public OrdViewBuyingBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub areaBought, @NonNull ViewStub areaBuying, @NonNull ViewStub areaTips) {
    this.rootView = rootView;
    this.areaBought = areaBought;
    this.areaBuying = areaBuying;
    this.areaTips = areaTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdViewBuyingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, and the root is attached only
    // through addView below, so it is never added twice.
    View root = inflater.inflate(R.layout.ord_view_buying_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdViewBuyingBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in the order areaBought, areaBuying, areaTips. The first null one ends the
    // block, and its id names the missing view.
    missingId: {
      id = R.id.areaBought;
      ViewStub areaBought = ViewBindings.findChildViewById(rootView, id);
      if (areaBought == null) {
        break missingId;
      }

      id = R.id.areaBuying;
      ViewStub areaBuying = ViewBindings.findChildViewById(rootView, id);
      if (areaBuying == null) {
        break missingId;
      }

      id = R.id.areaTips;
      ViewStub areaTips = ViewBindings.findChildViewById(rootView, id);
      if (areaTips == null) {
        break missingId;
      }

      return new OrdViewBuyingBarBinding((ConstraintLayout) rootView, areaBought, areaBuying,
          areaTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
