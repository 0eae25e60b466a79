/*
 * Holds typed references into the mine_fragment_reading_stage_set_layout tree, built either by
 * inflating that layout or by binding a tree that is already inflated. bind checks its required
 * ids one at a time and throws at the first absent one, so any instance it returns has all fields
 * set. contentLayout and rootView are the same ConstraintLayout.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class MineFragmentReadingStageSetLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ageGroupList;

  @NonNull
  public final NestedScrollView ageScrollView;

  @NonNull
  public final TextView saveButton;

  /**
   * Same object as rootView, not a separate child: bind assigns it from the root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView topImage;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final Group topGroup;

  public MineFragmentReadingStageSetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ageGroupList, @NonNull NestedScrollView ageScrollView,
      @NonNull TextView saveButton, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView topImage, @NonNull Space topSpace, @NonNull Group topGroup) {
    this.rootView = rootView;
    this.ageGroupList = ageGroupList;
    this.ageScrollView = ageScrollView;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.topImage = topImage;
    this.topSpace = topSpace;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentReadingStageSetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentReadingStageSetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params without attaching
    // it. Attachment, when asked for, is the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_fragment_reading_stage_set_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentReadingStageSetLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure can report which one is missing.
    int id;
    missingId: {
      id = R.id.ageGroup;
      RecyclerView ageGroupList = ViewBindings.findChildViewById(rootView, id);
      if (ageGroupList == null) {
        break missingId;
      }

      id = R.id.ageScroll;
      NestedScrollView ageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ageScrollView == null) {
        break missingId;
      }

      id = R.id.mSaveBtn;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // This field needs no id lookup because the root is used directly. The cast comes before the
      // topImage lookup, so a root of another class fails here with ClassCastException even if
      // later ids are also missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.reading_stage_top_img;
      AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.spTop;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.topGroup;
      Group topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentLayout, so both fields refer
      // to one view.
      return new MineFragmentReadingStageSetLayoutBinding((ConstraintLayout) rootView, ageGroupList,
          ageScrollView, saveButton, contentLayout, topImage, topSpace, topGroup);
    }
    // Reached only through a break; id names the first lookup that returned null, for example
    // R.id.spTop when the three ids before the root step and topImage were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
