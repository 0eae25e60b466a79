/*
 * Binds a player category panel whose ConstraintLayout root holds a list, a right-side panel and a
 * title. inflate expands the layout resource and passes the root to bind. bind casts the root,
 * then finds the RecyclerView, the right panel and the title by id in that order. If one is absent
 * it throws, naming the first absent id.
 */
package com.seldatra.android.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.course.R;

public final class CosPlayerCategoryViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rightPanel;

  @NonNull
  public final TextView title;

  public CosPlayerCategoryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rightPanel, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.rightPanel = rightPanel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosPlayerCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent but passing false keeps the parent's layout params without attaching. The
    // following addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cos_player_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosPlayerCategoryViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // container is the root itself, so container and rootView refer to the same
      // ConstraintLayout. This cast comes before the lookups, so a root of another type fails with
      // ClassCastException before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rightCl;
      ConstraintLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CosPlayerCategoryViewBinding((ConstraintLayout) rootView, container, recyclerView,
          rightPanel, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
