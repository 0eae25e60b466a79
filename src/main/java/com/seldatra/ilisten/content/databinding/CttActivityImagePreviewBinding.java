/*
 * Binds the image preview layout to typed fields; that layout is a frame root holding one
 * pinch-zoom image view. inflate builds the layout and hands the root to bind, which checks for
 * the image view and throws a NullPointerException naming the id if it is absent.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.content.R;
import com.seldatra.ilisten.content.ui.view.PinchImageView;

public final class CttActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PinchImageView imagePreview;

  /**
   * Refers to the root frame itself, so previewLayout and rootView are the same object.
   */
  @NonNull
  public final FrameLayout previewLayout;

  public CttActivityImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull PinchImageView imagePreview, @NonNull FrameLayout previewLayout) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.previewLayout = previewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CttActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CttActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only lends layout params to the root. The add happens below, only when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.ctt_activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CttActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.ivPreview;
      PinchImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      // Obtained by casting rather than by lookup, so a layout whose root is not a FrameLayout
      // fails here with a ClassCastException.
      FrameLayout previewLayout = (FrameLayout) rootView;

      return new CttActivityImagePreviewBinding(previewLayout, imagePreview, previewLayout);
    }
    // ivPreview is the only id looked up, so a missing view always reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
