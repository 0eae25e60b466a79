/*
 * View binding for tim_activity_my_experience: an HDrawerLayout root holding a FrameLayout for
 * content and a FragmentContainerView as the drawer container. inflate inflates unattached, adds
 * the root to the parent if asked, then calls bind. bind finds the two children by id and throws
 * naming the first one missing. The drawer field refers to the root itself.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;
import com.seldatra.ilisten.widget.HDrawerLayout;

public final class TimActivityMyExperienceBinding implements ViewBinding {
  @NonNull
  public final HDrawerLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FragmentContainerView drawerContainer;

  /**
   * Same instance as rootView; bind fills it from a cast of the root.
   */
  @NonNull
  public final HDrawerLayout drawer;

  public TimActivityMyExperienceBinding(@NonNull HDrawerLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FragmentContainerView drawerContainer,
      @NonNull HDrawerLayout drawer) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerContainer = drawerContainer;
    this.drawer = drawer;
  }

  @Override
  @NonNull
  public HDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimActivityMyExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimActivityMyExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root is added only by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.tim_activity_my_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimActivityMyExperienceBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    // contentFrame is checked before drawerContainer, so if both are missing the message names
    // contentFrame.
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawerContainer;
      FragmentContainerView drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      // The cast runs only after both lookups pass, so a missing child is reported before a wrong
      // root type can throw ClassCastException.
      HDrawerLayout drawer = (HDrawerLayout) rootView;

      return new TimActivityMyExperienceBinding((HDrawerLayout) rootView, contentFrame,
          drawerContainer, drawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
