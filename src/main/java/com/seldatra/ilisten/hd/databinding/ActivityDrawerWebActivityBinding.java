/*
 * Keeps direct references to a root DrawerLayout, a content ConstraintLayout and a drawerLayout
 * field. getRoot returns the root passed to the constructor.
 */
package com.seldatra.ilisten.hd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityDrawerWebActivityBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Only assigns the views as given, with no lookup. rootView and drawerLayout are separate
   * parameters and may be the same instance.
   */
  public ActivityDrawerWebActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
