/*
 * Binds an already-inflated view tree with three image views under a ConstraintLayout root. This
 * class has no inflate method, so callers must create the views themselves and pass the root to
 * bind. bind finds two image views by id, uses the root itself as the content layout, then finds
 * the centre image. It throws a NullPointerException naming the first id it can't find.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class MineViewInteractBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnInteractClick;

  @NonNull
  public final AppCompatImageView btnInteractHug;

  /**
   * Always the same object as rootView, because bind assigns the root itself here instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView ivCenter;

  public MineViewInteractBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnInteractClick, @NonNull AppCompatImageView btnInteractHug,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView ivCenter) {
    this.rootView = rootView;
    this.btnInteractClick = btnInteractClick;
    this.btnInteractHug = btnInteractHug;
    this.contentLayout = contentLayout;
    this.ivCenter = ivCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineViewInteractBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnInteractClick;
      AppCompatImageView btnInteractClick = ViewBindings.findChildViewById(rootView, id);
      if (btnInteractClick == null) {
        break missingId;
      }

      id = R.id.btnInteractHug;
      AppCompatImageView btnInteractHug = ViewBindings.findChildViewById(rootView, id);
      if (btnInteractHug == null) {
        break missingId;
      }

      // The root cast happens here, after both button lookups succeed, and throws
      // ClassCastException if the root is not a ConstraintLayout; no id is set for this step, so
      // it can never be reported as missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // id is reassigned here, so a missing ivCenter is reported under its own name and not under
      // btnInteractHug.
      id = R.id.ivCenter;
      AppCompatImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same object.
      return new MineViewInteractBinding((ConstraintLayout) rootView, btnInteractClick,
          btnInteractHug, contentLayout, ivCenter);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
