/*
 * Binds a layout whose root is itself a FragmentContainerView, with no child lookups: inflate
 * builds R.layout.slip_frg_main and bind wraps that root.
 */
package com.seldatra.slip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.slip.R;

public final class SlipFrgMainBinding implements ViewBinding {
  @NonNull
  public final androidx.fragment.app.FragmentContainerView root;

  /**
   * Refers to the same object as root, since bind passes one cast view for both.
   */
  @NonNull
  public final androidx.fragment.app.FragmentContainerView container;

  public SlipFrgMainBinding(@NonNull androidx.fragment.app.FragmentContainerView root,
      @NonNull androidx.fragment.app.FragmentContainerView container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public androidx.fragment.app.FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static SlipFrgMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlipFrgMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches only when asked, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.slip_frg_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlipFrgMainBinding bind(@NonNull View rootView) {
    // An explicit null check that fails with the message rootView, before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view doubles as the container; a root of any other type throws ClassCastException
    // here.
    androidx.fragment.app.FragmentContainerView container = (androidx.fragment.app.FragmentContainerView) rootView;

    return new SlipFrgMainBinding((androidx.fragment.app.FragmentContainerView) rootView, container);
  }
}
