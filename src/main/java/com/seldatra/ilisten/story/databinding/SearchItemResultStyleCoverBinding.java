/*
 * Binds the search_item_result_style_cover layout: a wrapping card, a cover image, two text views
 * and a flag view, plus the root exposed under two fields. Only the three-argument inflate exists.
 * It inflates unattached, optionally adds the root to parent, then calls bind. Bind requires all
 * five children and builds the binding only when every one is found.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class SearchItemResultStyleCoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills it with the cast root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CardView cvWrap;

  @NonNull
  public final AppCompatImageView styCover;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vFlag;

  public SearchItemResultStyleCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CardView cvWrap,
      @NonNull AppCompatImageView styCover, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle, @NonNull View vFlag) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cvWrap = cvWrap;
    this.styCover = styCover;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vFlag = vFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemResultStyleCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_item_result_style_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemResultStyleCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before a missing-id check can run. The id variable is still unset at
      // this point, but no break can occur before the first lookup assigns it.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Each lookup sets id first, so a break names the view that failed. For example, if cvWrap
      // and sty_cover resolve but tvSubtitle is missing, the message names tvSubtitle, and tvTitle
      // and vFlag are never searched.
      id = R.id.cvWrap;
      CardView cvWrap = ViewBindings.findChildViewById(rootView, id);
      if (cvWrap == null) {
        break missingId;
      }

      id = R.id.sty_cover;
      AppCompatImageView styCover = ViewBindings.findChildViewById(rootView, id);
      if (styCover == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vFlag;
      // Typed as plain View, so any view kind carrying this id is accepted.
      View vFlag = ViewBindings.findChildViewById(rootView, id);
      if (vFlag == null) {
        break missingId;
      }

      return new SearchItemResultStyleCoverBinding((ConstraintLayout) rootView, contentLayout,
          cvWrap, styCover, tvSubtitle, tvTitle, vFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
