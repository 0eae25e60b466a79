/*
 * Binds the tim_detail_dialog_game_tips layout to typed final fields: an outer ConstraintLayout
 * root with a close button, an inner content ConstraintLayout, three images and two text views.
 * The images are found under the ivBookTips1 to ivBookTips3 ids, and the close, content and text
 * views use the same btnTips/dlgContent/txtTips id names as the book tips binding. inflate builds
 * the tree and hands its root to bind, which checks each child in turn and throws on the first one
 * absent.
 */
package com.seldatra.ilisten.time.databinding;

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

import com.seldatra.ilisten.time.R;

public final class TimDetailDialogGameTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Assigns the given views without checking them; bind is the path that guarantees they come from
   * one inflated root.
   */
  public TimDetailDialogGameTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout dialogContent,
      @NonNull AppCompatImageView image1, @NonNull AppCompatImageView image2,
      @NonNull AppCompatImageView image3, @NonNull AppCompatTextView contentText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogContent = dialogContent;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the outer root, not the inner dialogContent.
    return rootView;
  }

  @NonNull
  public static TimDetailDialogGameTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the root's layout_ attributes are dropped because no parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimDetailDialogGameTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by inflate itself (false), so the returned view is the layout
    // root; parent, if present, only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.tim_detail_dialog_game_tips, parent, false);
    // A true flag with a null parent throws at addView, so a parent is required whenever attaching
    // is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimDetailDialogGameTipsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Order of checks sets which id the message reports when several are missing: btnTipsClose
      // is tried first and txtTipsTitle last.
      id = R.id.btnTipsClose;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dlgContent;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // Although this layout has three images, they are looked up under the ivBookTips ids; a
      // rename in the XML has to keep these names or bind throws.
      id = R.id.ivBookTips1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.ivBookTips2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.ivBookTips3;
      AppCompatImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.txtTipsContent;
      AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.txtTipsTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a different root type
      // throws ClassCastException here.
      return new TimDetailDialogGameTipsBinding((ConstraintLayout) rootView, closeButton,
          dialogContent, image1, image2, image3, contentText, titleText);
    }
    // id holds the lookup that broke out of the block, so the message names exactly one missing
    // view, even when more are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
