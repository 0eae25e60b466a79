/*
 * Wraps an inflated detail layout whose root is a ConstraintLayout, keeping that root and its
 * intro TextView so callers need no repeated lookups. bind finds the TextView under the given root
 * and builds the wrapper, and getRoot hands the root back for the ViewBinding contract.
 */
package com.seldatra.android.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.course.R;

public final class CosIncludeDetailBeanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView detailIntro;

  public CosIncludeDetailBeanBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView detailIntro) {
    this.rootView = rootView;
    this.detailIntro = detailIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosIncludeDetailBeanBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.txt_detail_intro;
      TextView detailIntro = ViewBindings.findChildViewById(rootView, id);
      if (detailIntro == null) {
        break missingId;
      }

      return new CosIncludeDetailBeanBinding((ConstraintLayout) rootView, detailIntro);
    }
    // Reached only when the lookup fails. getResourceName turns the int id into its resource name,
    // so the message shows the id's name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
