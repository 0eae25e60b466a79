/*
 * Binds the search_item_result_style_chapter layout, exposing its root, the clChapterTrg image and
 * the tvContent text as final fields. Only the three-argument inflate exists. It inflates
 * unattached, adds the root to parent when asked, then calls bind. Bind requires both children and
 * names the first missing one in the exception it throws.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class SearchItemResultStyleChapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView clChapterTrg;

  @NonNull
  public final AppCompatTextView tvContent;

  public SearchItemResultStyleChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView clChapterTrg, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.clChapterTrg = clChapterTrg;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemResultStyleChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_item_result_style_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemResultStyleChapterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order with id set beforehand. For example, if clChapterTrg is absent
    // the exception names clChapterTrg even when tvContent is also missing, because the break
    // skips the second lookup.
    missingId: {
      id = R.id.clChapterTrg;
      AppCompatImageView clChapterTrg = ViewBindings.findChildViewById(rootView, id);
      if (clChapterTrg == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new SearchItemResultStyleChapterBinding((ConstraintLayout) rootView, clChapterTrg,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
