/*
 * Gives typed access to the fourteen required views of the activity_user_setting_app_layout
 * resource. The views include ConstraintLayout Groups, AppCompatToggleButtons and text views.
 * inflate creates the tree and hands its root to bind, which looks up each id in field order and
 * keeps the result in a typed local. The binding is built only if all lookups succeed. Otherwise
 * bind throws, naming the first id it could not find, so a partly built binding never exists. The
 * instance only holds the references, and getRoot returns the root for the caller to display or
 * attach.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class ActivityUserSettingAppLayoutBinding implements ViewBinding {
  /**
   * bind fills this field by casting the view it is given, so the layout root must be a
   * ConstraintLayout at runtime.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a View, so it is found by id and is as required as any
   * visible child.
   */
  @NonNull
  public final Group grpKoudaigushiAudio;

  @NonNull
  public final Group grpSettingAudioFocus;

  @NonNull
  public final TextView mCacheSize;

  @NonNull
  public final TextView mClearCache;

  @NonNull
  public final Toolbar mToolbar;

  /**
   * Each lookup's result is assigned to a typed local. A layout that puts a different view class
   * at this id fails with a ClassCastException in bind, not with the missing-view exception.
   */
  @NonNull
  public final AppCompatToggleButton settingAudioFocusAlwaysHoldBox;

  /**
   * Typed AppCompatTextView, unlike the plain TextView fields, so the view found at this id must
   * be an AppCompatTextView at runtime.
   */
  @NonNull
  public final AppCompatTextView settingAudioFocusAlwaysHoldBoxMask;

  @NonNull
  public final TextView settingAudioFocusAlwaysHoldRl;

  @NonNull
  public final TextView settingBelowTips;

  @NonNull
  public final TextView settingCloseBuyvoice;

  @NonNull
  public final AppCompatToggleButton settingCloseBuyvoiceBox;

  @NonNull
  public final AppCompatToggleButton settingCloseKoudaigushiAudioBox;

  @NonNull
  public final TextView settingCloseKoudaigushiAudioRl;

  @NonNull
  public final TextView tvNetwork;

  /**
   * The parameter order matches the field order, and the single call in bind must keep that order,
   * because most parameters share a type and a swap would still compile.
   */
  public ActivityUserSettingAppLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group grpKoudaigushiAudio, @NonNull Group grpSettingAudioFocus,
      @NonNull TextView mCacheSize, @NonNull TextView mClearCache, @NonNull Toolbar mToolbar,
      @NonNull AppCompatToggleButton settingAudioFocusAlwaysHoldBox,
      @NonNull AppCompatTextView settingAudioFocusAlwaysHoldBoxMask,
      @NonNull TextView settingAudioFocusAlwaysHoldRl, @NonNull TextView settingBelowTips,
      @NonNull TextView settingCloseBuyvoice,
      @NonNull AppCompatToggleButton settingCloseBuyvoiceBox,
      @NonNull AppCompatToggleButton settingCloseKoudaigushiAudioBox,
      @NonNull TextView settingCloseKoudaigushiAudioRl, @NonNull TextView tvNetwork) {
    this.rootView = rootView;
    this.grpKoudaigushiAudio = grpKoudaigushiAudio;
    this.grpSettingAudioFocus = grpSettingAudioFocus;
    this.mCacheSize = mCacheSize;
    this.mClearCache = mClearCache;
    this.mToolbar = mToolbar;
    this.settingAudioFocusAlwaysHoldBox = settingAudioFocusAlwaysHoldBox;
    this.settingAudioFocusAlwaysHoldBoxMask = settingAudioFocusAlwaysHoldBoxMask;
    this.settingAudioFocusAlwaysHoldRl = settingAudioFocusAlwaysHoldRl;
    this.settingBelowTips = settingBelowTips;
    this.settingCloseBuyvoice = settingCloseBuyvoice;
    this.settingCloseBuyvoiceBox = settingCloseBuyvoiceBox;
    this.settingCloseKoudaigushiAudioBox = settingCloseKoudaigushiAudioBox;
    this.settingCloseKoudaigushiAudioRl = settingCloseKoudaigushiAudioRl;
    this.tvNetwork = tvNetwork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSettingAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root, for example
    // with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSettingAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here. Attachment, when asked for, is done by hand below, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_setting_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a failure leaves the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserSettingAppLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are absent. If both
      // grpKoudaigushiAudio and tvNetwork are missing, the message names grpKoudaigushiAudio.
      id = R.id.grpKoudaigushiAudio;
      Group grpKoudaigushiAudio = ViewBindings.findChildViewById(rootView, id);
      if (grpKoudaigushiAudio == null) {
        break missingId;
      }

      id = R.id.grpSettingAudioFocus;
      Group grpSettingAudioFocus = ViewBindings.findChildViewById(rootView, id);
      if (grpSettingAudioFocus == null) {
        break missingId;
      }

      id = R.id.mCacheSize;
      TextView mCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (mCacheSize == null) {
        break missingId;
      }

      id = R.id.mClearCache;
      TextView mClearCache = ViewBindings.findChildViewById(rootView, id);
      if (mClearCache == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      Toolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      // This resource id is in snake_case while the field is in camelCase:
      // R.id.setting_audio_focus_always_hold_box fills settingAudioFocusAlwaysHoldBox. Search the
      // layout by the snake_case id, not by the field name.
      id = R.id.setting_audio_focus_always_hold_box;
      AppCompatToggleButton settingAudioFocusAlwaysHoldBox = ViewBindings.findChildViewById(rootView, id);
      if (settingAudioFocusAlwaysHoldBox == null) {
        break missingId;
      }

      // This id is camelCase although the ids next to it are snake_case. Both styles are looked up
      // the same way.
      id = R.id.settingAudioFocusAlwaysHoldBoxMask;
      AppCompatTextView settingAudioFocusAlwaysHoldBoxMask = ViewBindings.findChildViewById(rootView, id);
      if (settingAudioFocusAlwaysHoldBoxMask == null) {
        break missingId;
      }

      id = R.id.setting_audio_focus_always_hold_rl;
      TextView settingAudioFocusAlwaysHoldRl = ViewBindings.findChildViewById(rootView, id);
      if (settingAudioFocusAlwaysHoldRl == null) {
        break missingId;
      }

      id = R.id.setting_below_tips;
      TextView settingBelowTips = ViewBindings.findChildViewById(rootView, id);
      if (settingBelowTips == null) {
        break missingId;
      }

      id = R.id.setting_close_buyvoice;
      TextView settingCloseBuyvoice = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseBuyvoice == null) {
        break missingId;
      }

      id = R.id.setting_close_buyvoice_box;
      AppCompatToggleButton settingCloseBuyvoiceBox = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseBuyvoiceBox == null) {
        break missingId;
      }

      id = R.id.setting_close_koudaigushi_audio_box;
      AppCompatToggleButton settingCloseKoudaigushiAudioBox = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseKoudaigushiAudioBox == null) {
        break missingId;
      }

      id = R.id.setting_close_koudaigushi_audio_rl;
      TextView settingCloseKoudaigushiAudioRl = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseKoudaigushiAudioRl == null) {
        break missingId;
      }

      // This is the last lookup, so a missing tvNetwork is reported only when the thirteen views
      // before it were all found.
      id = R.id.tvNetwork;
      TextView tvNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNetwork == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups have succeeded.
      return new ActivityUserSettingAppLayoutBinding((ConstraintLayout) rootView, grpKoudaigushiAudio,
          grpSettingAudioFocus, mCacheSize, mClearCache, mToolbar, settingAudioFocusAlwaysHoldBox,
          settingAudioFocusAlwaysHoldBoxMask, settingAudioFocusAlwaysHoldRl, settingBelowTips,
          settingCloseBuyvoice, settingCloseBuyvoiceBox, settingCloseKoudaigushiAudioBox,
          settingCloseKoudaigushiAudioRl, tvNetwork);
    }
    // id still holds the id from the failed lookup, because each step sets id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    // Using NullPointerException with the resource name keeps the failure at bind time, instead of
    // a later null dereference in the screen code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
