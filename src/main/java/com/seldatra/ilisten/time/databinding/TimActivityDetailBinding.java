/*
 * View binding for tim_activity_detail, whose root is an HDrawerLayout containing a rank area with
 * its text, a content frame, a drawer container and a fragment container. The parentless inflate
 * delegates with null and false. The other inflate inflates unattached, adds the root if asked,
 * then binds. bind resolves five children by id in order and fails on the first one missing. The
 * drawer field isn't looked up; it is the root view itself.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;
import com.seldatra.ilisten.widget.HDrawerLayout;

public final class TimActivityDetailBinding implements ViewBinding {
  @NonNull
  public final HDrawerLayout rootView;

  @NonNull
  public final ConstraintLayout clRankArea;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout drawerContainer;

  /**
   * Same object as rootView under a second name; bind fills it by casting the root, not by a
   * lookup.
   */
  @NonNull
  public final HDrawerLayout drawer;

  @NonNull
  public final FragmentContainerView frgDetailArea;

  @NonNull
  public final AppCompatTextView txtRank;

  public TimActivityDetailBinding(@NonNull HDrawerLayout rootView,
      @NonNull ConstraintLayout clRankArea, @NonNull FrameLayout contentFrame,
      @NonNull ConstraintLayout drawerContainer, @NonNull HDrawerLayout drawer,
      @NonNull FragmentContainerView frgDetailArea, @NonNull AppCompatTextView txtRank) {
    this.rootView = rootView;
    this.clRankArea = clRankArea;
    this.contentFrame = contentFrame;
    this.drawerContainer = drawerContainer;
    this.drawer = drawer;
    this.frgDetailArea = frgDetailArea;
    this.txtRank = txtRank;
  }

  @Override
  @NonNull
  public HDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the root is added only once, by addView; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tim_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimActivityDetailBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    // The order is clRankArea, contentFrame, drawerContainer, frgDetailArea, txtRank, and id
    // always names the lookup that failed. For example, a missing contentFrame is reported even
    // when txtRank is also absent.
    missingId: {
      id = R.id.clRankArea;
      ConstraintLayout clRankArea = ViewBindings.findChildViewById(rootView, id);
      if (clRankArea == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawerContainer;
      ConstraintLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      // Not a search: the root is cast to HDrawerLayout and id is left unchanged, so a wrong root
      // type throws ClassCastException instead of the missing-view message.
      HDrawerLayout drawer = (HDrawerLayout) rootView;

      id = R.id.frgDetailArea;
      FragmentContainerView frgDetailArea = ViewBindings.findChildViewById(rootView, id);
      if (frgDetailArea == null) {
        break missingId;
      }

      id = R.id.txtRank;
      AppCompatTextView txtRank = ViewBindings.findChildViewById(rootView, id);
      if (txtRank == null) {
        break missingId;
      }

      return new TimActivityDetailBinding((HDrawerLayout) rootView, clRankArea, contentFrame,
          drawerContainer, drawer, frgDetailArea, txtRank);
    }
    // Reached only by a break; the resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
