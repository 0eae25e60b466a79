/*
 * Binds the login free panel layout: a close button, a login text button, an inner dialog
 * container, a flag image and a tips text, all under a ConstraintLayout root. The only entry for a
 * new view is the three-argument inflate, which loads the layout and passes its root to bind. bind
 * resolves the five children in order and fills the final fields; the first id not found ends
 * construction with an exception that names it.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;

public final class ComicFragmentLoginFreePanelBinding implements ViewBinding {
  /**
   * Set from the constructor's root parameter and returned by getRoot; unlike the child fields,
   * its name differs from that parameter.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnLogin;

  /**
   * A nested ConstraintLayout found by id under the root, so it is a separate object from
   * rootLayout.
   */
  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final AppCompatImageView ivFlag;

  @NonNull
  public final AppCompatTextView tvTips;

  public ComicFragmentLoginFreePanelBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView btnLogin,
      @NonNull ConstraintLayout clDialog, @NonNull AppCompatImageView ivFlag,
      @NonNull AppCompatTextView tvTips) {
    this.rootLayout = root;
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
    this.clDialog = clDialog;
    this.ivFlag = ivFlag;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ComicFragmentLoginFreePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is false; callers that pass
    // attachToParent true must give a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.comic_fragment_login_free_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicFragmentLoginFreePanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The five lookups run in constructor order. For example, with btnClose and btnLogin present
    // but clDialog absent, id is R.id.clDialog when the block breaks, and later ids are never
    // tried.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      AppCompatTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.clDialog;
      // Typed as ConstraintLayout through the generic lookup; a child with this id of another type
      // throws ClassCastException here.
      ConstraintLayout clDialog = ViewBindings.findChildViewById(rootView, id);
      if (clDialog == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      AppCompatImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Casting the root last means the child checks decide the error first; a wrong root type
      // surfaces only after all five succeed.
      return new ComicFragmentLoginFreePanelBinding((ConstraintLayout) rootView, btnClose, btnLogin,
          clDialog, ivFlag, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
