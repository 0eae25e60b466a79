/*
 * Binds the search_item_result_style_ad layout, whose only required child is adBannerView. Only
 * the three-argument inflate is offered, so every caller states a parent and whether to attach. It
 * inflates, optionally attaches, then calls bind.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class SearchItemResultStyleAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adBannerView;

  public SearchItemResultStyleAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView adBannerView) {
    this.rootView = rootView;
    this.adBannerView = adBannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemResultStyleAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_item_result_style_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemResultStyleAdBinding bind(@NonNull View rootView) {
    // With a single required child no labelled block is needed: a null lookup goes straight to the
    // exception, which names adBannerView's resource.
    int id = R.id.adBannerView;
    AppCompatImageView adBannerView = ViewBindings.findChildViewById(rootView, id);
    if (adBannerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException, after the lookup
    // has passed.
    return new SearchItemResultStyleAdBinding((ConstraintLayout) rootView, adBannerView);
  }
}
