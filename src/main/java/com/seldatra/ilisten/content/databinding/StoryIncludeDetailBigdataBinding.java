/*
 * Binds the nine child views of the story_include_detail_bigdata layout, namely a radio area, a
 * tag image, a LinearLayout, two Space views, three text views and a line view, under a
 * ConstraintLayout root. Only the three-argument inflate is offered, and it passes the inflated
 * root to bind, which checks each child in turn. A binding is built only when all nine are found,
 * so callers never see a null field.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.content.R;

public final class StoryIncludeDetailBigdataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat areaBigDataRadio;

  @NonNull
  public final AppCompatImageView imgBigDataTag;

  @NonNull
  public final LinearLayout moreTerminal;

  @NonNull
  public final Space spBottom;

  @NonNull
  public final Space spTitle;

  @NonNull
  public final AppCompatTextView txtBigDataTitle;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final AppCompatTextView txtSameAge;

  @NonNull
  public final View vLine;

  public StoryIncludeDetailBigdataBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat areaBigDataRadio, @NonNull AppCompatImageView imgBigDataTag,
      @NonNull LinearLayout moreTerminal, @NonNull Space spBottom, @NonNull Space spTitle,
      @NonNull AppCompatTextView txtBigDataTitle, @NonNull AppCompatTextView txtError,
      @NonNull AppCompatTextView txtSameAge, @NonNull View vLine) {
    this.rootView = rootView;
    this.areaBigDataRadio = areaBigDataRadio;
    this.imgBigDataTag = imgBigDataTag;
    this.moreTerminal = moreTerminal;
    this.spBottom = spBottom;
    this.spTitle = spTitle;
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
  public static StoryIncludeDetailBigdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attachToRoot stays false. When
    // attachToParent is true, parent must be non-null or addView cannot run.
    View root = inflater.inflate(R.layout.story_include_detail_bigdata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryIncludeDetailBigdataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The nine lookups run in the order areaBigDataRadio, imgBigDataTag, moreTerminal, spBottom,
      // spTitle, txtBigDataTitle, txtError, txtSameAge, vLine. Each writes id first, so the first
      // absent view is the one reported even if later ones are absent too.
      id = R.id.areaBigDataRadio;
      LinearLayoutCompat areaBigDataRadio = ViewBindings.findChildViewById(rootView, id);
      if (areaBigDataRadio == null) {
        break missingId;
      }

      id = R.id.imgBigDataTag;
      AppCompatImageView imgBigDataTag = ViewBindings.findChildViewById(rootView, id);
      if (imgBigDataTag == null) {
        break missingId;
      }

      id = R.id.moreTerminal;
      LinearLayout moreTerminal = ViewBindings.findChildViewById(rootView, id);
      if (moreTerminal == null) {
        break missingId;
      }

      id = R.id.spBottom;
      Space spBottom = ViewBindings.findChildViewById(rootView, id);
      if (spBottom == null) {
        break missingId;
      }

      // The layout id is sp_title in snake case while the field is spTitle, so searching the
      // layout for spTitle will not find it.
      id = R.id.sp_title;
      Space spTitle = ViewBindings.findChildViewById(rootView, id);
      if (spTitle == null) {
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
      // vLine is typed as plain View, so any view class with this id satisfies the lookup.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The constructor arguments follow the field order, and
      // swapping the two Space or three text arguments would still compile, since the types match.
      return new StoryIncludeDetailBigdataBinding((ConstraintLayout) rootView, areaBigDataRadio,
          imgBigDataTag, moreTerminal, spBottom, spTitle, txtBigDataTitle, txtError, txtSameAge,
          vLine);
    }
    // If txtError were absent, the loop would break there with id set to R.id.txtError, and the
    // message would end in id/txtError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
