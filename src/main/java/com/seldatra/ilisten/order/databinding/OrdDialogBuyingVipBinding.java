/*
 * Gives typed access to the seven views that bind requires from the ord_dialog_buying_vip layout,
 * one of them an ADBannerView. The inflate overloads build the tree and hand it to bind, and bind
 * can also be called on a tree that is already inflated. bind checks each id in turn, stops at the
 * first that is absent and throws a NullPointerException with its resource name; otherwise it
 * returns an instance whose final fields hold the found views.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.ad.view.ADBannerView;
import com.seldatra.ilisten.order.R;

public final class OrdDialogBuyingVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * findChildViewById is generic, so if a view of another class carries this id, the assignment in
   * bind fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final ADBannerView adBanner;

  /**
   * Typed as a plain View, so any widget with this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View adHolder;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnGreat;

  @NonNull
  public final AppCompatTextView btnVip;

  /**
   * Here dlgContent is a CardView, while OrdDialogBuyingGreatBinding types the same id as
   * ConstraintLayout; each binding resolves the id against its own layout only.
   */
  @NonNull
  public final CardView dlgContent;

  @NonNull
  public final Group grpContent;

  public OrdDialogBuyingVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ADBannerView adBanner, @NonNull View adHolder,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView btnGreat,
      @NonNull AppCompatTextView btnVip, @NonNull CardView dlgContent, @NonNull Group grpContent) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adHolder = adHolder;
    this.btnClose = btnClose;
    this.btnGreat = btnGreat;
    this.btnVip = btnVip;
    this.dlgContent = dlgContent;
    this.grpContent = grpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdDialogBuyingVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdDialogBuyingVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only supplies layout params; the addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ord_dialog_buying_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdDialogBuyingVipBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.adBanner;
      // If rootView is not a ViewGroup, findChildViewById has no children to search and returns
      // null, so adBanner is the id reported.
      ADBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.adHolder;
      View adHolder = ViewBindings.findChildViewById(rootView, id);
      if (adHolder == null) {
        break missingId;
      }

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

      id = R.id.btnVip;
      AppCompatTextView btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.dlgContent;
      CardView dlgContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgContent == null) {
        break missingId;
      }

      id = R.id.grpContent;
      Group grpContent = ViewBindings.findChildViewById(rootView, id);
      if (grpContent == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new OrdDialogBuyingVipBinding((ConstraintLayout) rootView, adBanner, adHolder,
          btnClose, btnGreat, btnVip, dlgContent, grpContent);
    }
    // Reached only by a break, so id holds the first absent view; getResourceName turns it into
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
