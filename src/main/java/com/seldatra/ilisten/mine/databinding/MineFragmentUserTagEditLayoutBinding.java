/*
 * Binds the tag-editing layout. inflate builds the view tree from the layout resource and passes
 * it to bind, which finds six required children by id and stores them in final fields. The first
 * child not found stops binding with a NullPointerException that names its resource, so a returned
 * instance never holds a null view. Callers can inflate a fresh tree or bind one that already
 * exists.
 */
package com.seldatra.ilisten.mine.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldatra.android.widget.flowlayout.TagFlowLayout;
import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.R;

public final class MineFragmentUserTagEditLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final Guideline line1;

  @NonNull
  public final TabLayout mTagTabLayout;

  @NonNull
  public final ViewPager2 mViewPager2;

  @NonNull
  public final TagFlowLayout selTagFlowLayout;

  @NonNull
  public final View vTop;

  public MineFragmentUserTagEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnSave, @NonNull Guideline line1,
      @NonNull TabLayout mTagTabLayout, @NonNull ViewPager2 mViewPager2,
      @NonNull TagFlowLayout selTagFlowLayout, @NonNull View vTop) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.line1 = line1;
    this.mTagTabLayout = mTagTabLayout;
    this.mViewPager2 = mViewPager2;
    this.selTagFlowLayout = selTagFlowLayout;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentUserTagEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, which leaves adding the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentUserTagEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the root is added by hand below only when requested, so
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.mine_fragment_user_tag_edit_layout, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentUserTagEditLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if line1 and vTop are
    // both absent, only line1 is reported.
    missingId: {
      id = R.id.btnSave;
      AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.line1;
      Guideline line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.mTagTabLayout;
      TabLayout mTagTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mTagTabLayout == null) {
        break missingId;
      }

      id = R.id.mViewPager2;
      ViewPager2 mViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager2 == null) {
        break missingId;
      }

      id = R.id.selTagFlowLayout;
      TagFlowLayout selTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (selTagFlowLayout == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new MineFragmentUserTagEditLayoutBinding((ConstraintLayout) rootView, btnSave, line1,
          mTagTabLayout, mViewPager2, selTagFlowLayout, vTop);
    }
    // Turns the failing id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
