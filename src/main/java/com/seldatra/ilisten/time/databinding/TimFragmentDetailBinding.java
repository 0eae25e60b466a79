/*
 * Holds typed references to the 48 views of the detail screen's layout that the class looks up by
 * ID, among them the app bar, toolbar, cover images, tabs, pager and action buttons, so callers
 * can reach them without repeated lookups. A caller either inflates the layout through one of the
 * two inflate methods, both of which end in bind, or passes an already inflated root straight to
 * bind. bind looks up each required ID under the root in a fixed order. It builds the binding only
 * if all of them are found; otherwise it throws, naming the first ID that was missing.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.seldatra.android.ad.view.ADBannerView;
import com.seldatra.ilisten.base.widget.DrawableCenterTextView;
import com.seldatra.ilisten.base.widget.VipHintView;
import com.seldatra.ilisten.time.R;
import com.seldatra.ilisten.time.ui.view.BigDataView;

/**
 * All fields are public and final and are set once in the constructor, so a binding keeps pointing
 * at the views found when it was built; inflating the layout again needs a new binding.
 */
public final class TimFragmentDetailBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot; bind fills it by casting the root it was
   * given to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under the ID ablAppbar rather than an ID that matches the field name, so the lookup in
   * bind is where the two are tied together.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout areaTab;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final Barrier brrAction;

  @NonNull
  public final Barrier brrInfo;

  @NonNull
  public final DrawableCenterTextView btnAction;

  @NonNull
  public final DrawableCenterTextView btnFav;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final AppCompatImageView btnPeripheral;

  @NonNull
  public final AppCompatTextView btnPlayNowBottom;

  @NonNull
  public final ShapeableImageView buyTag;

  @NonNull
  public final BigDataView clBigData;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clTopBrief;

  @NonNull
  public final CoordinatorLayout coord;

  @NonNull
  public final CollapsingToolbarLayout ctlToolbar;

  @NonNull
  public final ADBannerView customBannerView;

  @NonNull
  public final FlexboxLayout fblTags;

  @NonNull
  public final Guideline glAction;

  /**
   * Typed as Space rather than Guideline like glAction and glComment, so Guideline-specific calls
   * cannot be made on it.
   */
  @NonNull
  public final Space glBottom;

  @NonNull
  public final Guideline glComment;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View glCover;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final Guideline glTopRight;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final AppCompatImageView ivMask;

  @NonNull
  public final AppCompatImageView ivSign;

  @NonNull
  public final LinearLayoutCompat llSign;

  @NonNull
  public final ConstraintLayout spRight;

  @NonNull
  public final Space spcToolbar;

  @NonNull
  public final AppCompatImageView styAi;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarActionText;

  @NonNull
  public final ShapeableImageView toolbarCover;

  @NonNull
  public final AppCompatRatingBar toolbarRate;

  @NonNull
  public final AppCompatTextView toolbarRateText;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout topWrap;

  @NonNull
  public final AppCompatCheckedTextView txtActionSize;

  @NonNull
  public final AppCompatCheckedTextView txtCommentSize;

  @NonNull
  public final AppCompatTextView txtSubtitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtTopType;

  @NonNull
  public final View vLineAi;

  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public final VipHintView vipHintView;

  public TimFragmentDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout areaTab, @NonNull Barrier barrierTop, @NonNull Barrier brrAction,
      @NonNull Barrier brrInfo, @NonNull DrawableCenterTextView btnAction,
      @NonNull DrawableCenterTextView btnFav, @NonNull AppCompatImageView btnMore,
      @NonNull AppCompatImageView btnPeripheral, @NonNull AppCompatTextView btnPlayNowBottom,
      @NonNull ShapeableImageView buyTag, @NonNull BigDataView clBigData,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clTopBrief,
      @NonNull CoordinatorLayout coord, @NonNull CollapsingToolbarLayout ctlToolbar,
      @NonNull ADBannerView customBannerView, @NonNull FlexboxLayout fblTags,
      @NonNull Guideline glAction, @NonNull Space glBottom, @NonNull Guideline glComment,
      @NonNull View glCover, @NonNull Guideline glTop, @NonNull Guideline glTopRight,
      @NonNull AppCompatImageView ivBg, @NonNull ShapeableImageView ivCover,
      @NonNull AppCompatImageView ivMask, @NonNull AppCompatImageView ivSign,
      @NonNull LinearLayoutCompat llSign, @NonNull ConstraintLayout spRight,
      @NonNull Space spcToolbar, @NonNull AppCompatImageView styAi, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarActionText,
      @NonNull ShapeableImageView toolbarCover, @NonNull AppCompatRatingBar toolbarRate,
      @NonNull AppCompatTextView toolbarRateText, @NonNull TextView toolbarTitle,
      @NonNull ConstraintLayout topWrap, @NonNull AppCompatCheckedTextView txtActionSize,
      @NonNull AppCompatCheckedTextView txtCommentSize, @NonNull AppCompatTextView txtSubtitle,
      @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtTopType,
      @NonNull View vLineAi, @NonNull ViewPager2 viewpager, @NonNull VipHintView vipHintView) {
    // Plain assignments; their order has no effect because no field depends on another.
    this.rootView = rootView;
    this.appBar = appBar;
    this.areaTab = areaTab;
    this.barrierTop = barrierTop;
    this.brrAction = brrAction;
    this.brrInfo = brrInfo;
    this.btnAction = btnAction;
    this.btnFav = btnFav;
    this.btnMore = btnMore;
    this.btnPeripheral = btnPeripheral;
    this.btnPlayNowBottom = btnPlayNowBottom;
    this.buyTag = buyTag;
    this.clBigData = clBigData;
    this.clBottom = clBottom;
    this.clTopBrief = clTopBrief;
    this.coord = coord;
    this.ctlToolbar = ctlToolbar;
    this.customBannerView = customBannerView;
    this.fblTags = fblTags;
    this.glAction = glAction;
    this.glBottom = glBottom;
    this.glComment = glComment;
    this.glCover = glCover;
    this.glTop = glTop;
    this.glTopRight = glTopRight;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.ivMask = ivMask;
    this.ivSign = ivSign;
    this.llSign = llSign;
    this.spRight = spRight;
    this.spcToolbar = spcToolbar;
    this.styAi = styAi;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarActionText = toolbarActionText;
    this.toolbarCover = toolbarCover;
    this.toolbarRate = toolbarRate;
    this.toolbarRateText = toolbarRateText;
    this.toolbarTitle = toolbarTitle;
    this.topWrap = topWrap;
    this.txtActionSize = txtActionSize;
    this.txtCommentSize = txtCommentSize;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
    this.txtTopType = txtTopType;
    this.vLineAi = vLineAi;
    this.viewpager = viewpager;
    this.vipHintView = vipHintView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can treat the root as
   * that layout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater creates no LayoutParams for the root; the container
   * that later adds the root supplies them.
   */
  @NonNull
  public static TimFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With attachToParent false, the three-argument path never dereferences the null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent without attaching, so the root gets LayoutParams of the parent's
   * kind, then adds the root by hand only if asked. If attachToParent is true and parent is null,
   * a NullPointerException is thrown at addView.
   */
  @NonNull
  public static TimFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tim_fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw here, and by then the root may already have been added to parent when
    // attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static TimFragmentDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the return and jumps to the single error path after
    // it, so each check needs no throw of its own.
    missingId: {
      // This is the first lookup, so a root with no children, or one that is not a ViewGroup,
      // fails here and reports ablAppbar.
      id = R.id.ablAppbar;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so an ID placed on the root view would never be found by these lookups.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.areaTab;
      ConstraintLayout areaTab = ViewBindings.findChildViewById(rootView, id);
      if (areaTab == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.brrAction;
      Barrier brrAction = ViewBindings.findChildViewById(rootView, id);
      if (brrAction == null) {
        break missingId;
      }

      id = R.id.brrInfo;
      Barrier brrInfo = ViewBindings.findChildViewById(rootView, id);
      if (brrInfo == null) {
        break missingId;
      }

      id = R.id.btnAction;
      DrawableCenterTextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnFav;
      DrawableCenterTextView btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btnMore;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnPeripheral;
      AppCompatImageView btnPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (btnPeripheral == null) {
        break missingId;
      }

      id = R.id.btnPlayNowBottom;
      AppCompatTextView btnPlayNowBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayNowBottom == null) {
        break missingId;
      }

      id = R.id.buyTag;
      ShapeableImageView buyTag = ViewBindings.findChildViewById(rootView, id);
      if (buyTag == null) {
        break missingId;
      }

      id = R.id.clBigData;
      BigDataView clBigData = ViewBindings.findChildViewById(rootView, id);
      if (clBigData == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clTopBrief;
      ConstraintLayout clTopBrief = ViewBindings.findChildViewById(rootView, id);
      if (clTopBrief == null) {
        break missingId;
      }

      id = R.id.coord;
      CoordinatorLayout coord = ViewBindings.findChildViewById(rootView, id);
      if (coord == null) {
        break missingId;
      }

      id = R.id.ctlToolbar;
      CollapsingToolbarLayout ctlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ctlToolbar == null) {
        break missingId;
      }

      id = R.id.customBannerView;
      ADBannerView customBannerView = ViewBindings.findChildViewById(rootView, id);
      if (customBannerView == null) {
        break missingId;
      }

      id = R.id.fblTags;
      FlexboxLayout fblTags = ViewBindings.findChildViewById(rootView, id);
      if (fblTags == null) {
        break missingId;
      }

      id = R.id.glAction;
      Guideline glAction = ViewBindings.findChildViewById(rootView, id);
      if (glAction == null) {
        break missingId;
      }

      // The generic result is cast to the declared type at the assignment. If the view with
      // gl_bottom is not a Space, this line throws ClassCastException instead of reaching the
      // missing-ID error.
      id = R.id.gl_bottom;
      Space glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.glComment;
      Guideline glComment = ViewBindings.findChildViewById(rootView, id);
      if (glComment == null) {
        break missingId;
      }

      // Declared as View, so this assignment cannot fail a cast whatever type the view with
      // glCover has.
      id = R.id.glCover;
      View glCover = ViewBindings.findChildViewById(rootView, id);
      if (glCover == null) {
        break missingId;
      }

      id = R.id.gl_top;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.gl_top_right;
      Guideline glTopRight = ViewBindings.findChildViewById(rootView, id);
      if (glTopRight == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivMask;
      AppCompatImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.ivSign;
      AppCompatImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.llSign;
      LinearLayoutCompat llSign = ViewBindings.findChildViewById(rootView, id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.spRight;
      ConstraintLayout spRight = ViewBindings.findChildViewById(rootView, id);
      if (spRight == null) {
        break missingId;
      }

      id = R.id.spcToolbar;
      Space spcToolbar = ViewBindings.findChildViewById(rootView, id);
      if (spcToolbar == null) {
        break missingId;
      }

      id = R.id.styAi;
      AppCompatImageView styAi = ViewBindings.findChildViewById(rootView, id);
      if (styAi == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.topWrap;
      ConstraintLayout topWrap = ViewBindings.findChildViewById(rootView, id);
      if (topWrap == null) {
        break missingId;
      }

      id = R.id.txtActionSize;
      AppCompatCheckedTextView txtActionSize = ViewBindings.findChildViewById(rootView, id);
      if (txtActionSize == null) {
        break missingId;
      }

      id = R.id.txtCommentSize;
      AppCompatCheckedTextView txtCommentSize = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentSize == null) {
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

      id = R.id.txtTopType;
      AppCompatTextView txtTopType = ViewBindings.findChildViewById(rootView, id);
      if (txtTopType == null) {
        break missingId;
      }

      id = R.id.vLineAi;
      View vLineAi = ViewBindings.findChildViewById(rootView, id);
      if (vLineAi == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // This is the last check; getting past it means all 48 lookups succeeded.
      id = R.id.vipHintView;
      VipHintView vipHintView = ViewBindings.findChildViewById(rootView, id);
      if (vipHintView == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than the missing-ID exception.
      // The argument order must match the constructor's parameter list exactly, because many
      // neighbouring parameters share a type and a swap would still compile.
      return new TimFragmentDetailBinding((ConstraintLayout) rootView, appBar, areaTab,
          barrierTop, brrAction, brrInfo, btnAction, btnFav, btnMore, btnPeripheral,
          btnPlayNowBottom, buyTag, clBigData, clBottom, clTopBrief, coord, ctlToolbar,
          customBannerView, fblTags, glAction, glBottom, glComment, glCover, glTop, glTopRight,
          ivBg, ivCover, ivMask, ivSign, llSign, spRight, spcToolbar, styAi, tabLayout, toolbar,
          toolbarActionText, toolbarCover, toolbarRate, toolbarRateText, toolbarTitle, topWrap,
          txtActionSize, txtCommentSize, txtSubtitle, txtTitle, txtTopType, vLineAi, viewpager,
          vipHintView);
    }
    // Reached only through break. getResourceName turns the numeric ID into its full
    // package:type/entry name, and throws Resources.NotFoundException if the ID is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is signalled by NullPointerException, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
