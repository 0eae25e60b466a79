/*
 * Binds the checked text option view, txtOption, of the ctt_report_part_select_option layout, plus
 * its ConstraintLayout root. A binding exists only after txtOption has been found.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.content.R;

public final class CttReportPartSelectOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView txtOption;

  public CttReportPartSelectOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckedTextView txtOption) {
    this.rootView = rootView;
    this.txtOption = txtOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CttReportPartSelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached option whose root has no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CttReportPartSelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. If attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.ctt_report_part_select_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CttReportPartSelectOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // txtOption is the only lookup. If it fails, the break skips the constructor and the
      // exception names R.id.txtOption.
      id = R.id.txtOption;
      AppCompatCheckedTextView txtOption = ViewBindings.findChildViewById(rootView, id);
      if (txtOption == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout.
      return new CttReportPartSelectOptionBinding((ConstraintLayout) rootView, txtOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
