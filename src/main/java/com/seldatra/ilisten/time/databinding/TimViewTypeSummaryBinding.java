/*
 * Gives typed access to the type-summary layout: its root ConstraintLayout, two guidelines, four
 * cover images, a plain view and two text views. inflate creates the tree from
 * R.layout.tim_view_type_summary, optionally adds it to parent, and passes it to bind. bind
 * resolves the nine children one by one in field order. It constructs the binding only when none
 * is missing, so all fields are non-null on any returned instance.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.time.R;

public final class TimViewTypeSummaryBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final ShapeableImageView ivCover1;

  @NonNull
  public final ShapeableImageView ivCover2;

  @NonNull
  public final ShapeableImageView ivCover3;

  @NonNull
  public final ShapeableImageView ivCover4;

  /**
   * Typed only as View, so callers get no image-specific methods from it even though its id is
   * iv_def.
   */
  @NonNull
  public final View ivDef;

  @NonNull
  public final AppCompatTextView txtSmyMore;

  @NonNull
  public final AppCompatTextView txtSmyTitle;

  public TimViewTypeSummaryBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout root, @NonNull Guideline glLeft,
      @NonNull Guideline glRight, @NonNull ShapeableImageView ivCover1,
      @NonNull ShapeableImageView ivCover2, @NonNull ShapeableImageView ivCover3,
      @NonNull ShapeableImageView ivCover4, @NonNull View ivDef,
      @NonNull AppCompatTextView txtSmyMore, @NonNull AppCompatTextView txtSmyTitle) {
    this.root = root;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivCover3 = ivCover3;
    this.ivCover4 = ivCover4;
    this.ivDef = ivDef;
    this.txtSmyMore = txtSmyMore;
    this.txtSmyTitle = txtSmyTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimViewTypeSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params here because attach is false; attaching
    // is left to the addView call below.
    View root = inflater.inflate(R.layout.tim_view_type_summary, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimViewTypeSummaryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still
    // holding the missing view's id. For example, if ivCover3 is absent, id equals R.id.ivCover3
    // and ivCover4 onward are never looked up.
    missingId: {
      id = R.id.gl_left;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.gl_right;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      ShapeableImageView ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.ivCover2;
      ShapeableImageView ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.ivCover3;
      ShapeableImageView ivCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover3 == null) {
        break missingId;
      }

      id = R.id.ivCover4;
      ShapeableImageView ivCover4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover4 == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type with this id satisfies it.
      id = R.id.iv_def;
      View ivDef = ViewBindings.findChildViewById(rootView, id);
      if (ivDef == null) {
        break missingId;
      }

      id = R.id.txtSmyMore;
      AppCompatTextView txtSmyMore = ViewBindings.findChildViewById(rootView, id);
      if (txtSmyMore == null) {
        break missingId;
      }

      id = R.id.txtSmyTitle;
      AppCompatTextView txtSmyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSmyTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast requires the layout root to
      // be a ConstraintLayout.
      return new TimViewTypeSummaryBinding((ConstraintLayout) rootView, glLeft, glRight, ivCover1,
          ivCover2, ivCover3, ivCover4, ivDef, txtSmyMore, txtSmyTitle);
    }
    // The numeric id is converted back to its resource name so the exception message names the
    // view, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
