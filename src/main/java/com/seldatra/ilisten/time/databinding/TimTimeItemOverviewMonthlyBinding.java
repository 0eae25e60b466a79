/*
 * Holds the monthly overview item: a ConstraintLayout root that contains one MonthlyOverViewView
 * child. inflate creates the tree and delegates to bind, which finds the child, casts the root and
 * returns the holder, or throws with the name of the absent child.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;
import com.seldatra.ilisten.time.ui.view.MonthlyOverViewView;

public final class TimTimeItemOverviewMonthlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MonthlyOverViewView timeMonthlyView;

  public TimTimeItemOverviewMonthlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MonthlyOverViewView timeMonthlyView) {
    this.rootView = rootView;
    this.timeMonthlyView = timeMonthlyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimTimeItemOverviewMonthlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit that
    // parent. addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tim_time_item_overview_monthly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimTimeItemOverviewMonthlyBinding bind(@NonNull View rootView) {
    // Look up the required child; if missing, it is reported by its resource name.
    int id;
    // The return inside the labelled block skips the throw below. A break leaves the block with id
    // still set to the child that was not found, here R.id.timeMonthlyView.
    missingId: {
      id = R.id.timeMonthlyView;
      MonthlyOverViewView timeMonthlyView = ViewBindings.findChildViewById(rootView, id);
      if (timeMonthlyView == null) {
        break missingId;
      }

      return new TimTimeItemOverviewMonthlyBinding((ConstraintLayout) rootView, timeMonthlyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
