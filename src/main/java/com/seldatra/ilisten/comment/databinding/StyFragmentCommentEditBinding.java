/*
 * Binds the comment editing screen: a ConstraintLayout root with a submit button, a text input, a
 * content container, a title, a length label, a rating bar, a result label and a
 * DrawableCenterTextView caution label. inflate builds sty_fragment_comment_edit and passes the
 * result to bind, which is the only method that looks the eight views up by id. bind checks them
 * one by one in declaration order and throws a NullPointerException naming the first missing id,
 * so a returned binding never holds a null view.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.comment.R;
import com.seldatra.ilisten.base.widget.DrawableCenterTextView;

public final class StyFragmentCommentEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView submitButton;

  /**
   * Filled from R.id.comment_content; bind finds it anywhere under rootView, whether or not it
   * lies inside contentContainer.
   */
  @NonNull
  public final AppCompatEditText contentInput;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView lengthText;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final DrawableCenterTextView speakCautionText;

  /**
   * Takes views that are already resolved and stores them unchanged; calling it directly skips the
   * null checks that bind performs.
   */
  public StyFragmentCommentEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView submitButton, @NonNull AppCompatEditText contentInput,
      @NonNull ConstraintLayout contentContainer, @NonNull AppCompatTextView titleText,
      @NonNull TextView lengthText, @NonNull AppCompatRatingBar ratingBar,
      @NonNull TextView resultText, @NonNull DrawableCenterTextView speakCautionText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.contentInput = contentInput;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.lengthText = lengthText;
    this.ratingBar = ratingBar;
    this.resultText = resultText;
    this.speakCautionText = speakCautionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyFragmentCommentEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no container is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyFragmentCommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so root is the layout root rather than
    // the parent, and bind must receive the layout root.
    View root = inflater.inflate(R.layout.sty_fragment_comment_edit, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which therefore requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyFragmentCommentEditBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path knows which id failed.
    int id;
    missingId: {
      id = R.id.btnCommentSubmit;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.comment_content;
      AppCompatEditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.comment_edit_content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.comment_edit_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.comment_len;
      TextView lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.comment_rate;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtCommentResult;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.txtSpeakCaution;
      // findChildViewById is generic and its result is cast at this assignment, so a view of
      // another class carrying this id throws ClassCastException here.
      DrawableCenterTextView speakCautionText = ViewBindings.findChildViewById(rootView, id);
      if (speakCautionText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new StyFragmentCommentEditBinding((ConstraintLayout) rootView, submitButton,
          contentInput, contentContainer, titleText, lengthText, ratingBar, resultText,
          speakCautionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
