/*
 * Binds the views of the story_activity_playing layout to typed final fields, so callers reach
 * each one without further lookups. Callers either use an inflate overload, which inflates the
 * layout and passes the new root to bind, or call bind on a root they inflated themselves. bind
 * resolves thirty-five child views by id in a fixed order. Only if all of them exist does it hand
 * them to the constructor, so every field of a returned instance is non-null; the first absent id
 * instead ends in a NullPointerException naming that resource. The root itself must be a
 * ConstraintLayout, because bind casts it.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.android.ad.view.ADBannerView;
import com.seldatra.ilisten.base.widget.DrawableTextView;
import com.seldatra.ilisten.story.R;
import com.seldatra.ilisten.widget.HDrawerLayout;

/**
 * Holds references only: every field is final and set once, and nothing in this class changes the
 * views it holds.
 */
public final class StoryActivityPlayingBinding implements ViewBinding {
  /**
   * The layout root as passed to bind; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Bound to R.id.dmk_send_img; this field, setting and showLayout do not share their ids' names,
   * so look for them in the layout under the dmk_ ids.
   */
  @NonNull
  public final ImageView sendImg;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final FrameLayout showLayout;

  /**
   * Bound to R.id.gl_1, and guideline2 to R.id.gl_2; a ConstraintLayout Guideline draws nothing
   * and only offers a line for other views to constrain against.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * Bound to R.id.grp_play; setting visibility on a ConstraintLayout Group applies it to every
   * view the Group references, so those views follow it.
   */
  @NonNull
  public final Group playGroup;

  @NonNull
  public final View leftBg;

  /**
   * Bound to R.id.mToolbar and typed as the androidx appcompat Toolbar, not
   * android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar mToolbar;

  @NonNull
  public final View rightBg;

  /**
   * Bound to R.id.sty_ad; each sty field binds the id that is its own name in snake case, such as
   * styBuyBtnLeft to R.id.sty_buy_btn_left.
   */
  @NonNull
  public final ADBannerView styAd;

  @NonNull
  public final AppCompatTextView styAlbum;

  @NonNull
  public final AppCompatTextView styAuthType;

  @NonNull
  public final AppCompatTextView styBuyBtnLeft;

  /**
   * Typed as DrawableTextView while styBuyBtnLeft is an AppCompatTextView, so the layout must
   * declare the two ids with these distinct classes.
   */
  @NonNull
  public final DrawableTextView styBuyBtnRight;

  @NonNull
  public final Space styBuySpace;

  @NonNull
  public final TextView styBuyVipDesc;

  @NonNull
  public final ConstraintLayout styContent;

  /**
   * A FragmentContainerView only hosts fragments; which fragment appears in it is decided by
   * fragment transactions or layout attributes, not by this binding.
   */
  @NonNull
  public final FragmentContainerView styControl;

  @NonNull
  public final ShapeableImageView styCover;

  @NonNull
  public final AppCompatImageView styDetailIntroClose;

  @NonNull
  public final FragmentContainerView styDetailIntroContainer;

  @NonNull
  public final HDrawerLayout styDrawer;

  @NonNull
  public final ConstraintLayout styDrawerLayout;

  @NonNull
  public final AppCompatImageView styInformation;

  @NonNull
  public final FragmentContainerView styList;

  @NonNull
  public final ConstraintLayout styRightBottom;

  /**
   * A ConstraintLayout Barrier positions itself at the outermost edge of the views it references,
   * so it shifts when they resize or change visibility.
   */
  @NonNull
  public final Barrier styRightBottomBarr;

  /**
   * A Space takes up layout room without drawing anything, as does styBuySpace.
   */
  @NonNull
  public final Space styRightBottomPh;

  @NonNull
  public final View styRightTop;

