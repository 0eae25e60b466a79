/*
 * Wraps the activity_splash_layout view, whose root is the ADWelcomeView itself, so rootView and
 * welcomeView are the same reference and bind performs no child lookups.
 */
package com.seldatra.ilisten.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.android.ad.view.ADWelcomeView;
import com.seldatra.ilisten.hd.R;

public final class ActivitySplashLayoutBinding implements ViewBinding {
  @NonNull
  public final ADWelcomeView rootView;

  @NonNull
  public final ADWelcomeView welcomeView;

  public ActivitySplashLayoutBinding(@NonNull ADWelcomeView rootView,
      @NonNull ADWelcomeView welcomeView) {
    this.rootView = rootView;
    this.welcomeView = welcomeView;
  }

  @Override
  @NonNull
  public ADWelcomeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only sets layout params here; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ADWelcomeView welcomeView = (ADWelcomeView) rootView;

    return new ActivitySplashLayoutBinding((ADWelcomeView) rootView, welcomeView);
  }
}
