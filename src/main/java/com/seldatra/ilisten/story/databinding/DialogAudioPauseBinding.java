/*
 * Gathers the views of the dialog_audio_pause layout into one object so callers reach them as
 * fields. Either inflate overload builds the tree and hands its root to bind, which looks up each
 * required child by id, stops at the first absent one, and passes every view to the constructor.
 * All fields are final and set once in that constructor.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class DialogAudioPauseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cvPauseContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivContent;

  /**
   * Same object as rootView: bind puts the cast root itself into this slot instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvTitle;

  public DialogAudioPauseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPauseContent, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivContent, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView tvBuy, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvPauseContent = cvPauseContent;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.contentLayout = contentLayout;
    this.tvBuy = tvBuy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioPauseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can make layout params that suit it, but attach is
    // false so the returned view is the layout root rather than the parent. Adding it is then done
    // by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_audio_pause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioPauseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves id naming the first missing
    // view. For example, if cv_pause_content is found but iv_close is not, the exception names
    // iv_close and no later view is searched.
    missingId: {
      id = R.id.cv_pause_content;
      CardView cvPauseContent = ViewBindings.findChildViewById(rootView, id);
      if (cvPauseContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_content;
      AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAudioPauseBinding((ConstraintLayout) rootView, cvPauseContent, ivClose,
          ivContent, contentLayout, tvBuy, tvTitle);
    }
    // Reached only by a break; turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
