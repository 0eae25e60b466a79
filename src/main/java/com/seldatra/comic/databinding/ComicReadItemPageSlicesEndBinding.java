/*
 * Binds the comic_read_item_page_slices_end layout, which nests two other layouts and a text view.
 * bind resolves the views in a fixed order: areaPage, then split, then txtSplitLand. It wraps each
 * included container in its own binding, ComicReadItemPageSlicesBinding and
 * ComicReadItemPageSplitBinding, so nested views are reached through pageArea and split rather
 * than directly. A missing outer view raises this class's own exception, while a missing inner
 * view raises the nested bind's exception.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;

public final class ComicReadItemPageSlicesEndBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Built from the view with id areaPage; the field name differs from the id.
   */
  @NonNull
  public final ComicReadItemPageSlicesBinding pageArea;

  @NonNull
  public final ComicReadItemPageSplitBinding split;

  @NonNull
  public final AppCompatTextView txtSplitLand;

  public ComicReadItemPageSlicesEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComicReadItemPageSlicesBinding pageArea, @NonNull ComicReadItemPageSplitBinding split,
      @NonNull AppCompatTextView txtSplitLand) {
    this.rootView = rootView;
    this.pageArea = pageArea;
    this.split = split;
    this.txtSplitLand = txtSplitLand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReadItemPageSlicesEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comic_read_item_page_slices_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReadItemPageSlicesEndBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.areaPage;
      View areaPage = ViewBindings.findChildViewById(rootView, id);
      if (areaPage == null) {
        break missingId;
      }
      // Throws if areaPage is not a ConstraintLayout or lacks rvMultiPage, before split is even
      // looked up.
      ComicReadItemPageSlicesBinding binding_pageArea = ComicReadItemPageSlicesBinding.bind(areaPage);

      id = R.id.split;
      View split = ViewBindings.findChildViewById(rootView, id);
      if (split == null) {
        break missingId;
      }
      ComicReadItemPageSplitBinding binding_split = ComicReadItemPageSplitBinding.bind(split);

      // If this lookup fails, the two nested bindings already created are dropped and the
      // exception names txtSplitLand.
      id = R.id.txtSplitLand;
      AppCompatTextView txtSplitLand = ViewBindings.findChildViewById(rootView, id);
      if (txtSplitLand == null) {
        break missingId;
      }

      return new ComicReadItemPageSlicesEndBinding((ConstraintLayout) rootView, binding_pageArea,
          binding_split, txtSplitLand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
