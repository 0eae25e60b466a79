/*
 * Binds the ctt_report_part_select layout: a title text view and a FlexboxLayout, both found under
 * a ConstraintLayout root. bind is the single point that checks both exist before building the
 * binding.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.seldatra.ilisten.content.R;

public final class CttReportPartSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout flowReasonLayout;

  @NonNull
  public final AppCompatTextView txtTitle;

  public CttReportPartSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flowReasonLayout, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.flowReasonLayout = flowReasonLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CttReportPartSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout parameters. addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ctt_report_part_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CttReportPartSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flowReasonLayout is checked before txtTitle. Because id is updated before each search, a
      // layout lacking both reports flowReasonLayout.
      id = R.id.flowReasonLayout;
      FlexboxLayout flowReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowReasonLayout == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new CttReportPartSelectBinding((ConstraintLayout) rootView, flowReasonLayout,
          txtTitle);
    }
    // The message carries the full resource name, for example one ending in id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
