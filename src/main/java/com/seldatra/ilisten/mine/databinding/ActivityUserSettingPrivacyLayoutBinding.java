/*
 * Gives typed access to the thirty-three required views of the
 * activity_user_setting_privacy_layout resource. The views include a Barrier, two Groups, nine
 * divider-style plain Views, two toggle buttons, a toolbar and eighteen text views. inflate builds
 * the tree and passes the root to bind. bind looks up each id in field order, keeps each result in
 * a typed local, and calls the constructor only when every lookup has returned a view. If any id
 * is absent, bind throws with the name of the first missing one. The binding keeps only these
 * references and exposes the root through getRoot.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class ActivityUserSettingPrivacyLayoutBinding implements ViewBinding {
  /**
   * Set from the view handed to bind after a cast, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a View, so it goes through the same required lookup as the
   * visible children.
   */
  @NonNull
  public final Barrier barrierPrivacySwitch;

  /**
   * grpExp and grpSlip are ConstraintLayout Groups. They are looked up like ordinary views, and
   * bind fails if either is absent.
   */
  @NonNull
  public final Group grpExp;

  @NonNull
  public final Group grpSlip;

  /**
   * The line fields are typed as plain View, so any view class at these ids passes bind. Only
   * their absence fails it.
   */
  @NonNull
  public final View lineBlack;

  @NonNull
  public final View lineExpSetting;

  @NonNull
  public final View lineFansListPermission;

  @NonNull
  public final View lineFollowListPermission;

  @NonNull
  public final View lineInteractListPermission;

  @NonNull
  public final View lineMedalPermission;

  @NonNull
  public final View lineRec;

  @NonNull
  public final View lineSlip;

  @NonNull
  public final View lineTargetPermission;

  /**
   * Found by the id mToolbar inside this layout's root only, so the same id used in other layouts
   * does not clash with it.
   */
  @NonNull
  public final Toolbar mToolbar;

  /**
   * tglRecom and tglSlip must be AppCompatToggleButton at runtime. Another class at either id ends
   * bind with a ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final AppCompatToggleButton tglRecom;

  @NonNull
  public final AppCompatToggleButton tglSlip;

  /**
   * The TextView fields accept any TextView subclass at their ids.
   */
  @NonNull
  public final TextView tvBlack;

  @NonNull
  public final TextView tvExpSetting;

  /**
   * Each tvXxxVisible field has a tvXxxPermission field, and bind requires both members of each
   * pair. A layout that drops one of them fails to bind.
   */
  @NonNull
  public final TextView tvExpVisible;

  @NonNull
  public final TextView tvFansListPermission;

  @NonNull
  public final TextView tvFansListVisible;

  @NonNull
  public final TextView tvFollowListPermission;

  @NonNull
  public final TextView tvFollowListVisible;

  @NonNull
  public final TextView tvInteractListPermission;

  @NonNull
  public final TextView tvInteractListVisible;

  @NonNull
  public final TextView tvMedalPermission;

  @NonNull
  public final TextView tvMedalVisible;

  @NonNull
  public final TextView tvRec;

  @NonNull
  public final TextView tvRecTips;

  @NonNull
  public final TextView tvSlip;

  @NonNull
  public final TextView tvSlipTips;

  @NonNull
  public final TextView tvTargetPermission;

  @NonNull
  public final TextView tvTargetVisible;

  /**
   * Declared last, so it is also the last lookup in bind.
   */
  @NonNull
  public final TextView tvWithdrawPrivacy;

  /**
   * The thirty-four parameters follow field order. Almost all of them are View or TextView, so a
   * swapped argument in bind would still compile, and only the field order keeps them right.
   */
  public ActivityUserSettingPrivacyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierPrivacySwitch, @NonNull Group grpExp, @NonNull Group grpSlip,
      @NonNull View lineBlack, @NonNull View lineExpSetting, @NonNull View lineFansListPermission,
      @NonNull View lineFollowListPermission, @NonNull View lineInteractListPermission,
      @NonNull View lineMedalPermission, @NonNull View lineRec, @NonNull View lineSlip,
      @NonNull View lineTargetPermission, @NonNull Toolbar mToolbar,
      @NonNull AppCompatToggleButton tglRecom, @NonNull AppCompatToggleButton tglSlip,
      @NonNull TextView tvBlack, @NonNull TextView tvExpSetting, @NonNull TextView tvExpVisible,
      @NonNull TextView tvFansListPermission, @NonNull TextView tvFansListVisible,
      @NonNull TextView tvFollowListPermission, @NonNull TextView tvFollowListVisible,
      @NonNull TextView tvInteractListPermission, @NonNull TextView tvInteractListVisible,
      @NonNull TextView tvMedalPermission, @NonNull TextView tvMedalVisible, @NonNull TextView tvRec,
      @NonNull TextView tvRecTips, @NonNull TextView tvSlip, @NonNull TextView tvSlipTips,
      @NonNull TextView tvTargetPermission, @NonNull TextView tvTargetVisible,
      @NonNull TextView tvWithdrawPrivacy) {
    this.rootView = rootView;
    this.barrierPrivacySwitch = barrierPrivacySwitch;
    this.grpExp = grpExp;
    this.grpSlip = grpSlip;
    this.lineBlack = lineBlack;
    this.lineExpSetting = lineExpSetting;
    this.lineFansListPermission = lineFansListPermission;
    this.lineFollowListPermission = lineFollowListPermission;
    this.lineInteractListPermission = lineInteractListPermission;
    this.lineMedalPermission = lineMedalPermission;
    this.lineRec = lineRec;
    this.lineSlip = lineSlip;
    this.lineTargetPermission = lineTargetPermission;
    this.mToolbar = mToolbar;
    this.tglRecom = tglRecom;
    this.tglSlip = tglSlip;
    this.tvBlack = tvBlack;
    this.tvExpSetting = tvExpSetting;
    this.tvExpVisible = tvExpVisible;
    this.tvFansListPermission = tvFansListPermission;
    this.tvFansListVisible = tvFansListVisible;
    this.tvFollowListPermission = tvFollowListPermission;
    this.tvFollowListVisible = tvFollowListVisible;
    this.tvInteractListPermission = tvInteractListPermission;
    this.tvInteractListVisible = tvInteractListVisible;
    this.tvMedalPermission = tvMedalPermission;
    this.tvMedalVisible = tvMedalVisible;
    this.tvRec = tvRec;
    this.tvRecTips = tvRecTips;
    this.tvSlip = tvSlip;
    this.tvSlipTips = tvSlipTips;
    this.tvTargetPermission = tvTargetPermission;
    this.tvTargetVisible = tvTargetVisible;
    this.tvWithdrawPrivacy = tvWithdrawPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSettingPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root gets no parent layout params, and the caller places
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSettingPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach. A non-null parent only supplies layout params, and
    // attachment happens below when it is asked for.
    View root = inflater.inflate(R.layout.activity_user_setting_privacy_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails in this addView call, before bind runs.
      parent.addView(root);
    }
    // Called after attachment, so if a view is missing, the exception comes with the root already
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserSettingPrivacyLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The barrier is looked up first, so it is the one reported when it and any later view are
      // both missing.
      id = R.id.barrierPrivacySwitch;
      Barrier barrierPrivacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (barrierPrivacySwitch == null) {
        break missingId;
      }

      id = R.id.grpExp;
      Group grpExp = ViewBindings.findChildViewById(rootView, id);
      if (grpExp == null) {
        break missingId;
      }

      id = R.id.grpSlip;
      Group grpSlip = ViewBindings.findChildViewById(rootView, id);
      if (grpSlip == null) {
        break missingId;
      }

      id = R.id.lineBlack;
      // Typed as View, so this lookup fails only on a missing id and never on the view's class.
      View lineBlack = ViewBindings.findChildViewById(rootView, id);
      if (lineBlack == null) {
        break missingId;
      }

      id = R.id.lineExpSetting;
      View lineExpSetting = ViewBindings.findChildViewById(rootView, id);
      if (lineExpSetting == null) {
        break missingId;
      }

      id = R.id.lineFansListPermission;
      View lineFansListPermission = ViewBindings.findChildViewById(rootView, id);
      if (lineFansListPermission == null) {
        break missingId;
      }

      id = R.id.lineFollowListPermission;
      View lineFollowListPermission = ViewBindings.findChildViewById(rootView, id);
      if (lineFollowListPermission == null) {
        break missingId;
      }

      id = R.id.lineInteractListPermission;
      View lineInteractListPermission = ViewBindings.findChildViewById(rootView, id);
      if (lineInteractListPermission == null) {
        break missingId;
      }

      id = R.id.lineMedalPermission;
      View lineMedalPermission = ViewBindings.findChildViewById(rootView, id);
      if (lineMedalPermission == null) {
        break missingId;
      }

      id = R.id.lineRec;
      View lineRec = ViewBindings.findChildViewById(rootView, id);
      if (lineRec == null) {
        break missingId;
      }

      id = R.id.lineSlip;
      View lineSlip = ViewBindings.findChildViewById(rootView, id);
      if (lineSlip == null) {
        break missingId;
      }

      id = R.id.lineTargetPermission;
      View lineTargetPermission = ViewBindings.findChildViewById(rootView, id);
      if (lineTargetPermission == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      Toolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      // The toggle lookups sit between the toolbar and the text views. A missing tglSlip is
      // reported only if everything from the barrier through tglRecom was found.
      id = R.id.tglRecom;
      AppCompatToggleButton tglRecom = ViewBindings.findChildViewById(rootView, id);
      if (tglRecom == null) {
        break missingId;
      }

      id = R.id.tglSlip;
      AppCompatToggleButton tglSlip = ViewBindings.findChildViewById(rootView, id);
      if (tglSlip == null) {
        break missingId;
      }

      // The text views are looked up alphabetically by field name, the same order as their
      // declarations.
      id = R.id.tvBlack;
      TextView tvBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvBlack == null) {
        break missingId;
      }

      id = R.id.tvExpSetting;
      TextView tvExpSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvExpSetting == null) {
        break missingId;
      }

      id = R.id.tvExpVisible;
      TextView tvExpVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvExpVisible == null) {
        break missingId;
      }

      id = R.id.tvFansListPermission;
      TextView tvFansListPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvFansListPermission == null) {
        break missingId;
      }

      id = R.id.tvFansListVisible;
      TextView tvFansListVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvFansListVisible == null) {
        break missingId;
      }

      id = R.id.tvFollowListPermission;
      TextView tvFollowListPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowListPermission == null) {
        break missingId;
      }

      id = R.id.tvFollowListVisible;
      TextView tvFollowListVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowListVisible == null) {
        break missingId;
      }

      id = R.id.tvInteractListPermission;
      TextView tvInteractListPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractListPermission == null) {
        break missingId;
      }

      id = R.id.tvInteractListVisible;
      TextView tvInteractListVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractListVisible == null) {
        break missingId;
      }

      id = R.id.tvMedalPermission;
      TextView tvMedalPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalPermission == null) {
        break missingId;
      }

      id = R.id.tvMedalVisible;
      TextView tvMedalVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalVisible == null) {
        break missingId;
      }

      id = R.id.tvRec;
      TextView tvRec = ViewBindings.findChildViewById(rootView, id);
      if (tvRec == null) {
        break missingId;
      }

      id = R.id.tvRecTips;
      TextView tvRecTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecTips == null) {
        break missingId;
      }

      id = R.id.tvSlip;
      TextView tvSlip = ViewBindings.findChildViewById(rootView, id);
      if (tvSlip == null) {
        break missingId;
      }

      id = R.id.tvSlipTips;
      TextView tvSlipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSlipTips == null) {
        break missingId;
      }

      id = R.id.tvTargetPermission;
      TextView tvTargetPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetPermission == null) {
        break missingId;
      }

      id = R.id.tvTargetVisible;
      TextView tvTargetVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetVisible == null) {
        break missingId;
      }

      // This is the last of the thirty-three lookups. Its absence is reported only when every view
      // before it is present.
      id = R.id.tvWithdrawPrivacy;
      TextView tvWithdrawPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawPrivacy == null) {
        break missingId;
      }

      // Reached only when every lookup above has returned a view.
      return new ActivityUserSettingPrivacyLayoutBinding((ConstraintLayout) rootView,
          barrierPrivacySwitch, grpExp, grpSlip, lineBlack, lineExpSetting, lineFansListPermission,
          lineFollowListPermission, lineInteractListPermission, lineMedalPermission, lineRec,
          lineSlip, lineTargetPermission, mToolbar, tglRecom, tglSlip, tvBlack, tvExpSetting,
          tvExpVisible, tvFansListPermission, tvFansListVisible, tvFollowListPermission,
          tvFollowListVisible, tvInteractListPermission, tvInteractListVisible, tvMedalPermission,
          tvMedalVisible, tvRec, tvRecTips, tvSlip, tvSlipTips, tvTargetPermission,
          tvTargetVisible, tvWithdrawPrivacy);
    }
    // id holds the failed lookup's id, and getResourceName gives its full name for the message,
    // for example the full name of lineSlip if that view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning null, means no caller ever receives a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
