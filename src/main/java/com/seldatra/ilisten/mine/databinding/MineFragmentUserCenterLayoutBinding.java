/*
 * Holds typed references to the views of the mine_fragment_user_center_layout layout so callers
 * can reach them without their own findViewById calls. Both inflate overloads pass the inflated
 * root to bind. bind looks up 22 child views by resource ID in a fixed order, stops at the first
 * one that is absent, and throws an exception naming it. If every lookup succeeds, bind passes
 * them all to the constructor, which only stores them. The included scroll section is exposed as
 * its own binding object, not as a raw view.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.android.ad.view.ADBannerView;
import com.seldatra.ilisten.mine.R;

public final class MineFragmentUserCenterLayoutBinding implements ViewBinding {
  /**
   * The layout's top-level view: the same object bind received and cast, and what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivHeadWear;

  @NonNull
  public final AppCompatImageView ivUserKnowledgeVip;

  @NonNull
  public final AppCompatImageView ivUserStoryVip;

  /**
   * Not a view but the binding of the included scroll section; its inner views are reached through
   * that object's own fields.
   */
  @NonNull
  public final LayoutUserCenterScrollBinding layoutScroll;

  @NonNull
  public final ShapeableImageView mAvatar;

  /**
   * A ConstraintLayout Group changes the visibility of every view it references, so mGroupLogin
   * and mGroupUnLogin show or hide sets of views together.
   */
  @NonNull
  public final Group mGroupLogin;

  @NonNull
  public final Group mGroupUnLogin;

  @NonNull
  public final ADBannerView mMineBottomAd;

  @NonNull
  public final FragmentContainerView mPlayRecordList;

  @NonNull
  public final ConstraintLayout mUserCenterCL;

  @NonNull
  public final TextView mUserId;

  @NonNull
  public final TextView mUserIdUnLogin;

  @NonNull
  public final TextView mUserName;

  @NonNull
  public final TextView mUserNameUnLogin;

  @NonNull
  public final View mUserVipBg;

  @NonNull
  public final TextView mineIdCopyTv;

  @NonNull
  public final Space spcTop;

  /**
   * The four Guideline fields are filled from IDs uc_g_b, uc_g_l, uc_g_r and uc_g_t. The pairing
   * between field and ID is fixed only by the lookups in bind.
   */
  @NonNull
  public final Guideline ucGuidelineBottom;

  @NonNull
  public final Guideline ucGuidelineLeft;

  @NonNull
  public final Guideline ucGuidelineRight;

  @NonNull
  public final Guideline ucGuidelineTop;

  @NonNull
  public final View viUserArea;

  public MineFragmentUserCenterLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivHeadWear, @NonNull AppCompatImageView ivUserKnowledgeVip,
      @NonNull AppCompatImageView ivUserStoryVip, @NonNull LayoutUserCenterScrollBinding layoutScroll,
      @NonNull ShapeableImageView mAvatar, @NonNull Group mGroupLogin,
      @NonNull Group mGroupUnLogin, @NonNull ADBannerView mMineBottomAd,
      @NonNull FragmentContainerView mPlayRecordList, @NonNull ConstraintLayout mUserCenterCL,
      @NonNull TextView mUserId, @NonNull TextView mUserIdUnLogin, @NonNull TextView mUserName,
      @NonNull TextView mUserNameUnLogin, @NonNull View mUserVipBg, @NonNull TextView mineIdCopyTv,
      @NonNull Space spcTop, @NonNull Guideline ucGuidelineBottom,
      @NonNull Guideline ucGuidelineLeft, @NonNull Guideline ucGuidelineRight,
      @NonNull Guideline ucGuidelineTop, @NonNull View viUserArea) {
    this.root = root;
    this.ivHeadWear = ivHeadWear;
    this.ivUserKnowledgeVip = ivUserKnowledgeVip;
    this.ivUserStoryVip = ivUserStoryVip;
    this.layoutScroll = layoutScroll;
    this.mAvatar = mAvatar;
    this.mGroupLogin = mGroupLogin;
    this.mGroupUnLogin = mGroupUnLogin;
    this.mMineBottomAd = mMineBottomAd;
    this.mPlayRecordList = mPlayRecordList;
    this.mUserCenterCL = mUserCenterCL;
    this.mUserId = mUserId;
    this.mUserIdUnLogin = mUserIdUnLogin;
    this.mUserName = mUserName;
    this.mUserNameUnLogin = mUserNameUnLogin;
    this.mUserVipBg = mUserVipBg;
    this.mineIdCopyTv = mineIdCopyTv;
    this.spcTop = spcTop;
    this.ucGuidelineBottom = ucGuidelineBottom;
    this.ucGuidelineLeft = ucGuidelineLeft;
    this.ucGuidelineRight = ucGuidelineRight;
    this.ucGuidelineTop = ucGuidelineTop;
    this.viUserArea = viUserArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same as passing a null parent: the root is left detached, and its own layout_ attributes get
   * no parent-built layout params.
   */
  @NonNull
  public static MineFragmentUserCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentUserCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params are built for the root. attachToRoot stays false
    // because with true LayoutInflater returns parent, while bind needs the inflated view.
    View root = inflater.inflate(R.layout.mine_fragment_user_center_layout, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentUserCenterLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Labeled block used as a forward jump: a break skips all later lookups, so only the first
    // missing view is reported even if several are absent.
    missingId: {
      id = R.id.ivHeadWear;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the ID. A view of the wrong type fails here with a
      // ClassCastException instead.
      AppCompatImageView ivHeadWear = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadWear == null) {
        break missingId;
      }

      id = R.id.ivUserKnowledgeVip;
      AppCompatImageView ivUserKnowledgeVip = ViewBindings.findChildViewById(rootView, id);
      if (ivUserKnowledgeVip == null) {
        break missingId;
      }

      id = R.id.ivUserStoryVip;
      AppCompatImageView ivUserStoryVip = ViewBindings.findChildViewById(rootView, id);
      if (ivUserStoryVip == null) {
        break missingId;
      }

      id = R.id.layoutScroll;
      View layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }
      // Hands the found view to the included layout's binding, which resolves that section's own
      // views before this method continues with its remaining lookups.
      LayoutUserCenterScrollBinding binding_layoutScroll = LayoutUserCenterScrollBinding.bind(layoutScroll);

      id = R.id.mAvatar;
      ShapeableImageView mAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mAvatar == null) {
        break missingId;
      }

      id = R.id.mGroupLogin;
      Group mGroupLogin = ViewBindings.findChildViewById(rootView, id);
      if (mGroupLogin == null) {
        break missingId;
      }

      id = R.id.mGroupUnLogin;
      Group mGroupUnLogin = ViewBindings.findChildViewById(rootView, id);
      if (mGroupUnLogin == null) {
        break missingId;
      }

      id = R.id.mMineBottomAd;
      ADBannerView mMineBottomAd = ViewBindings.findChildViewById(rootView, id);
      if (mMineBottomAd == null) {
        break missingId;
      }

      id = R.id.mPlayRecordList;
      FragmentContainerView mPlayRecordList = ViewBindings.findChildViewById(rootView, id);
      if (mPlayRecordList == null) {
        break missingId;
      }

      id = R.id.mUserCenterCL;
      ConstraintLayout mUserCenterCL = ViewBindings.findChildViewById(rootView, id);
      if (mUserCenterCL == null) {
        break missingId;
      }

      id = R.id.mUserId;
      TextView mUserId = ViewBindings.findChildViewById(rootView, id);
      if (mUserId == null) {
        break missingId;
      }

      id = R.id.mUserIdUnLogin;
      TextView mUserIdUnLogin = ViewBindings.findChildViewById(rootView, id);
      if (mUserIdUnLogin == null) {
        break missingId;
      }

      id = R.id.mUserName;
      TextView mUserName = ViewBindings.findChildViewById(rootView, id);
      if (mUserName == null) {
        break missingId;
      }

      id = R.id.mUserNameUnLogin;
      TextView mUserNameUnLogin = ViewBindings.findChildViewById(rootView, id);
      if (mUserNameUnLogin == null) {
        break missingId;
      }

      id = R.id.mUserVipBg;
      View mUserVipBg = ViewBindings.findChildViewById(rootView, id);
      if (mUserVipBg == null) {
        break missingId;
      }

      id = R.id.mineIdCopyTv;
      TextView mineIdCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (mineIdCopyTv == null) {
        break missingId;
      }

      id = R.id.spcTop;
      Space spcTop = ViewBindings.findChildViewById(rootView, id);
      if (spcTop == null) {
        break missingId;
      }

      id = R.id.uc_g_b;
      Guideline ucGuidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (ucGuidelineBottom == null) {
        break missingId;
      }

      id = R.id.uc_g_l;
      Guideline ucGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (ucGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.uc_g_r;
      Guideline ucGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (ucGuidelineRight == null) {
        break missingId;
      }

      id = R.id.uc_g_t;
      Guideline ucGuidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (ucGuidelineTop == null) {
        break missingId;
      }

      id = R.id.viUserArea;
      View viUserArea = ViewBindings.findChildViewById(rootView, id);
      if (viUserArea == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The cast requires the layout's top-level
      // element to be a ConstraintLayout, or a ClassCastException is thrown here.
      return new MineFragmentUserCenterLayoutBinding((ConstraintLayout) rootView, ivHeadWear,
          ivUserKnowledgeVip, ivUserStoryVip, binding_layoutScroll, mAvatar, mGroupLogin,
          mGroupUnLogin, mMineBottomAd, mPlayRecordList, mUserCenterCL, mUserId, mUserIdUnLogin,
          mUserName, mUserNameUnLogin, mUserVipBg, mineIdCopyTv, spcTop, ucGuidelineBottom,
          ucGuidelineLeft, ucGuidelineRight, ucGuidelineTop, viUserArea);
    }
    // Turns the numeric ID into its full resource name. For example, if mAvatar was absent, id is
    // R.id.mAvatar and the message names package:id/mAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
