/*
 * Binds the mine_view_user_top layout to typed fields. inflate creates the layout detached, adds
 * it to the parent only on request, then hands the root to bind. bind looks up two guidelines,
 * three cover images, a default view, a more image and a title text by id in a fixed order, and
 * builds the binding only if every one is found. The root itself must be a ConstraintLayout, since
 * bind casts it.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.mine.R;

public final class MineViewUserTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ShapeableImageView cover1Image;

  @NonNull
  public final ShapeableImageView cover2Image;

  @NonNull
  public final ShapeableImageView cover3Image;

  @NonNull
  public final View defaultView;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final AppCompatTextView titleText;

  public MineViewUserTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull ShapeableImageView cover1Image, @NonNull ShapeableImageView cover2Image,
      @NonNull ShapeableImageView cover3Image, @NonNull View defaultView,
      @NonNull ImageView moreImage, @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootView;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.cover1Image = cover1Image;
    this.cover2Image = cover2Image;
    this.cover3Image = cover3Image;
    this.defaultView = defaultView;
    this.moreImage = moreImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MineViewUserTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply layout params while bind still
    // receives the inflated root rather than the parent. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.mine_view_user_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineViewUserTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block acts as an early exit: any null lookup breaks out with id still holding
    // the failing id, skipping the constructor.
    missingId: {
      id = R.id.gl_left;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.gl_right;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      ShapeableImageView cover1Image = ViewBindings.findChildViewById(rootView, id);
      if (cover1Image == null) {
        break missingId;
      }

      id = R.id.ivCover2;
      ShapeableImageView cover2Image = ViewBindings.findChildViewById(rootView, id);
      if (cover2Image == null) {
        break missingId;
      }

      id = R.id.ivCover3;
      ShapeableImageView cover3Image = ViewBindings.findChildViewById(rootView, id);
      if (cover3Image == null) {
        break missingId;
      }

      // Typed as plain View, so any view class carrying this id satisfies the lookup.
      id = R.id.iv_def;
      View defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.txtSmyMore;
      ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.txtSmyTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new MineViewUserTopBinding((ConstraintLayout) rootView, leftGuideline, rightGuideline,
          cover1Image, cover2Image, cover3Image, defaultView, moreImage, titleText);
    }
    // Example: if ivCover2 is absent, the lookups for gl_left, gl_right and ivCover1 succeed and
    // id is left at R.id.ivCover2. Its full resource name goes into the message, and the lookups
    // after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
