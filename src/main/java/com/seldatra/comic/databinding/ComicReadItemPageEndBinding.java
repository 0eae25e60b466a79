/*
 * Binds the last-page item layout, which embeds two nested layouts and a landscape split text.
 * inflate loads the layout and calls bind. bind finds the areaPage and split child views by id and
 * turns each into its own binding through that class's bind method. It then resolves txtSplitLand
 * and builds the holder. A missing id anywhere, including inside a nested bind, ends construction
 * with an exception.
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

public final class ComicReadItemPageEndBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A nested holder whose own root is the areaPage child, not this layout's root.
   */
  @NonNull
  public final ComicReadItemPageBinding areaPage;

  @NonNull
  public final ComicReadItemPageSplitBinding split;

  @NonNull
  public final AppCompatTextView txtSplitLand;

  public ComicReadItemPageEndBinding(@NonNull ConstraintLayout root,
      @NonNull ComicReadItemPageBinding areaPage, @NonNull ComicReadItemPageSplitBinding split,
      @NonNull AppCompatTextView txtSplitLand) {
    this.rootLayout = root;
    this.areaPage = areaPage;
    this.split = split;
    this.txtSplitLand = txtSplitLand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ComicReadItemPageEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; the addView branch needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.comic_read_item_page_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReadItemPageEndBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Order matters: areaPage is found and fully bound before split is looked up. If the page
    // image is missing inside areaPage, the nested bind throws with ivPage's id, and split and
    // txtSplitLand are never checked.
    missingId: {
      id = R.id.areaPage;
      View areaPage = ViewBindings.findChildViewById(rootView, id);
      if (areaPage == null) {
        break missingId;
      }
      // Failures inside the nested bind throw directly and are not routed through this method's
      // labeled break, so they report the nested view's id, not areaPage.
      ComicReadItemPageBinding areaPageBinding = ComicReadItemPageBinding.bind(areaPage);

      id = R.id.split;
      View split = ViewBindings.findChildViewById(rootView, id);
      if (split == null) {
        break missingId;
      }
      // The split child is handed to that binding's bind, and whatever it returns is stored; any
      // error it raises likewise escapes this method unchanged.
      ComicReadItemPageSplitBinding splitBinding = ComicReadItemPageSplitBinding.bind(split);

      id = R.id.txtSplitLand;
      AppCompatTextView txtSplitLand = ViewBindings.findChildViewById(rootView, id);
      if (txtSplitLand == null) {
        break missingId;
      }

      // The root cast runs last, after both nested binds have succeeded.
      return new ComicReadItemPageEndBinding((ConstraintLayout) rootView, areaPageBinding,
          splitBinding, txtSplitLand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
