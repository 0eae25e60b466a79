/*
 * Wraps an inflated head item whose root is itself the TimeHeadView, so the binding holds only
 * that root and has no child fields. inflate passes the root to bind, which checks it for null and
 * casts it; a root of any other type fails with ClassCastException.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.time.R;
import com.seldatra.ilisten.time.ui.view.TimeHeadView;

public final class TimTimeItemHeadBinding implements ViewBinding {
  @NonNull
  public final TimeHeadView rootView;

  public TimTimeItemHeadBinding(@NonNull TimeHeadView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TimeHeadView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimTimeItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tim_time_item_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimTimeItemHeadBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into an immediate NullPointerException with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TimTimeItemHeadBinding((TimeHeadView) rootView);
  }
}
