/*
 * Binds a layout that is a single TextView, serving as both the root and the primary tip. bind
 * casts the given view and passes it twice, so rootView and primaryTip always refer to the same
 * object.
 */
package com.seldatra.android.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CosIncludePlayerTopTipsBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView primaryTip;

  public CosIncludePlayerTopTipsBinding(@NonNull TextView rootView,
      @NonNull TextView primaryTip) {
    this.rootView = rootView;
    this.primaryTip = primaryTip;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CosIncludePlayerTopTipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    TextView primaryTip = (TextView) rootView;

    return new CosIncludePlayerTopTipsBinding(primaryTip, primaryTip);
  }
}
