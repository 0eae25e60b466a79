/*
 * Wraps the summary item whose root view is the TypeSummaryView, which is reached only through
 * getRoot and rootView. inflate delegates to bind, which rejects null and casts the root.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.time.R;
import com.seldatra.ilisten.time.ui.view.TypeSummaryView;

public final class TimTimeItemSummaryBinding implements ViewBinding {
  @NonNull
  public final TypeSummaryView rootView;

  public TimTimeItemSummaryBinding(@NonNull TypeSummaryView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TypeSummaryView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimTimeItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tim_time_item_summary, parent, false);
    if (attachToParent) {
      // addView runs after inflation, so attachToParent true with a null parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimTimeItemSummaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast.
    return new TimTimeItemSummaryBinding((TypeSummaryView) rootView);
  }
}
