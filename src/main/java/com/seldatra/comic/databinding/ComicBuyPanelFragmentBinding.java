/*
 * Holds the views of the buy panel layout. inflate creates the layout and hands its root to bind,
 * which looks up each required child by id in a fixed order and passes them all to the
 * constructor. The fields are final and set only there, so a binding always refers to one inflated
 * tree. If any lookup fails, bind stops at that view and throws instead of returning a partial
 * binding.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;

/**
 * Binding for comic_buy_panel_fragment (the buy panel over a locked chapter). Every child view is
 * required, and bind throws naming the first one that is missing.
 */
public final class ComicBuyPanelFragmentBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it is given to this type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnBuy;

  @NonNull
  public final AppCompatTextView btnClose;

  @NonNull
  public final AppCompatTextView btnTips;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final ContentLoadingProgressBar loadingView;

  @NonNull
  public final AppCompatRadioButton radioCoin;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton radioTicket;

  @NonNull
  public final SwitchCompat switchAutoBuy;

  @NonNull
  public final AppCompatTextView txtBalance;

  @NonNull
  public final AppCompatTextView txtBuy;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtSubtitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Takes views that are already looked up; bind is the path that checks each one exists before
   * calling this.
   */
  public ComicBuyPanelFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnBuy,
      @NonNull AppCompatTextView btnClose,
      @NonNull AppCompatTextView btnTips,
      @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView ivCover,
      @NonNull ContentLoadingProgressBar loadingView,
      @NonNull AppCompatRadioButton radioCoin,
      @NonNull RadioGroup radioGroup,
      @NonNull AppCompatRadioButton radioTicket,
      @NonNull SwitchCompat switchAutoBuy,
      @NonNull AppCompatTextView txtBalance,
      @NonNull AppCompatTextView txtBuy,
      @NonNull AppCompatTextView txtPrice,
      @NonNull AppCompatTextView txtSubtitle,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnClose = btnClose;
    this.btnTips = btnTips;
    this.container = container;
    this.content = content;
    this.ivCover = ivCover;
    this.loadingView = loadingView;
    this.radioCoin = radioCoin;
    this.radioGroup = radioGroup;
    this.radioTicket = radioTicket;
    this.switchAutoBuy = switchAutoBuy;
    this.txtBalance = txtBalance;
    this.txtBuy = txtBuy;
    this.txtPrice = txtPrice;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicBuyPanelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes in the XML are not turned into layout params,
    // and nothing attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicBuyPanelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so the parent only supplies
    // the root's layout params unless the caller asks for addView.
    View root = inflater.inflate(R.layout.comic_buy_panel_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicBuyPanelFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break at the first missing view, and id still holds that
    // view's id for the message after the block.
    missingId: {
      id = R.id.btnBuy;
      // Each step sets id before its lookup, so whichever lookup fails, id names the view that was
      // not found.
      AppCompatTextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatTextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnTips;
      AppCompatTextView btnTips = ViewBindings.findChildViewById(rootView, id);
      if (btnTips == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ContentLoadingProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.radioCoin;
      AppCompatRadioButton radioCoin = ViewBindings.findChildViewById(rootView, id);
      if (radioCoin == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioTicket;
      AppCompatRadioButton radioTicket = ViewBindings.findChildViewById(rootView, id);
      if (radioTicket == null) {
        break missingId;
      }

      id = R.id.switchAutoBuy;
      SwitchCompat switchAutoBuy = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoBuy == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      AppCompatTextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtBuy;
      AppCompatTextView txtBuy = ViewBindings.findChildViewById(rootView, id);
      if (txtBuy == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      AppCompatTextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast expects the inflated root to be a
      // ConstraintLayout.
      return new ComicBuyPanelFragmentBinding((ConstraintLayout) rootView, btnBuy, btnClose, btnTips, container, content, ivCover, loadingView, radioCoin, radioGroup, radioTicket, switchAutoBuy, txtBalance, txtBuy, txtPrice, txtSubtitle, txtTitle);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message names the
    // missing view and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
