/*
 * Binds an already inflated root that must be a ConstraintLayout containing a TextView with id
 * sty_detail_intro. bind is the only factory here: it takes a root built elsewhere, checks that
 * one child and builds the binding.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class StyIncludeDetailBeanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView introText;

  public StyIncludeDetailBeanBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView introText) {
    this.rootView = rootView;
    this.introText = introText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyIncludeDetailBeanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing child view.
    int id;
    missingId: {
      id = R.id.sty_detail_intro;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      // The cast runs only after the child is found, so a missing intro text reports its id, while
      // a root of the wrong type throws ClassCastException instead.
      return new StyIncludeDetailBeanBinding((ConstraintLayout) rootView, introText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
