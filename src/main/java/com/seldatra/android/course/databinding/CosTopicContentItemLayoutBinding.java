/*
 * Binds a topic content item: a ConstraintLayout root with a cover image, a description, a tag
 * image, a title and a type icon. Both inflate overloads expand the layout resource and route the
 * root through bind. bind resolves each child by id and returns the binding only when all five
 * exist. Otherwise it throws a NullPointerException carrying the first missing id's resource name.
 */
package com.seldatra.android.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.android.course.R;

public final class CosTopicContentItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final TextView description;

  @NonNull
  public final ShapeableImageView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView typeTag;

  public CosTopicContentItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cover, @NonNull TextView description,
      @NonNull ShapeableImageView tag, @NonNull TextView title, @NonNull ImageView typeTag) {
    this.rootView = rootView;
    this.cover = cover;
    this.description = description;
    this.tag = tag;
    this.title = title;
    this.typeTag = typeTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosTopicContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and never attaches, so the root gets no parent layout
    // params and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CosTopicContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, false still applies the parent's layout params. Attaching happens
    // through addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cos_topic_content_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosTopicContentItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // Lookups run in the order cover, description, tag, title, type icon, and id tracks the
    // current one. For example, if sty_cover and sty_desc exist but sty_tag does not, the
    // exception names sty_tag and the later ids are never tried.
    missingId: {
      id = R.id.sty_cover;
      // findChildViewById is generic, so the ShapeableImageView type is checked only when its
      // result is assigned. A view of another type under this id throws ClassCastException instead
      // of the missing-view error.
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.sty_desc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.sty_tag;
      ShapeableImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.sty_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type_tag;
      ImageView typeTag = ViewBindings.findChildViewById(rootView, id);
      if (typeTag == null) {
        break missingId;
      }

      return new CosTopicContentItemLayoutBinding((ConstraintLayout) rootView, cover, description,
          tag, title, typeTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
