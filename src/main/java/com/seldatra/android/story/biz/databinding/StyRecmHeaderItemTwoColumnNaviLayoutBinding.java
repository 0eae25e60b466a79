/*
 * Binds the two-column navigation header item: a ConstraintLayout root holding a cover image found
 * by sty_cover and a title TextView found by sty_title. Both inflate overloads reach bind. bind
 * finds cover first and then title, and throws NullPointerException naming the first id it cannot
 * resolve, so a stale layout fails at bind time.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.story.biz.R;

public final class StyRecmHeaderItemTwoColumnNaviLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final TextView title;

  public StyRecmHeaderItemTwoColumnNaviLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyRecmHeaderItemTwoColumnNaviLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the caller must add the returned root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyRecmHeaderItemTwoColumnNaviLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned root as this item;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.sty_recm_header_item_two_column_navi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyRecmHeaderItemTwoColumnNaviLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      id = R.id.sty_cover;
      // findChildViewById searches the root's children, so a root that is not a ViewGroup gives
      // null here and the error names sty_cover.
      AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.sty_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new StyRecmHeaderItemTwoColumnNaviLayoutBinding((ConstraintLayout) rootView, cover,
          title);
    }
    // For example, if sty_cover resolves but sty_title does not, id still holds sty_title and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
