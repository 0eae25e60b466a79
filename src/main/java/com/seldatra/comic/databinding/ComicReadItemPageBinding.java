/*
 * Binds the single-page item layout: a ConstraintLayout root holding one image view for the page.
 * The three-argument inflate loads the layout and hands its root to bind. The other bindings shown
 * also call bind directly on an already inflated child view to nest this holder inside their own.
 * A missing image view ends bind with an exception naming its id.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;

/**
 * Item Page Layout
 */
public final class ComicReadItemPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivPage;

  public ComicReadItemPageBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivPage) {
    this.rootLayout = root;
    this.ivPage = ivPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ComicReadItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true, addView is called on it,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.comic_read_item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReadItemPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Only one lookup runs, so any failure here always reports R.id.ivPage.
    missingId: {
      id = R.id.ivPage;
      AppCompatImageView ivPage = ViewBindings.findChildViewById(rootView, id);
      if (ivPage == null) {
        break missingId;
      }

      // When the page end and no-auth bindings call bind, the child they found by areaPage must
      // itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ComicReadItemPageBinding((ConstraintLayout) rootView, ivPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
