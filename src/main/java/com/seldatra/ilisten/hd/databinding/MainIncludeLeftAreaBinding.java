/*
 * Holds typed references to the views of a ConstraintLayout-rooted area: several image views, four
 * radio buttons, a text view, a RadioGroup, a Space and two further image views. The binding can
 * only be built through bind on an already inflated root. bind searches thirteen children by id in
 * a fixed order and throws on the first one absent. rootView and clBaseLayout both refer to that
 * same root view.
 */
package com.seldatra.ilisten.hd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.hd.R;

public final class MainIncludeLeftAreaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView app1;

  @NonNull
  public final AppCompatRadioButton app2;

  @NonNull
  public final AppCompatRadioButton app3;

  @NonNull
  public final AppCompatTextView app4;

  @NonNull
  public final AppCompatRadioButton app5;

  @NonNull
  public final AppCompatRadioButton app6;

  /**
   * app7 is typed as a plain View, so a view of any class carrying that id satisfies the lookup.
   */
  @NonNull
  public final View app7;

  @NonNull
  public final AppCompatImageView app8;

  @NonNull
  public final AppCompatImageView app9;

  @NonNull
  public final ShapeableImageView shapeableImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Space centerX;

  /**
   * This is the same object as rootView, because bind assigns both from the single root it
   * receives.
   */
  @NonNull
  public final ConstraintLayout clBaseLayout;

  @NonNull
  public final RadioGroup rgTabUp;

  public MainIncludeLeftAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView app1, @NonNull AppCompatRadioButton app2,
      @NonNull AppCompatRadioButton app3, @NonNull AppCompatTextView app4,
      @NonNull AppCompatRadioButton app5, @NonNull AppCompatRadioButton app6, @NonNull View app7,
      @NonNull AppCompatImageView app8, @NonNull AppCompatImageView app9,
      @NonNull ShapeableImageView shapeableImageView, @NonNull ImageView imageView,
      @NonNull Space centerX, @NonNull ConstraintLayout clBaseLayout,
      @NonNull RadioGroup rgTabUp) {
    this.rootView = rootView;
    this.app1 = app1;
    this.app2 = app2;
    this.app3 = app3;
    this.app4 = app4;
    this.app5 = app5;
    this.app6 = app6;
    this.app7 = app7;
    this.app8 = app8;
    this.app9 = app9;
    this.shapeableImageView = shapeableImageView;
    this.imageView = imageView;
    this.centerX = centerX;
    this.clBaseLayout = clBaseLayout;
    this.rgTabUp = rgTabUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The caller supplies a view inflated elsewhere. It must be a ConstraintLayout that contains
   * every id listed below, or bind throws.
   */
  @NonNull
  public static MainIncludeLeftAreaBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first null result breaks out of this block with id still set to that view's id. For
    // example, if app3 is absent, the message names app3, and app4 through rg_tab_up are never
    // searched.
    missingId: {
      id = R.id.app1;
      AppCompatImageView app1 = ViewBindings.findChildViewById(rootView, id);
      if (app1 == null) {
        break missingId;
      }

      id = R.id.app2;
      AppCompatRadioButton app2 = ViewBindings.findChildViewById(rootView, id);
      if (app2 == null) {
        break missingId;
      }

      id = R.id.app3;
      AppCompatRadioButton app3 = ViewBindings.findChildViewById(rootView, id);
      if (app3 == null) {
        break missingId;
      }

      id = R.id.app4;
      AppCompatTextView app4 = ViewBindings.findChildViewById(rootView, id);
      if (app4 == null) {
        break missingId;
      }

      id = R.id.app5;
      AppCompatRadioButton app5 = ViewBindings.findChildViewById(rootView, id);
      if (app5 == null) {
        break missingId;
      }

      id = R.id.app6;
      AppCompatRadioButton app6 = ViewBindings.findChildViewById(rootView, id);
      if (app6 == null) {
        break missingId;
      }

      id = R.id.app7;
      View app7 = ViewBindings.findChildViewById(rootView, id);
      if (app7 == null) {
        break missingId;
      }

      id = R.id.app8;
      AppCompatImageView app8 = ViewBindings.findChildViewById(rootView, id);
      if (app8 == null) {
        break missingId;
      }

      id = R.id.app9;
      AppCompatImageView app9 = ViewBindings.findChildViewById(rootView, id);
      if (app9 == null) {
        break missingId;
      }

      // This lookup and the next use literal numeric ids instead of R.id constants. If either view
      // is missing, getResourceName still turns the number into a readable name for the message.
      id = 2131362648;
      ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView == null) {
        break missingId;
      }

      id = 2131362784;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.centerX;
      Space centerX = ViewBindings.findChildViewById(rootView, id);
      if (centerX == null) {
        break missingId;
      }

      // The root itself becomes clBaseLayout without any lookup, so it can never be the view
      // reported as missing. The cast runs before rg_tab_up is searched, so a root that is not a
      // ConstraintLayout fails here with ClassCastException instead of producing a missing-view
      // report.
      ConstraintLayout clBaseLayout = (ConstraintLayout) rootView;

      id = R.id.rg_tab_up;
      RadioGroup rgTabUp = ViewBindings.findChildViewById(rootView, id);
      if (rgTabUp == null) {
        break missingId;
      }

      return new MainIncludeLeftAreaBinding((ConstraintLayout) rootView, app1, app2, app3, app4,
          app5, app6, app7, app8, app9, shapeableImageView, imageView, centerX, clBaseLayout,
          rgTabUp);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message identifies
    // exactly which layout child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
