/*
 * Inflates or wraps the fragment_panel_ad layout and holds typed references to two ADBannerView
 * banners, an image view and a fragment host. bind resolves all four children in a fixed order and
 * throws a NullPointerException naming the first missing one, so a returned binding has every
 * field filled.
 */
package com.seldatra.ilisten.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.ad.view.ADBannerView;
import com.seldatra.ilisten.hd.R;

public final class FragmentPanelAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ADBannerView firstBanner;

  @NonNull
  public final ADBannerView secondBanner;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Looked up by R.id.pad_panel_container, so the field name and the layout id differ.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  public FragmentPanelAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ADBannerView firstBanner, @NonNull ADBannerView secondBanner,
      @NonNull AppCompatImageView imageView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.firstBanner = firstBanner;
    this.secondBanner = secondBanner;
    this.imageView = imageView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanelAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanelAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only supplies layout params; addView below
    // attaches, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_panel_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanelAdBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Order decides the reported id: with first_banner present and second_banner missing, the
      // exception names second_banner even if later views are missing too.
      id = R.id.first_banner;
      ADBannerView firstBanner = ViewBindings.findChildViewById(rootView, id);
      if (firstBanner == null) {
        break missingId;
      }

      id = R.id.second_banner;
      ADBannerView secondBanner = ViewBindings.findChildViewById(rootView, id);
      if (secondBanner == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // If this lookup fails, the message reports pad_panel_container, not the field name
      // fragmentContainerView.
      id = R.id.pad_panel_container;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new FragmentPanelAdBinding((ConstraintLayout) rootView, firstBanner, secondBanner,
          imageView, fragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
