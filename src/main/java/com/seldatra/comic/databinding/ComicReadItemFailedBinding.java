/*
 * Binds the failed-item layout used while reading: a background view, a content container, a
 * progress bar, a refresh icon and a failure text, all under a ConstraintLayout root. The inflate
 * overloads load the layout and pass its root to bind. bind casts the root first, resolves the
 * five children in order and builds the holder, or throws with the name of the first missing id.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;

public final class ComicReadItemFailedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the cast root for both; changes made
   * through one are seen through the other.
   */
  @NonNull
  public final ConstraintLayout failedRoot;

  @NonNull
  public final View clFailedBg;

  @NonNull
  public final ConstraintLayout clFailedContent;

  @NonNull
  public final ContentLoadingProgressBar icRefresh;

  @NonNull
  public final AppCompatImageView ivRefresh;

  @NonNull
  public final AppCompatTextView txtFailed;

  public ComicReadItemFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout failedRoot, @NonNull View clFailedBg,
      @NonNull ConstraintLayout clFailedContent,
      @NonNull ContentLoadingProgressBar icRefresh, @NonNull AppCompatImageView ivRefresh,
      @NonNull AppCompatTextView txtFailed) {
    this.rootView = rootView;
    this.failedRoot = failedRoot;
    this.clFailedBg = clFailedBg;
    this.clFailedContent = clFailedContent;
    this.icRefresh = icRefresh;
    this.ivRefresh = ivRefresh;
    this.txtFailed = txtFailed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReadItemFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must place getRoot() in a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicReadItemFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; the addView branch below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.comic_read_item_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReadItemFailedBinding bind(@NonNull View view) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked, unlike the sibling bindings that cast
      // last.
      ConstraintLayout rootView = (ConstraintLayout) view;
      // id is set before each lookup. If clFailedBg and clFailedContent are found but icRefresh is
      // not, id is R.id.icRefresh when the block breaks, and ivRefresh and txtFailed are never
      // looked up.
      id = R.id.clFailedBg;
      View clFailedBg = ViewBindings.findChildViewById(view, id);
      if (clFailedBg == null) {
        break missingId;
      }

      id = R.id.clFailedContent;
      ConstraintLayout clFailedContent = ViewBindings.findChildViewById(view, id);
      if (clFailedContent == null) {
        break missingId;
      }

      id = R.id.icRefresh;
      // The generic lookup casts to ContentLoadingProgressBar at this assignment; a child with
      // this id of another type throws ClassCastException instead of being reported as missing.
      ContentLoadingProgressBar icRefresh = ViewBindings.findChildViewById(view, id);
      if (icRefresh == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      AppCompatImageView ivRefresh = ViewBindings.findChildViewById(view, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.txtFailed;
      AppCompatTextView txtFailed = ViewBindings.findChildViewById(view, id);
      if (txtFailed == null) {
        break missingId;
      }

      // rootView fills both root parameters, which is why failedRoot and rootView are the same
      // object.
      return new ComicReadItemFailedBinding(rootView, rootView, clFailedBg, clFailedContent,
          icRefresh, ivRefresh, txtFailed);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