  /**
   * Found by searching beneath rootView, so it is a different view from root, even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout styRoot;

  @NonNull
  public final AppCompatImageView styShare;

  @NonNull
  public final AppCompatTextView styTimes;

  @NonNull
  public final AppCompatTextView styTitle;

  @NonNull
  public final AppCompatTextView styTotal;

  /**
   * Typed as a plain View, like leftBg, rightBg and styRightTop, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View topSpace;

  public StoryActivityPlayingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView sendImg,
      @NonNull ImageView setting, @NonNull FrameLayout showLayout, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Group playGroup, @NonNull View leftBg,
      @NonNull Toolbar mToolbar, @NonNull View rightBg, @NonNull ADBannerView styAd,
      @NonNull AppCompatTextView styAlbum, @NonNull AppCompatTextView styAuthType,
      @NonNull AppCompatTextView styBuyBtnLeft, @NonNull DrawableTextView styBuyBtnRight,
      @NonNull Space styBuySpace, @NonNull TextView styBuyVipDesc,
      @NonNull ConstraintLayout styContent, @NonNull FragmentContainerView styControl,
      @NonNull ShapeableImageView styCover, @NonNull AppCompatImageView styDetailIntroClose,
      @NonNull FragmentContainerView styDetailIntroContainer, @NonNull HDrawerLayout styDrawer,
      @NonNull ConstraintLayout styDrawerLayout, @NonNull AppCompatImageView styInformation,
      @NonNull FragmentContainerView styList, @NonNull ConstraintLayout styRightBottom,
      @NonNull Barrier styRightBottomBarr, @NonNull Space styRightBottomPh,
      @NonNull View styRightTop, @NonNull ConstraintLayout styRoot,
      @NonNull AppCompatImageView styShare, @NonNull AppCompatTextView styTimes,
      @NonNull AppCompatTextView styTitle, @NonNull AppCompatTextView styTotal,
      @NonNull View topSpace) {
    this.root = rootView;
    this.sendImg = sendImg;
    this.setting = setting;
    this.showLayout = showLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.playGroup = playGroup;
    this.leftBg = leftBg;
    this.mToolbar = mToolbar;
    this.rightBg = rightBg;
    this.styAd = styAd;
    this.styAlbum = styAlbum;
    this.styAuthType = styAuthType;
    this.styBuyBtnLeft = styBuyBtnLeft;
    this.styBuyBtnRight = styBuyBtnRight;
    this.styBuySpace = styBuySpace;
    this.styBuyVipDesc = styBuyVipDesc;
    this.styContent = styContent;
    this.styControl = styControl;
    this.styCover = styCover;
    this.styDetailIntroClose = styDetailIntroClose;
    this.styDetailIntroContainer = styDetailIntroContainer;
    this.styDrawer = styDrawer;
    this.styDrawerLayout = styDrawerLayout;
    this.styInformation = styInformation;
    this.styList = styList;
    this.styRightBottom = styRightBottom;
    this.styRightBottomBarr = styRightBottomBarr;
    this.styRightBottomPh = styRightBottomPh;
    this.styRightTop = styRightTop;
    this.styRoot = styRoot;
    this.styShare = styShare;
    this.styTimes = styTimes;
    this.styTitle = styTitle;
    this.styTotal = styTotal;
    this.topSpace = topSpace;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout type, so callers can use
   * ConstraintLayout methods on the root directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived LayoutParams until someone adds it
   * to a container.
   */
  @NonNull
  public static StoryActivityPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryActivityPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so that it only supplies LayoutParams; attaching
    // happens at most once, in the addView below.
    View root = inflater.inflate(R.layout.story_activity_playing, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root that holds every id below with the declared type; it
   * inflates nothing itself.
   */
  @NonNull
  public static StoryActivityPlayingBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order. For example, if only sty_cover is absent, the eighteen lookups
    // before it succeed, id holds R.id.sty_cover at the break, and the sixteen lookups after it
    // never run.
    missingId: {
      id = R.id.dmk_send_img;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
      // rootView itself, and returns null when nothing matches. The result is cast to the local's
      // type, so a view of another class fails with ClassCastException rather than the
      // missing-view exception.
      ImageView sendImg = ViewBindings.findChildViewById(rootView, id);
      if (sendImg == null) {
        break missingId;
      }

      id = R.id.dmk_setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.dmk_show_layout;
      FrameLayout showLayout = ViewBindings.findChildViewById(rootView, id);
      if (showLayout == null) {
        break missingId;
      }

      id = R.id.gl_1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.gl_2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.grp_play;
      Group playGroup = ViewBindings.findChildViewById(rootView, id);
      if (playGroup == null) {
        break missingId;
      }

      id = R.id.left_bg;
      View leftBg = ViewBindings.findChildViewById(rootView, id);
      if (leftBg == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      Toolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.right_bg;
      View rightBg = ViewBindings.findChildViewById(rootView, id);
      if (rightBg == null) {
        break missingId;
      }

      id = R.id.sty_ad;
      ADBannerView styAd = ViewBindings.findChildViewById(rootView, id);
      if (styAd == null) {
        break missingId;
      }

      id = R.id.sty_album;
      AppCompatTextView styAlbum = ViewBindings.findChildViewById(rootView, id);
      if (styAlbum == null) {
        break missingId;
      }

      id = R.id.sty_auth_type;
      AppCompatTextView styAuthType = ViewBindings.findChildViewById(rootView, id);
      if (styAuthType == null) {
        break missingId;
      }

      id = R.id.sty_buy_btn_left;
      AppCompatTextView styBuyBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (styBuyBtnLeft == null) {
        break missingId;
      }

      id = R.id.sty_buy_btn_right;
      DrawableTextView styBuyBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (styBuyBtnRight == null) {
        break missingId;
      }

      id = R.id.sty_buy_space;
      Space styBuySpace = ViewBindings.findChildViewById(rootView, id);
      if (styBuySpace == null) {
        break missingId;
      }

      id = R.id.sty_buy_vip_desc;
      TextView styBuyVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (styBuyVipDesc == null) {
        break missingId;
      }

      id = R.id.sty_content;
      ConstraintLayout styContent = ViewBindings.findChildViewById(rootView, id);
      if (styContent == null) {
        break missingId;
      }

      id = R.id.sty_control;
      FragmentContainerView styControl = ViewBindings.findChildViewById(rootView, id);
      if (styControl == null) {
        break missingId;
      }

      id = R.id.sty_cover;
      ShapeableImageView styCover = ViewBindings.findChildViewById(rootView, id);
      if (styCover == null) {
        break missingId;
      }

      id = R.id.sty_detail_intro_close;
      AppCompatImageView styDetailIntroClose = ViewBindings.findChildViewById(rootView, id);
      if (styDetailIntroClose == null) {
        break missingId;
      }

      id = R.id.sty_detail_intro_container;
      FragmentContainerView styDetailIntroContainer = ViewBindings.findChildViewById(rootView, id);
      if (styDetailIntroContainer == null) {
        break missingId;
      }

      id = R.id.sty_drawer;
      HDrawerLayout styDrawer = ViewBindings.findChildViewById(rootView, id);
      if (styDrawer == null) {
        break missingId;
      }

      id = R.id.sty_drawer_layout;
      ConstraintLayout styDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (styDrawerLayout == null) {
        break missingId;
      }

      id = R.id.sty_information;
      AppCompatImageView styInformation = ViewBindings.findChildViewById(rootView, id);
      if (styInformation == null) {
        break missingId;
      }

      id = R.id.sty_list;
      FragmentContainerView styList = ViewBindings.findChildViewById(rootView, id);
      if (styList == null) {
        break missingId;
      }

      id = R.id.sty_right_bottom;
      ConstraintLayout styRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (styRightBottom == null) {
        break missingId;
      }

      id = R.id.sty_right_bottom_barr;
      Barrier styRightBottomBarr = ViewBindings.findChildViewById(rootView, id);
      if (styRightBottomBarr == null) {
        break missingId;
      }

      id = R.id.sty_right_bottom_ph;
      Space styRightBottomPh = ViewBindings.findChildViewById(rootView, id);
      if (styRightBottomPh == null) {
        break missingId;
      }

      id = R.id.sty_right_top;
      View styRightTop = ViewBindings.findChildViewById(rootView, id);
      if (styRightTop == null) {
        break missingId;
      }

      id = R.id.sty_root;
      ConstraintLayout styRoot = ViewBindings.findChildViewById(rootView, id);
      if (styRoot == null) {
        break missingId;
      }

      id = R.id.sty_share;
      AppCompatImageView styShare = ViewBindings.findChildViewById(rootView, id);
      if (styShare == null) {
        break missingId;
      }

      id = R.id.sty_times;
      AppCompatTextView styTimes = ViewBindings.findChildViewById(rootView, id);
      if (styTimes == null) {
        break missingId;
      }

      id = R.id.sty_title;
      AppCompatTextView styTitle = ViewBindings.findChildViewById(rootView, id);
      if (styTitle == null) {
        break missingId;
      }

      id = R.id.sty_total;
      AppCompatTextView styTotal = ViewBindings.findChildViewById(rootView, id);
      if (styTotal == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // Reached only when all thirty-five lookups succeeded; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new StoryActivityPlayingBinding((ConstraintLayout) rootView, sendImg, setting,
          showLayout, guideline1, guideline2, playGroup, leftBg, mToolbar, rightBg, styAd,
          styAlbum, styAuthType, styBuyBtnLeft, styBuyBtnRight, styBuySpace, styBuyVipDesc,
          styContent, styControl, styCover, styDetailIntroClose, styDetailIntroContainer, styDrawer,
          styDrawerLayout, styInformation, styList, styRightBottom, styRightBottomBarr,
          styRightBottomPh, styRightTop, styRoot, styShare, styTimes, styTitle, styTotal, topSpace);
    }
    // getResourceName turns the numeric id into its full name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so no partly filled instance can reach a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
