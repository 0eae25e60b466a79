/*
 * Holds the two image views and the text view of the split layout. Only bind is offered, with no
 * inflate, so the class works on a view tree that already exists. In this document that tree is
 * the included split view handed over by ComicReadItemPageSlicesEndBinding.bind.
 */
package com.seldatra.comic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;

public final class ComicReadItemPageSplitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView spLeft;

  @NonNull
  public final AppCompatImageView spRight;

  @NonNull
  public final AppCompatTextView txtSplit;

  public ComicReadItemPageSplitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView spLeft, @NonNull AppCompatImageView spRight,
      @NonNull AppCompatTextView txtSplit) {
    this.rootView = rootView;
    this.spLeft = spLeft;
    this.spRight = spRight;
    this.txtSplit = txtSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReadItemPageSplitBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Views are checked in the order spLeft, spRight, txtSplit, and id always holds the id being
    // checked. When several are absent, the message names the first one in that order.
    missingId: {
      id = R.id.spLeft;
      AppCompatImageView spLeft = ViewBindings.findChildViewById(rootView, id);
      if (spLeft == null) {
        break missingId;
      }

      id = R.id.spRight;
      AppCompatImageView spRight = ViewBindings.findChildViewById(rootView, id);
      if (spRight == null) {
        break missingId;
      }

      id = R.id.txtSplit;
      AppCompatTextView txtSplit = ViewBindings.findChildViewById(rootView, id);
      if (txtSplit == null) {
        break missingId;
      }

      // The cast requires the included view to be a ConstraintLayout.
      return new ComicReadItemPageSplitBinding((ConstraintLayout) rootView, spLeft, spRight,
          txtSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
