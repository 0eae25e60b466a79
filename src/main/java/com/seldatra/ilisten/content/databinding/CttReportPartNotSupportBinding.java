/*
 * Binds a layout whose root is a lone Space with no children, so the binding holds only that root.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.content.R;

public final class CttReportPartNotSupportBinding implements ViewBinding {
  @NonNull
  public final Space rootView;

  public CttReportPartNotSupportBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static CttReportPartNotSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ctt_report_part_not_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CttReportPartNotSupportBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, this explicit check is what rejects a null rootView,
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be a Space, or it throws ClassCastException.
    return new CttReportPartNotSupportBinding((Space) rootView);
  }
}
