/*
 * Gives typed access to the views of the tim_view_time_head layout: four guidelines, a
 * RecyclerView, an image, a title and a background view, with the ConstraintLayout root exposed
 * twice. inflate always hands its result to bind. bind looks up each child by id in a fixed order
 * and throws an exception naming the first one it could not find. topBgWrap is not looked up: it
 * is the root itself, so rootView and topBgWrap always refer to one object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;

public final class TimViewTimeHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline gdlBottom;

  @NonNull
  public final Guideline gdlLeft;

  @NonNull
  public final Guideline gdlSpace;

  @NonNull
  public final Guideline gdlTop;

  /**
   * The RecyclerView found under the id hscrSummary; the field name does not match the id.
   */
  @NonNull
  public final RecyclerView summaryList;

  @NonNull
  public final AppCompatImageView topBackground;

  /**
   * The same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout topBgWrap;

  @NonNull
  public final AppCompatTextView topTitle;

  @NonNull
  public final View vTopBg;

  public TimViewTimeHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gdlBottom, @NonNull Guideline gdlLeft, @NonNull Guideline gdlSpace,
      @NonNull Guideline gdlTop, @NonNull RecyclerView summaryList,
      @NonNull AppCompatImageView topBackground, @NonNull ConstraintLayout topBgWrap,
      @NonNull AppCompatTextView topTitle, @NonNull View vTopBg) {
    this.rootView = rootView;
    this.gdlBottom = gdlBottom;
    this.gdlLeft = gdlLeft;
    this.gdlSpace = gdlSpace;
    this.gdlTop = gdlTop;
    this.summaryList = summaryList;
    this.topBackground = topBackground;
    this.topBgWrap = topBgWrap;
    this.topTitle = topTitle;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimViewTimeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself, while a non-null parent still provides
    // layout params.
    View root = inflater.inflate(R.layout.tim_view_time_head, parent, false);
    // Attaching is done by hand, and only on request; this case requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimViewTimeHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup first stores its id, so after a break id names the first missing view. If
    // gdl_top and vTopBg were both absent, only gdl_top would be reported.
    missingId: {
      id = R.id.gdl_bottom;
      Guideline gdlBottom = ViewBindings.findChildViewById(rootView, id);
      if (gdlBottom == null) {
        break missingId;
      }

      id = R.id.gdl_left;
      Guideline gdlLeft = ViewBindings.findChildViewById(rootView, id);
      if (gdlLeft == null) {
        break missingId;
      }

      id = R.id.gdl_space;
      Guideline gdlSpace = ViewBindings.findChildViewById(rootView, id);
      if (gdlSpace == null) {
        break missingId;
      }

      id = R.id.gdl_top;
      Guideline gdlTop = ViewBindings.findChildViewById(rootView, id);
      if (gdlTop == null) {
        break missingId;
      }

      // Besides hscrSummary, the ids ivTopBg and txtTopTitle also fill fields with other names:
      // topBackground and topTitle.
      id = R.id.hscrSummary;
      RecyclerView summaryList = ViewBindings.findChildViewById(rootView, id);
      if (summaryList == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      AppCompatImageView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // This step has no lookup and no null check, so it can never cause a missing-id error. It
      // fails only with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout topBgWrap = (ConstraintLayout) rootView;

      id = R.id.txtTopTitle;
      AppCompatTextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.vTopBg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // rootView and topBgWrap receive the same cast root, so both fields hold one object.
      return new TimViewTimeHeadBinding((ConstraintLayout) rootView, gdlBottom, gdlLeft, gdlSpace,
          gdlTop, summaryList, topBackground, topBgWrap, topTitle, vTopBg);
    }
    // Turns the remembered id into its resource name so the exception text shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
