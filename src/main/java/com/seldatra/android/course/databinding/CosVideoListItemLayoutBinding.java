/*
 * Binds a video list item: a ConstraintLayout root with a card, a cover, a description, a tag, a
 * title and a video sign icon. inflate expands the layout resource and passes the root to bind.
 * bind looks up all six children by id in a fixed order. It returns the binding only if every
 * child is present, and otherwise throws naming the first absent id.
 */
package com.seldatra.android.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.course.R;

public final class CosVideoListItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView videoSignIcon;

  public CosVideoListItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull AppCompatImageView cover, @NonNull TextView description,
      @NonNull AppCompatImageView tag, @NonNull TextView title,
      @NonNull AppCompatImageView videoSignIcon) {
    this.rootView = rootView;
    this.card = card;
    this.cover = cover;
    this.description = description;
    this.tag = tag;
    this.title = title;
    this.videoSignIcon = videoSignIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosVideoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; false defers attaching to addView below. That
    // call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cos_video_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosVideoListItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // Each step stores its id before the lookup, so a break reports exactly that view. For
    // example, if sty_card, sty_cover and sty_desc resolve but sty_tag does not, the message names
    // sty_tag and the title and sign icon are skipped.
    missingId: {
      id = R.id.sty_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.sty_cover;
      // The three image children are typed AppCompatImageView, so a view of an incompatible class
      // under one of these ids throws ClassCastException at the assignment.
      AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.sty_desc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.sty_tag;
      AppCompatImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.sty_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sty_video_sign_iv;
      AppCompatImageView videoSignIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoSignIcon == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a missing child is reported
      // before a wrong root type would be.
      return new CosVideoListItemLayoutBinding((ConstraintLayout) rootView, card, cover, description,
          tag, title, videoSignIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
