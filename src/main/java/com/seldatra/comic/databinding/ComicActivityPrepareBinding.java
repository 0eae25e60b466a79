/*
 * Binds the prepare layout, a FrameLayout root holding an included loading view, to typed fields.
 * inflate creates the layout and hands it to bind, which looks up the include and wraps it in its
 * own CmmLoadingBinding.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;
import com.seldatra.ilisten.base.databinding.CmmLoadingBinding;

public final class ComicActivityPrepareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CmmLoadingBinding cmmLoading;

  public ComicActivityPrepareBinding(@NonNull FrameLayout rootView,
      @NonNull CmmLoadingBinding cmmLoading) {
    this.rootView = rootView;
    this.cmmLoading = cmmLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicActivityPrepareBinding bind(@NonNull View rootView) {
    // The included loading layout is required; its absence is reported by resource name.
    View cmm_loading = ViewBindings.findChildViewById(rootView, R.id.cmm_loading);
    if (cmm_loading == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cmm_loading)));
    }
    CmmLoadingBinding binding_cmm_loading = CmmLoadingBinding.bind(cmm_loading);

    // The layout root must be a FrameLayout, or this cast throws ClassCastException.
    return new ComicActivityPrepareBinding((FrameLayout) rootView, binding_cmm_loading);
  }

  @NonNull
  public static ComicActivityPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new root rather than parent,
    // while parent still supplies layout params; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.comic_activity_prepare, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
