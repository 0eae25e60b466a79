/*
 * View binding for the sty_layout_vip_hint layout. inflate parses the layout and bind finds the
 * hint container, the VIP type image and the hint text by id under a ConstraintLayout root. A
 * missing view ends the lookup with a NullPointerException naming its id; otherwise the binding
 * holds all four references.
 */
package com.seldatra.ilisten.base.databinding;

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

import com.seldatra.ilisten.base.R;

public final class StyLayoutVipHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clVipHint;

  @NonNull
  public final AppCompatImageView ivVipType;

  @NonNull
  public final AppCompatTextView tvVipHint;

  public StyLayoutVipHintBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clVipHint, @NonNull AppCompatImageView ivVipType,
      @NonNull AppCompatTextView tvVipHint) {
    this.root = root;
    this.clVipHint = clVipHint;
    this.ivVipType = ivVipType;
    this.tvVipHint = tvVipHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StyLayoutVipHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; if attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.sty_layout_vip_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyLayoutVipHintBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // clVipHint is looked up by its own id and is a different view from the root
      // ConstraintLayout passed in.
      id = R.id.clVipHint;
      ConstraintLayout clVipHint = ViewBindings.findChildViewById(rootView, id);
      if (clVipHint == null) {
        break missingId;
      }

      id = R.id.ivVipType;
      AppCompatImageView ivVipType = ViewBindings.findChildViewById(rootView, id);
      if (ivVipType == null) {
        break missingId;
      }

      id = R.id.tvVipHint;
      AppCompatTextView tvVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVipHint == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new StyLayoutVipHintBinding((ConstraintLayout) rootView, clVipHint, ivVipType,
          tvVipHint);
    }
    // id still holds the failed lookup. For example, it is R.id.tvVipHint when only the text view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
