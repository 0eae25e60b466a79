/*
 * Gives typed access to the comic_read_item_page_slices layout: a ConstraintLayout root holding
 * the RecyclerView rvMultiPage. inflate creates the tree and delegates to bind.
 * ComicReadItemPageSlicesEndBinding also calls bind directly on an included view, so the root it
 * receives must be a ConstraintLayout or the cast throws ClassCastException.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;

public final class ComicReadItemPageSlicesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMultiPage;

  public ComicReadItemPageSlicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMultiPage) {
    this.rootView = rootView;
    this.rvMultiPage = rvMultiPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReadItemPageSlicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comic_read_item_page_slices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReadItemPageSlicesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.rvMultiPage;
      // findChildViewById searches only the subtrees of rootView's children, not rootView itself,
      // and yields null when nothing matches.
      RecyclerView rvMultiPage = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiPage == null) {
        break missingId;
      }

      return new ComicReadItemPageSlicesBinding((ConstraintLayout) rootView, rvMultiPage);
    }
    // This line is reached only after a break, so id holds R.id.rvMultiPage here. An unknown id
    // would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
