/*
 * Gives typed access to the story detail screen from sty_activity_story_detail, whose FrameLayout
 * root holds a custom drawer layout, a fragment container with its area, a content frame, a drawer
 * container and a rank area with its label. inflate builds the tree and passes its root to bind.
 * bind looks up seven ids in a fixed order and throws a NullPointerException with the first
 * missing id's resource name. The fields are final and fixed once the constructor runs.
 */
package com.seldatra.ilisten.story.databinding;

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

import com.seldatra.ilisten.story.R;
import com.seldatra.ilisten.widget.HDrawerLayout;

public final class StyActivityStoryDetailBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a FrameLayout, and bind's cast requires the
   * layout's top element to be one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRankArea;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout drawerContainer;

  /**
   * A project drawer class; if the view at drawerLayout is of another type, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final HDrawerLayout drawerLayout;

  /**
   * A fragment host; this binding only locates it, and placing fragments into it is left to the
   * caller.
   */
  @NonNull
  public final FragmentContainerView frgDetail;

  @NonNull
  public final ConstraintLayout frgDetailArea;

  @NonNull
  public final AppCompatTextView txtRank;

  public StyActivityStoryDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clRankArea, @NonNull FrameLayout contentFrame,
      @NonNull ConstraintLayout drawerContainer, @NonNull HDrawerLayout drawerLayout,
      @NonNull FragmentContainerView frgDetail, @NonNull ConstraintLayout frgDetailArea,
      @NonNull AppCompatTextView txtRank) {
    this.rootView = rootView;
    this.clRankArea = clRankArea;
    this.contentFrame = contentFrame;
    this.drawerContainer = drawerContainer;
    this.drawerLayout = drawerLayout;
    this.frgDetail = frgDetail;
    this.frgDetailArea = frgDetailArea;
    this.txtRank = txtRank;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyActivityStoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyActivityStoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the screen's root, which bind needs; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.sty_activity_story_detail, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyActivityStoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for errors: clRankArea, contentFrame, drawerContainer, drawerLayout,
    // frgDetail, frgDetailArea, txtRank; for example, if only frgDetail and txtRank are missing,
    // the message names frgDetail.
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

      id = R.id.drawerLayout;
      HDrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.frgDetail;
      FragmentContainerView frgDetail = ViewBindings.findChildViewById(rootView, id);
      if (frgDetail == null) {
        break missingId;
      }

      id = R.id.frgDetailArea;
      ConstraintLayout frgDetailArea = ViewBindings.findChildViewById(rootView, id);
      if (frgDetailArea == null) {
        break missingId;
      }

      id = R.id.txtRank;
      AppCompatTextView txtRank = ViewBindings.findChildViewById(rootView, id);
      if (txtRank == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast throws if the top view is not a
      // FrameLayout.
      return new StyActivityStoryDetailBinding((FrameLayout) rootView, clRankArea, contentFrame,
          drawerContainer, drawerLayout, frgDetail, frgDetailArea, txtRank);
    }
    // id still names the lookup that failed, because each step assigns id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
