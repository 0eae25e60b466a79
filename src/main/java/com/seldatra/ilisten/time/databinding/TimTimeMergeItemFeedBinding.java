/*
 * Binds the thirteen children of the feed item layout: a Group, two Guidelines, three
 * ShapeableImageViews, two AppCompatImageViews, four text views and a plain View. Only bind is
 * offered, so the caller supplies an inflated view that already contains all of them. The root is
 * kept as a plain View with no cast, so any view type that holds the children is accepted. bind
 * looks the children up one at a time and either builds the holder with all thirteen or throws for
 * the first one that is absent.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.time.R;

public final class TimTimeMergeItemFeedBinding implements ViewBinding {
  /**
   * This is the view passed to bind, stored as given; getRoot returns it unchanged.
   */
  @NonNull
  public final View rootView;

  /**
   * gYear is a ConstraintLayout Group, so changing its visibility applies to the views it
   * references.
   */
  @NonNull
  public final Group gYear;

  /**
   * Guidelines are not drawn; they only serve as anchors for constraints.
   */
  @NonNull
  public final Guideline glPadding;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final ShapeableImageView ivFeedBg;

  @NonNull
  public final ShapeableImageView ivFeedCover;

  @NonNull
  public final ShapeableImageView ivFeedCoverCircle;

  @NonNull
  public final AppCompatImageView ivFeedYear;

  @NonNull
  public final AppCompatTextView txtFeedDate;

  @NonNull
  public final AppCompatTextView txtFeedSubTitle;

  @NonNull
  public final AppCompatTextView txtFeedTitle;

  @NonNull
  public final AppCompatTextView txtFeedYear;

  @NonNull
  public final View viLine;

  @NonNull
  public final AppCompatImageView viType;

  public TimTimeMergeItemFeedBinding(@NonNull View rootView, @NonNull Group gYear,
      @NonNull Guideline glPadding, @NonNull Guideline glRight, @NonNull ShapeableImageView ivFeedBg,
      @NonNull ShapeableImageView ivFeedCover, @NonNull ShapeableImageView ivFeedCoverCircle,
      @NonNull AppCompatImageView ivFeedYear, @NonNull AppCompatTextView txtFeedDate,
      @NonNull AppCompatTextView txtFeedSubTitle, @NonNull AppCompatTextView txtFeedTitle,
      @NonNull AppCompatTextView txtFeedYear, @NonNull View viLine,
      @NonNull AppCompatImageView viType) {
    this.rootView = rootView;
    this.gYear = gYear;
    this.glPadding = glPadding;
    this.glRight = glRight;
    this.ivFeedBg = ivFeedBg;
    this.ivFeedCover = ivFeedCover;
    this.ivFeedCoverCircle = ivFeedCoverCircle;
    this.ivFeedYear = ivFeedYear;
    this.txtFeedDate = txtFeedDate;
    this.txtFeedSubTitle = txtFeedSubTitle;
    this.txtFeedTitle = txtFeedTitle;
    this.txtFeedYear = txtFeedYear;
    this.viLine = viLine;
    this.viType = viType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * bind must receive the view that contains the children, because findChildViewById searches
   * below rootView; passing one of the children instead would miss its siblings.
   */
  @NonNull
  public static TimTimeMergeItemFeedBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order. If gYear is absent, the block is left at once and the error
      // names R.id.gYear.
      id = R.id.gYear;
      Group gYear = ViewBindings.findChildViewById(rootView, id);
      if (gYear == null) {
        break missingId;
      }

      id = R.id.glPadding;
      Guideline glPadding = ViewBindings.findChildViewById(rootView, id);
      if (glPadding == null) {
        break missingId;
      }

      id = R.id.glRight;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.ivFeedBg;
      ShapeableImageView ivFeedBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedBg == null) {
        break missingId;
      }

      id = R.id.ivFeedCover;
      ShapeableImageView ivFeedCover = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedCover == null) {
        break missingId;
      }

      id = R.id.ivFeedCoverCircle;
      ShapeableImageView ivFeedCoverCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedCoverCircle == null) {
        break missingId;
      }

      id = R.id.ivFeedYear;
      AppCompatImageView ivFeedYear = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedYear == null) {
        break missingId;
      }

      id = R.id.txtFeedDate;
      AppCompatTextView txtFeedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedDate == null) {
        break missingId;
      }

      id = R.id.txtFeedSubTitle;
      AppCompatTextView txtFeedSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedSubTitle == null) {
        break missingId;
      }

      id = R.id.txtFeedTitle;
      AppCompatTextView txtFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedTitle == null) {
        break missingId;
      }

      id = R.id.txtFeedYear;
      AppCompatTextView txtFeedYear = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedYear == null) {
        break missingId;
      }

      id = R.id.viLine;
      // viLine is declared as a plain View, so a view of any type with this id satisfies the
      // lookup; only its absence fails.
      View viLine = ViewBindings.findChildViewById(rootView, id);
      if (viLine == null) {
        break missingId;
      }

      id = R.id.viType;
      AppCompatImageView viType = ViewBindings.findChildViewById(rootView, id);
      if (viType == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups succeeded, so every field of the holder is
      // non-null, as its annotations state.
      return new TimTimeMergeItemFeedBinding(rootView, gYear, glPadding, glRight, ivFeedBg,
          ivFeedCover, ivFeedCoverCircle, ivFeedYear, txtFeedDate, txtFeedSubTitle, txtFeedTitle,
          txtFeedYear, viLine, viType);
    }
    // id still holds the last id tried, which is the missing one. For example, if ivFeedYear is
    // absent after six successful lookups, the message names the ivFeedYear resource and the
    // remaining six children are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
