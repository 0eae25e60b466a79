/*
 * Wraps the item inflated from the unknown layout and keeps its root as a plain View, with no cast
 * and no child lookups, so bind accepts any non-null view.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.time.R;

public final class TimTimeItemUnknownBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public TimTimeItemUnknownBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimTimeItemUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tim_time_item_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimTimeItemUnknownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Because no type is required, bind cannot tell when it is given a view inflated from another
    // layout; only null is rejected above.
    return new TimTimeItemUnknownBinding(rootView);
  }
}
