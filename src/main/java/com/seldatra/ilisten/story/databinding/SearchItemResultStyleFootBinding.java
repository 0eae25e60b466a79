/*
 * Wraps the search result foot layout, holding its ConstraintLayout root and the summary text view
 * so callers can reach them without repeated lookups. Callers either inflate the layout through
 * inflate, which ends in bind, or pass an existing view straight to bind. In both cases bind
 * resolves the child and fails at once when it is absent.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class SearchItemResultStyleFootBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvSummary;

  public SearchItemResultStyleFootBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvSummary) {
    this.rootView = rootView;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemResultStyleFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when the caller asks to attach, so
    // parent only supplies layout params here and the root is added by hand below. Calling with
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.search_item_result_style_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemResultStyleFootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSummary;
      AppCompatTextView tvSummary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      return new SearchItemResultStyleFootBinding((ConstraintLayout) rootView, tvSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
