/*
 * Holds typed references to the views of the reading layout, from the toolbar parts and bottom
 * buttons to the list, refresh layout, buy-fragment container and hint stub. inflate builds the
 * layout and passes its root to bind. bind looks up all twenty views in a fixed order. It either
 * returns a binding with every field set or throws, naming the first view it could not find. A
 * binding obtained through bind therefore never holds a null field, and its root is the very view
 * given to bind.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.comic.R;
import com.seldatra.ilisten.widget.SwipeToRefreshLayout;

public final class ComicActivityReadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCatalog;

  @NonNull
  public final AppCompatTextView btnGoods;

  @NonNull
  public final AppCompatTextView btnSetting;

  @NonNull
  public final ConstraintLayout clTopBrief;

  @NonNull
  public final FragmentContainerView frgBuy;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view: its visibility is applied to
   * the views it references, so hiding it hides them together.
   */
  @NonNull
  public final Group grpGoods;

  @NonNull
  public final AppCompatImageView ivGoodsNewTag;

  @NonNull
  public final ConstraintLayout quickArea;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SwipeToRefreshLayout srl;

  /**
   * Holds the ViewStub as found at bind time; once the stub is inflated it removes itself from the
   * hierarchy, and this reference no longer points at a view on screen.
   */
  @NonNull
  public final ViewStub stubHint;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarActionText;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View toolbarBg;

  @NonNull
  public final ShapeableImageView toolbarCover;

  @NonNull
  public final AppCompatRatingBar toolbarRate;

  @NonNull
  public final AppCompatTextView toolbarRateText;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvPageEnd;

  @NonNull
  public final TextView tvPageNum;

  /**
   * Stores the views exactly as given and checks nothing; bind is the path that guarantees none is
   * null.
   */
  public ComicActivityReadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCatalog, @NonNull AppCompatTextView btnGoods,
      @NonNull AppCompatTextView btnSetting, @NonNull ConstraintLayout clTopBrief,
      @NonNull FragmentContainerView frgBuy, @NonNull Group grpGoods,
      @NonNull AppCompatImageView ivGoodsNewTag, @NonNull ConstraintLayout quickArea,
      @NonNull RecyclerView rcvList, @NonNull SwipeToRefreshLayout srl, @NonNull ViewStub stubHint,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarActionText,
      @NonNull View toolbarBg, @NonNull ShapeableImageView toolbarCover,
      @NonNull AppCompatRatingBar toolbarRate, @NonNull AppCompatTextView toolbarRateText,
      @NonNull TextView toolbarTitle, @NonNull TextView tvPageEnd, @NonNull TextView tvPageNum) {
    this.rootView = rootView;
    this.btnCatalog = btnCatalog;
    this.btnGoods = btnGoods;
    this.btnSetting = btnSetting;
    this.clTopBrief = clTopBrief;
    this.frgBuy = frgBuy;
    this.grpGoods = grpGoods;
    this.ivGoodsNewTag = ivGoodsNewTag;
    this.quickArea = quickArea;
    this.rcvList = rcvList;
    this.srl = srl;
    this.stubHint = stubHint;
    this.toolbar = toolbar;
    this.toolbarActionText = toolbarActionText;
    this.toolbarBg = toolbarBg;
    this.toolbarCover = toolbarCover;
    this.toolbarRate = toolbarRate;
    this.toolbarRateText = toolbarRateText;
    this.toolbarTitle = toolbarTitle;
    this.tvPageEnd = tvPageEnd;
    this.tvPageNum = tvPageNum;
  }

  /**
   * Returns the root given to bind, the same view whose descendants the other fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicActivityReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's layout_ attributes; use the
    // three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicActivityReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root, which bind needs; with true
    // it would return parent instead. Parent still lends its layout params to the root.
    View root = inflater.inflate(R.layout.comic_activity_reading, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicActivityReadingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // A break leaves this labelled block with id still set to the view just searched, skipping the
    // return and reaching the throw. If btnCatalog through btnSetting are found but clTopBrief is
    // not, id equals R.id.clTopBrief and the message carries a name of the form
    // package:id/clTopBrief.
    missingId: {
      id = R.id.btnCatalog;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when rootView is not a ViewGroup.
      AppCompatTextView btnCatalog = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalog == null) {
        break missingId;
      }

      id = R.id.btnGoods;
      AppCompatTextView btnGoods = ViewBindings.findChildViewById(rootView, id);
      if (btnGoods == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      AppCompatTextView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.clTopBrief;
      ConstraintLayout clTopBrief = ViewBindings.findChildViewById(rootView, id);
      if (clTopBrief == null) {
        break missingId;
      }

      id = R.id.frgBuy;
      FragmentContainerView frgBuy = ViewBindings.findChildViewById(rootView, id);
      if (frgBuy == null) {
        break missingId;
      }

      id = R.id.grpGoods;
      Group grpGoods = ViewBindings.findChildViewById(rootView, id);
      if (grpGoods == null) {
        break missingId;
      }

      id = R.id.ivGoodsNewTag;
      AppCompatImageView ivGoodsNewTag = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsNewTag == null) {
        break missingId;
      }

      id = R.id.quickArea;
      ConstraintLayout quickArea = ViewBindings.findChildViewById(rootView, id);
      if (quickArea == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeToRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.stubHint;
      ViewStub stubHint = ViewBindings.findChildViewById(rootView, id);
      if (stubHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarActionText;
      AppCompatTextView toolbarActionText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionText == null) {
        break missingId;
      }

      id = R.id.toolbarBg;
      View toolbarBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBg == null) {
        break missingId;
      }

      id = R.id.toolbarCover;
      ShapeableImageView toolbarCover = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCover == null) {
        break missingId;
      }

      id = R.id.toolbarRate;
      AppCompatRatingBar toolbarRate = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRate == null) {
        break missingId;
      }

      id = R.id.toolbarRateText;
      AppCompatTextView toolbarRateText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRateText == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvPageEnd;
      TextView tvPageEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvPageEnd == null) {
        break missingId;
      }

      id = R.id.tvPageNum;
      TextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root must itself be a ConstraintLayout
      // or the cast throws.
      return new ComicActivityReadingBinding((ConstraintLayout) rootView, btnCatalog, btnGoods,
          btnSetting, clTopBrief, frgBuy, grpGoods, ivGoodsNewTag, quickArea, rcvList, srl,
          stubHint, toolbar, toolbarActionText, toolbarBg, toolbarCover, toolbarRate,
          toolbarRateText, toolbarTitle, tvPageEnd, tvPageNum);
    }
    // Only one missing view is reported per call; once it is present, the next absent view in the
    // order becomes the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
