/*
 * Binds the story_ai_dialog layout: a close image, a nested ConstraintLayout named dlgContent, a
 * title image, and content and hint text views. Both inflate overloads reach bind, which finds the
 * five children in a fixed order and builds the binding only when all are present. getRoot returns
 * the outer ConstraintLayout, which is a different view from dlgContent.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.content.R;

public final class StoryAiDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnTipsClose;

  @NonNull
  public final ConstraintLayout dlgContent;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final AppCompatTextView txtContent;

  @NonNull
  public final AppCompatTextView txtHint;

  public StoryAiDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnTipsClose, @NonNull ConstraintLayout dlgContent,
      @NonNull AppCompatImageView ivTitle, @NonNull AppCompatTextView txtContent,
      @NonNull AppCompatTextView txtHint) {
    this.rootView = rootView;
    this.btnTipsClose = btnTipsClose;
    this.dlgContent = dlgContent;
    this.ivTitle = ivTitle;
    this.txtContent = txtContent;
    this.txtHint = txtHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryAiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the dialog view detached and without a parent, leaving it to the caller to place the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryAiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout parameters. Attaching is a separate step that
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.story_ai_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryAiDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run btnTipsClose, dlgContent, ivTitle, txtContent, txtHint. id always holds the
      // one being searched, so a break reports the first absent view.
      id = R.id.btnTipsClose;
      AppCompatImageView btnTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTipsClose == null) {
        break missingId;
      }

      id = R.id.dlgContent;
      // dlgContent is found by id under the root like any other child, so it must carry its own id
      // and not be the root itself.
      ConstraintLayout dlgContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgContent == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.txtContent;
      AppCompatTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtHint;
      AppCompatTextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      // Only the outer root is cast here. It must be a ConstraintLayout or a ClassCastException is
      // thrown.
      return new StoryAiDialogBinding((ConstraintLayout) rootView, btnTipsClose, dlgContent, ivTitle,
          txtContent, txtHint);
    }
    // For instance, a layout without txtHint produces a message ending in id/txtHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
