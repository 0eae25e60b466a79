/*
 * Binds one chapter row: a RelativeLayout root with a cover image, three more image views, a
 * checkable title and an update-time text. Unlike several sibling bindings it offers only the
 * three-argument inflate, so a parent can always be passed for layout params. bind looks the six
 * views up in order and throws, naming the first missing one.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.comic.R;

public final class ComicChapterItemChapterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final AppCompatImageView ivLoginFree;

  @NonNull
  public final AppCompatImageView ivSite;

  /**
   * AppCompatCheckedTextView carries a checked state, so the title can show selection through
   * setChecked and state-based drawables or colors.
   */
  @NonNull
  public final AppCompatCheckedTextView txtTitle;

  @NonNull
  public final TextView txtUpdateAt;

  public ComicChapterItemChapterBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView ivCover, @NonNull AppCompatImageView ivLock,
      @NonNull AppCompatImageView ivLoginFree, @NonNull AppCompatImageView ivSite,
      @NonNull AppCompatCheckedTextView txtTitle, @NonNull TextView txtUpdateAt) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivLock = ivLock;
    this.ivLoginFree = ivLoginFree;
    this.ivSite = ivSite;
    this.txtTitle = txtTitle;
    this.txtUpdateAt = txtUpdateAt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicChapterItemChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent's type build the row's layout
    // params from its layout_ attributes. It also returns the row itself rather than parent.
    View root = inflater.inflate(R.layout.comic_chapter_item_chapter, parent, false);
    if (attachToParent) {
      // True requires a non-null parent; a RecyclerView adds rows itself, so rows created for one
      // must not be attached here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicChapterItemChapterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Lookups run ivCover, ivLock, ivLoginFree, ivSite, txtTitle, txtUpdateAt. If ivLock and
    // txtUpdateAt are both absent, only ivLock is reported, because the first break ends the
    // block.
    missingId: {
      id = R.id.ivCover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivLoginFree;
      AppCompatImageView ivLoginFree = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginFree == null) {
        break missingId;
      }

      id = R.id.ivSite;
      AppCompatImageView ivSite = ViewBindings.findChildViewById(rootView, id);
      if (ivSite == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatCheckedTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUpdateAt;
      TextView txtUpdateAt = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateAt == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ComicChapterItemChapterBinding((RelativeLayout) rootView, ivCover, ivLock,
          ivLoginFree, ivSite, txtTitle, txtUpdateAt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
