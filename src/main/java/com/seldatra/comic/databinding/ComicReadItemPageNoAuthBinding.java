/*
 * Binds the no-auth page item layout, which wraps one nested page binding under a ConstraintLayout
 * root. inflate loads the layout and passes its root to bind. bind finds the areaPage child and
 * hands it to ComicReadItemPageBinding.bind, so the returned holder exposes the page image through
 * areaPage.ivPage. A missing areaPage, or a missing image inside it, ends construction with an
 * exception naming that id.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;

/**
 * Item Page NoAuth Layout
 */
public final class ComicReadItemPageNoAuthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Nested holder rooted at the areaPage child. Its rootLayout is that child, which is separate
   * from this binding's own rootLayout.
   */
  @NonNull
  public final ComicReadItemPageBinding areaPage;

  public ComicReadItemPageNoAuthBinding(@NonNull ConstraintLayout root,
      @NonNull ComicReadItemPageBinding areaPage) {
    this.rootLayout = root;
    this.areaPage = areaPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ComicReadItemPageNoAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching through addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.comic_read_item_page_no_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReadItemPageNoAuthBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.areaPage;
      View areaPage = ViewBindings.findChildViewById(rootView, id);
      if (areaPage == null) {
        break missingId;
      }
      // The nested bind throws on its own if ivPage is absent, so that error names ivPage and not
      // areaPage, and it skips this method's labeled break.
      ComicReadItemPageBinding areaPageBinding = ComicReadItemPageBinding.bind(areaPage);

      // The root cast runs after the nested bind, so a missing page image is reported before a
      // wrong root type.
      return new ComicReadItemPageNoAuthBinding((ConstraintLayout) rootView, areaPageBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
