/*
 * Binds the four corner CoverTagViews of a cover-tag layout inside a view tree that already
 * exists. The class offers only bind, and it keeps the root as a plain View of any type. bind
 * looks up the tags in the order left-bottom, left-top, right-bottom, right-top and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.story.biz.R;
import com.seldatra.ilisten.story.ui.view.CoverTagView;

public final class StyRecmItemCoverTagLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CoverTagView leftBottomTag;

  @NonNull
  public final CoverTagView leftTopTag;

  @NonNull
  public final CoverTagView rightBottomTag;

  @NonNull
  public final CoverTagView rightTopTag;

  public StyRecmItemCoverTagLayoutBinding(@NonNull View rootView,
      @NonNull CoverTagView leftBottomTag, @NonNull CoverTagView leftTopTag,
      @NonNull CoverTagView rightBottomTag, @NonNull CoverTagView rightTopTag) {
    this.rootView = rootView;
    this.leftBottomTag = leftBottomTag;
    this.leftTopTag = leftTopTag;
    this.rightBottomTag = rightBottomTag;
    this.rightTopTag = rightTopTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StyRecmItemCoverTagLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      id = R.id.left_bottom_tag;
      // findChildViewById searches the root's children, so a root that is not a ViewGroup gives
      // null here and the error names left_bottom_tag.
      CoverTagView leftBottomTag = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomTag == null) {
        break missingId;
      }

      id = R.id.left_top_tag;
      CoverTagView leftTopTag = ViewBindings.findChildViewById(rootView, id);
      if (leftTopTag == null) {
        break missingId;
      }

      id = R.id.right_bottom_tag;
      CoverTagView rightBottomTag = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomTag == null) {
        break missingId;
      }

      id = R.id.right_top_tag;
      CoverTagView rightTopTag = ViewBindings.findChildViewById(rootView, id);
      if (rightTopTag == null) {
        break missingId;
      }

      // The root is passed through without a cast, so any View that contains the four tags is
      // accepted.
      return new StyRecmItemCoverTagLayoutBinding(rootView, leftBottomTag, leftTopTag,
          rightBottomTag, rightTopTag);
    }
    // id holds the tag that failed. For example, if both left tags resolve but right_bottom_tag
    // does not, the message names right_bottom_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
