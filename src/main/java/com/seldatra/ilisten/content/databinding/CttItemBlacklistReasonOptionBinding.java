/*
 * Binds the one checked text view, txtOption, inside the ctt_item_blacklist_reason_option layout,
 * and keeps the ConstraintLayout root for getRoot.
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

public final class CttItemBlacklistReasonOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView txtOption;

  public CttItemBlacklistReasonOptionBinding(@NonNull ConstraintLayout rootView,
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
  public static CttItemBlacklistReasonOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item: no parent is given, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CttItemBlacklistReasonOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and addView runs below only on request. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.ctt_item_blacklist_reason_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CttItemBlacklistReasonOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // txtOption is the only required child. If it is absent, the break skips construction and
      // the exception below names this id.
      id = R.id.txtOption;
      AppCompatCheckedTextView txtOption = ViewBindings.findChildViewById(rootView, id);
      if (txtOption == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new CttItemBlacklistReasonOptionBinding((ConstraintLayout) rootView, txtOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
