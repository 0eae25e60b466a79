/*
 * Binds the read-hint layout from a view that already exists, as there is no inflate method. It
 * finds the hint button and hint text by id, and treats the root itself as the container. bind
 * either returns a holder with all four fields set or throws, naming the first missing id.
 */
package com.seldatra.comic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;

public final class ComicReadHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnHint;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView tvHint;

  public ComicReadHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnHint, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.btnHint = btnHint;
    this.container = container;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReadHintBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnHint;
      AppCompatTextView btnHint = ViewBindings.findChildViewById(rootView, id);
      if (btnHint == null) {
        break missingId;
      }

      // container is the root view cast, not a child lookup, so container and rootView are the
      // same object. This step cannot break the block and leaves id at btnHint's value.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root is cast a second time here, giving rootView the same reference as container.
      return new ComicReadHintBinding((ConstraintLayout) rootView, btnHint, container, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
