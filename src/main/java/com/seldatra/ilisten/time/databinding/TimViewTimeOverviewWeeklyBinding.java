/*
 * Holds typed references to the weekly overview layout's root ConstraintLayout and its five
 * required children, so callers need no findViewById. inflate builds the view tree from
 * R.layout.tim_view_time_overview_weekly and hands it to bind. bind looks each child up by id in a
 * fixed order and stops at the first one that is absent. The binding is built only after all five
 * lookups succeed, so every field is non-null once an instance exists.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.seldatra.ilisten.time.R;
import com.seldatra.ilisten.time.ui.view.WeeklyBlockChartView;

public final class TimViewTimeOverviewWeeklyBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  @NonNull
  public final FlexboxLayout flexSeries;

  /**
   * Bound from the view with id hsChart, not from an id named chart.
   */
  @NonNull
  public final HorizontalScrollView chart;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final WeeklyBlockChartView vWeekBlock;

  public TimViewTimeOverviewWeeklyBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout root,
      @NonNull FlexboxLayout flexSeries, @NonNull HorizontalScrollView chart,
      @NonNull AppCompatTextView errorText, @NonNull AppCompatTextView titleText,
      @NonNull WeeklyBlockChartView vWeekBlock) {
    this.root = root;
    this.flexSeries = flexSeries;
    this.chart = chart;
    this.errorText = errorText;
    this.titleText = titleText;
    this.vWeekBlock = vWeekBlock;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimViewTimeOverviewWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without adding the view.
    // The explicit addView below does the attaching, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tim_view_time_overview_weekly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimViewTimeOverviewWeeklyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.flexSeries;
      FlexboxLayout flexSeries = ViewBindings.findChildViewById(rootView, id);
      if (flexSeries == null) {
        break missingId;
      }

      // Each step first writes its id into id, so after a break the variable holds exactly the
      // view that was not found.
      id = R.id.hsChart;
      HorizontalScrollView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vWeekBlock;
      WeeklyBlockChartView vWeekBlock = ViewBindings.findChildViewById(rootView, id);
      if (vWeekBlock == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new TimViewTimeOverviewWeeklyBinding((ConstraintLayout) rootView, flexSeries, chart,
          errorText, titleText, vWeekBlock);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
