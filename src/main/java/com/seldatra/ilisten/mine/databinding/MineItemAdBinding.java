/*
 * Binds the ad item layout, whose root holds a single banner view. Only the inflate form that
 * takes a parent and an attach flag exists, and bind checks the one child directly instead of
 * using a labelled block.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.ad.view.ADBannerView;
import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.R;

public final class MineItemAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ADBannerView mineAdContainer;

  public MineItemAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ADBannerView mineAdContainer) {
    this.rootView = rootView;
    this.mineAdContainer = mineAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the check below; parent only informs the layout params.
    View root = inflater.inflate(R.layout.mine_item_ad, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemAdBinding bind(@NonNull View rootView) {
    int id = R.id.mineAdContainer;
    ADBannerView mineAdContainer = ViewBindings.findChildViewById(rootView, id);
    // With only one view, the check throws in place and names the resource from its id.
    if (mineAdContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws.
    return new MineItemAdBinding((ConstraintLayout) rootView, mineAdContainer);
  }
}
