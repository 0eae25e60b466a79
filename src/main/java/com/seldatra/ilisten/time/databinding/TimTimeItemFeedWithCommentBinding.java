/*
 * Binds an inflated feed item layout that has a comment background, a rating bar and a comment
 * text to typed final fields, so callers reach those children without repeated lookups. inflate
 * builds the view tree and hands its root to bind, which finds the three children, casts the root
 * to ConstraintLayout and returns one holder. bind can also be called directly on a view that is
 * already inflated. A missing child stops construction with a NullPointerException that names it.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;

public final class TimTimeItemFeedWithCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCommentBg;

  @NonNull
  public final AppCompatRatingBar rbRate;

  @NonNull
  public final AppCompatTextView txtComment;

  public TimTimeItemFeedWithCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommentBg, @NonNull AppCompatRatingBar rbRate,
      @NonNull AppCompatTextView txtComment) {
    // The fields are final and set once, so a binding stays tied to the views it was built from,
    // and binding other views needs a new instance.
    this.rootView = rootView;
    this.clCommentBg = clCommentBg;
    this.rbRate = rbRate;
    this.txtComment = txtComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimTimeItemFeedWithCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately below, so the returned root is the item itself. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.tim_time_item_feed_with_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimTimeItemFeedWithCommentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.clCommentBg;
      ConstraintLayout clCommentBg = ViewBindings.findChildViewById(rootView, id);
      if (clCommentBg == null) {
        break missingId;
      }

      id = R.id.rbRate;
      AppCompatRatingBar rbRate = ViewBindings.findChildViewById(rootView, id);
      if (rbRate == null) {
        break missingId;
      }

      id = R.id.txtComment;
      AppCompatTextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      return new TimTimeItemFeedWithCommentBinding((ConstraintLayout) rootView, clCommentBg, rbRate,
          txtComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
