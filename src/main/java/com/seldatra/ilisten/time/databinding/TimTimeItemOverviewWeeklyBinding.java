/*
 * Wraps the weekly overview item whose root is the WeeklyOverViewView itself, so there are no
 * child lookups. inflate inflates without attaching, adds the root to parent when asked, and
 * delegates to bind, which null-checks and casts the root.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.time.R;
import com.seldatra.ilisten.time.ui.view.WeeklyOverViewView;

public final class TimTimeItemOverviewWeeklyBinding implements ViewBinding {
  @NonNull
  public final WeeklyOverViewView rootView;

  public TimTimeItemOverviewWeeklyBinding(@NonNull WeeklyOverViewView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WeeklyOverViewView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimTimeItemOverviewWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tim_time_item_overview_weekly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimTimeItemOverviewWeeklyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a WeeklyOverViewView, so bind
    // only accepts a view of that type as its root.
    return new TimTimeItemOverviewWeeklyBinding((WeeklyOverViewView) rootView);
  }
}
