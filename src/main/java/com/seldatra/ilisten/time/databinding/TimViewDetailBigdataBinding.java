/*
 * Gives typed access to the ten child views of the tim_view_detail_bigdata layout, so callers read
 * fields instead of repeating id lookups. Callers can inflate the layout with inflate, which
 * always ends in bind, or pass an existing root straight to bind. bind finds each child in a fixed
 * order. It either builds the holder with every reference filled or throws an exception naming the
 * first id it could not find, so an instance made through bind never holds a null view.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.seldatra.ilisten.time.R;

public final class TimViewDetailBigdataBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout of the layout. bind casts the view it receives to this type, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat areaBigDataRadio;

  @NonNull
  public final ConstraintLayout areaBigDataRadioWrap;

  @NonNull
  public final Barrier barrierRate;

  @NonNull
  public final FlexboxLayout fblBarChart;

  @NonNull
  public final AppCompatRatingBar rbBigDataRate;

  @NonNull
  public final AppCompatTextView txtBigDataRate;

  @NonNull
  public final AppCompatTextView txtBigDataTitle;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final AppCompatTextView txtSameAge;

  @NonNull
  public final View vLine;

  /**
   * Stores the references exactly as given and checks nothing, so code that calls this directly
   * instead of going through bind must supply matching views itself.
   */
  public TimViewDetailBigdataBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat areaBigDataRadio,
      @NonNull ConstraintLayout areaBigDataRadioWrap, @NonNull Barrier barrierRate,
      @NonNull FlexboxLayout fblBarChart, @NonNull AppCompatRatingBar rbBigDataRate,
      @NonNull AppCompatTextView txtBigDataRate, @NonNull AppCompatTextView txtBigDataTitle,
      @NonNull AppCompatTextView txtError, @NonNull AppCompatTextView txtSameAge,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.areaBigDataRadio = areaBigDataRadio;
    this.areaBigDataRadioWrap = areaBigDataRadioWrap;
    this.barrierRate = barrierRate;
    this.fblBarChart = fblBarChart;
    this.rbBigDataRate = rbBigDataRate;
    this.txtBigDataRate = txtBigDataRate;
    this.txtBigDataTitle = txtBigDataTitle;
    this.txtError = txtError;
    this.txtSameAge = txtSameAge;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimViewDetailBigdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent. A non-null parent still supplies fitting layout params.
    View root = inflater.inflate(R.layout.tim_view_detail_bigdata, parent, false);
    // The root is attached by hand only on request. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimViewDetailBigdataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is overwritten before each lookup and the lookups run in the listed order, so after a
    // break it holds the first absent id. For example, if both txtError and vLine were missing,
    // the message would name only txtError.
    missingId: {
      id = R.id.areaBigDataRadio;
      LinearLayoutCompat areaBigDataRadio = ViewBindings.findChildViewById(rootView, id);
      if (areaBigDataRadio == null) {
        break missingId;
      }

      id = R.id.areaBigDataRadioWrap;
      ConstraintLayout areaBigDataRadioWrap = ViewBindings.findChildViewById(rootView, id);
      if (areaBigDataRadioWrap == null) {
        break missingId;
      }

      id = R.id.barrier_rate;
      Barrier barrierRate = ViewBindings.findChildViewById(rootView, id);
      if (barrierRate == null) {
        break missingId;
      }

      id = R.id.fblBarChart;
      FlexboxLayout fblBarChart = ViewBindings.findChildViewById(rootView, id);
      if (fblBarChart == null) {
        break missingId;
      }

      id = R.id.rbBigDataRate;
      AppCompatRatingBar rbBigDataRate = ViewBindings.findChildViewById(rootView, id);
      if (rbBigDataRate == null) {
        break missingId;
      }

      id = R.id.txtBigDataRate;
      AppCompatTextView txtBigDataRate = ViewBindings.findChildViewById(rootView, id);
      if (txtBigDataRate == null) {
        break missingId;
      }

      id = R.id.txtBigDataTitle;
      AppCompatTextView txtBigDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBigDataTitle == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtSameAge;
      AppCompatTextView txtSameAge = ViewBindings.findChildViewById(rootView, id);
      if (txtSameAge == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view, so every field of the new instance is
      // non-null.
      return new TimViewDetailBigdataBinding((ConstraintLayout) rootView, areaBigDataRadio,
          areaBigDataRadioWrap, barrierRate, fblBarChart, rbBigDataRate, txtBigDataRate,
          txtBigDataTitle, txtError, txtSameAge, vLine);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
