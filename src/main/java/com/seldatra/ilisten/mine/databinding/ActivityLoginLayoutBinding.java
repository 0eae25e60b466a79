/*
 * Wraps the activity_login_layout layout in an object with twenty-two view fields: the root, the
 * same root again as container, and twenty children found by id, among them editors, a
 * TimeTextView, text and image views, a check box, a LinearLayout and a toolbar. Both inflate
 * methods end in bind, which casts the root, then checks each child in declaration order and
 * throws at the first one absent. A returned instance therefore never holds a null field, and
 * container and rootView are one object.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.base.widget.DrawableCenterTextView;
import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.ui.view.EditorView;
import com.seldatra.ilisten.mine.ui.view.TimeTextView;

public final class ActivityLoginLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not looked up: bind sets it to the root view itself, so container and rootView refer to the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as plain View, so a view of any class that carries this id satisfies the lookup.
   */
  @NonNull
  public final View diver;

  /**
   * A Guideline is a ConstraintLayout helper view; it must still be present in the inflated tree
   * for bind to succeed.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * Both this field and mBindMobileCodeEditorView have type EditorView, but each is found by its
   * own id, so swapping them needs only the ids changed.
   */
  @NonNull
  public final EditorView mAccountEditorView;

  @NonNull
  public final EditorView mBindMobileCodeEditorView;

  @NonNull
  public final TimeTextView mBindMobileGetCodeBtn;

  @NonNull
  public final AppCompatTextView mLoginBtn;

  @NonNull
  public final ConstraintLayout mLoginConstraLayout;

  @NonNull
  public final AppCompatTextView mLoginTipsTv;

  @NonNull
  public final AppCompatTextView mLoginTitleTv;

  @NonNull
  public final DrawableCenterTextView mLoginWechatBtn;

  @NonNull
  public final CheckBox mPrivacyCheckBox;

  @NonNull
  public final TextView mPrivacyTv;

  @NonNull
  public final TextView mQRtitle;

  @NonNull
  public final ShapeableImageView mQrAvatar;

  @NonNull
  public final AppCompatImageView mQrCodeIv;

  @NonNull
  public final TextView mQrErrorTipsTv;

  @NonNull
  public final Toolbar mToolbar;

  @NonNull
  public final LinearLayout mValidaLL;

  @NonNull
  public final TextView mobileLoginTitle;

  /**
   * Takes container separately from rootView even though bind passes the same object for both. A
   * direct caller could pass different views, since nothing here compares them.
   */
  public ActivityLoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View diver, @NonNull Guideline guideline2,
      @NonNull AppCompatImageView logo, @NonNull EditorView mAccountEditorView,
      @NonNull EditorView mBindMobileCodeEditorView, @NonNull TimeTextView mBindMobileGetCodeBtn,
      @NonNull AppCompatTextView mLoginBtn, @NonNull ConstraintLayout mLoginConstraLayout,
      @NonNull AppCompatTextView mLoginTipsTv, @NonNull AppCompatTextView mLoginTitleTv,
      @NonNull DrawableCenterTextView mLoginWechatBtn, @NonNull CheckBox mPrivacyCheckBox,
      @NonNull TextView mPrivacyTv, @NonNull TextView mQRtitle,
      @NonNull ShapeableImageView mQrAvatar, @NonNull AppCompatImageView mQrCodeIv,
      @NonNull TextView mQrErrorTipsTv, @NonNull Toolbar mToolbar,
      @NonNull LinearLayout mValidaLL, @NonNull TextView mobileLoginTitle) {
    this.rootView = rootView;
    this.container = container;
    this.diver = diver;
    this.guideline2 = guideline2;
    this.logo = logo;
    this.mAccountEditorView = mAccountEditorView;
    this.mBindMobileCodeEditorView = mBindMobileCodeEditorView;
    this.mBindMobileGetCodeBtn = mBindMobileGetCodeBtn;
    this.mLoginBtn = mLoginBtn;
    this.mLoginConstraLayout = mLoginConstraLayout;
    this.mLoginTipsTv = mLoginTipsTv;
    this.mLoginTitleTv = mLoginTitleTv;
    this.mLoginWechatBtn = mLoginWechatBtn;
    this.mPrivacyCheckBox = mPrivacyCheckBox;
    this.mPrivacyTv = mPrivacyTv;
    this.mQRtitle = mQRtitle;
    this.mQrAvatar = mQrAvatar;
    this.mQrCodeIv = mQrCodeIv;
    this.mQrErrorTipsTv = mQrErrorTipsTv;
    this.mToolbar = mToolbar;
    this.mValidaLL = mValidaLL;
    this.mobileLoginTitle = mobileLoginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, and a non-null parent only lends layout params.
    // attachToParent true needs a non-null parent, otherwise addView throws.
    View root = inflater.inflate(R.layout.activity_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing child can be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Storing id ahead of each lookup lets the code after the block report whichever child broke
      // out first. The list is checked top to bottom, so if diver and mToolbar are both absent,
      // the message names diver.
      id = R.id.diver;
      View diver = ViewBindings.findChildViewById(rootView, id);
      if (diver == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mAccountEditorView;
      EditorView mAccountEditorView = ViewBindings.findChildViewById(rootView, id);
      if (mAccountEditorView == null) {
        break missingId;
      }

      id = R.id.mBindMobileCodeEditorView;
      EditorView mBindMobileCodeEditorView = ViewBindings.findChildViewById(rootView, id);
      if (mBindMobileCodeEditorView == null) {
        break missingId;
      }

      id = R.id.mBindMobileGetCodeBtn;
      TimeTextView mBindMobileGetCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (mBindMobileGetCodeBtn == null) {
        break missingId;
      }

      id = R.id.mLoginBtn;
      AppCompatTextView mLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (mLoginBtn == null) {
        break missingId;
      }

      id = R.id.mLoginConstraLayout;
      ConstraintLayout mLoginConstraLayout = ViewBindings.findChildViewById(rootView, id);
      if (mLoginConstraLayout == null) {
        break missingId;
      }

      id = R.id.mLoginTipsTv;
      AppCompatTextView mLoginTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (mLoginTipsTv == null) {
        break missingId;
      }

      id = R.id.mLoginTitleTv;
      AppCompatTextView mLoginTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mLoginTitleTv == null) {
        break missingId;
      }

      id = R.id.mLoginWechatBtn;
      // The lookup is assigned to DrawableCenterTextView, so the view carrying this id has to be
      // of that type, not merely a TextView.
      DrawableCenterTextView mLoginWechatBtn = ViewBindings.findChildViewById(rootView, id);
      if (mLoginWechatBtn == null) {
        break missingId;
      }

      id = R.id.mPrivacyCheckBox;
      CheckBox mPrivacyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (mPrivacyCheckBox == null) {
        break missingId;
      }

      id = R.id.mPrivacyTv;
      TextView mPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (mPrivacyTv == null) {
        break missingId;
      }

      id = R.id.mQRtitle;
      TextView mQRtitle = ViewBindings.findChildViewById(rootView, id);
      if (mQRtitle == null) {
        break missingId;
      }

      id = R.id.mQrAvatar;
      ShapeableImageView mQrAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mQrAvatar == null) {
        break missingId;
      }

      id = R.id.mQrCodeIv;
      AppCompatImageView mQrCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (mQrCodeIv == null) {
        break missingId;
      }

      id = R.id.mQrErrorTipsTv;
      TextView mQrErrorTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (mQrErrorTipsTv == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      Toolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.mValidaLL;
      LinearLayout mValidaLL = ViewBindings.findChildViewById(rootView, id);
      if (mValidaLL == null) {
        break missingId;
      }

      // The resource name differs from the field name, so a missing mobileLoginTitle is reported
      // as id/mobile_login_title, not by the field's name.
      id = R.id.mobile_login_title;
      TextView mobileLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (mobileLoginTitle == null) {
        break missingId;
      }

      // Every local has been checked for null by now. The root is cast a second time to fill
      // rootView, and the earlier cast filled container, so both get the same object.
      return new ActivityLoginLayoutBinding((ConstraintLayout) rootView, container, diver,
          guideline2, logo, mAccountEditorView, mBindMobileCodeEditorView,
          mBindMobileGetCodeBtn, mLoginBtn, mLoginConstraLayout, mLoginTipsTv, mLoginTitleTv,
          mLoginWechatBtn, mPrivacyCheckBox, mPrivacyTv, mQRtitle, mQrAvatar, mQrCodeIv,
          mQrErrorTipsTv, mToolbar, mValidaLL, mobileLoginTitle);
    }
    // getResourceName gives a package:type/entry string, for example one ending in id/mLoginBtn
    // when that lookup failed. The failure is thrown as a NullPointerException rather than
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
