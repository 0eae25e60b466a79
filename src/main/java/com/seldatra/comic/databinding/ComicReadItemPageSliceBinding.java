/*
 * Wraps the comic_read_item_page_slice layout, whose root is a ConstraintLayout, and gives typed
 * access to that root and its single image view. inflate builds the view tree and passes it to
 * bind. bind looks up the image view and either returns a filled binding or throws an exception
 * naming the missing id.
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

public final class ComicReadItemPageSliceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPageSlice;

  public ComicReadItemPageSliceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPageSlice) {
    this.rootView = rootView;
    this.ivPageSlice = ivPageSlice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReadItemPageSliceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which is what bind
    // needs, while parent still supplies layout params. Attaching is done by hand below, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.comic_read_item_page_slice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReadItemPageSliceBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivPageSlice;
      AppCompatImageView ivPageSlice = ViewBindings.findChildViewById(rootView, id);
      if (ivPageSlice == null) {
        break missingId;
      }

      return new ComicReadItemPageSliceBinding((ConstraintLayout) rootView, ivPageSlice);
    }
    // getResourceName turns the failed id into a full name such as package:id/ivPageSlice for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
