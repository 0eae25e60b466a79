/*
 * Inflates or wraps the activity_main layout, whose root is an HDrawerLayout, and collects typed
 * references to its container, pager, player panel, spacer and text view, plus a nested binding
 * for the included leftArea view. bind resolves each child in a fixed order, stops at the first
 * one that is absent and throws a NullPointerException carrying that id's resource name. The
 * included view is bound only after its own lookup succeeds.
 */
package com.seldatra.ilisten.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seldatra.ilisten.hd.R;
import com.seldatra.ilisten.story.ui.view.PlayerPanel;
import com.seldatra.ilisten.widget.HDrawerLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final HDrawerLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * A nested binding built by MainIncludeLeftAreaBinding.bind, so the included layout's children
   * are reached through this field.
   */
  @NonNull
  public final MainIncludeLeftAreaBinding leftArea;

  @NonNull
  public final TextView textView;

  /**
   * Same object as rootView: bind casts the root into both fields.
   */
  @NonNull
  public final HDrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final PlayerPanel playerPanel;

  @NonNull
  public final Space space;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityMainBinding(@NonNull HDrawerLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull TextView textView, @NonNull HDrawerLayout drawerLayout,
      @NonNull FragmentContainerView fragmentContainer, @NonNull Space space,
      @NonNull ViewPager2 viewPager, @NonNull PlayerPanel playerPanel,
      @NonNull MainIncludeLeftAreaBinding leftArea) {
    this.rootView = rootView;
    this.layout = layout;
    this.textView = textView;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.space = space;
    this.viewPager = viewPager;
    this.playerPanel = playerPanel;
    this.leftArea = leftArea;
  }

  @Override
  @NonNull
  public HDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attachToParent may only be true when
    // parent is non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // A raw integer id rather than an R constant; it goes through the same lookup and, if the
      // view is absent, the same error path as the named ids.
      id = 2131362191;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // No lookup: the drawer is the root itself, so this cast and the one in the constructor call
      // give the same reference.
      HDrawerLayout drawerLayout = (HDrawerLayout) rootView;

      id = 2131362302;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.player_panel;
      PlayerPanel playerPanel = ViewBindings.findChildViewById(rootView, id);
      if (playerPanel == null) {
        break missingId;
      }

      id = R.id.leftArea;
      // Fetched as a plain View and checked for null before the nested bind, so a missing include
      // fails with leftArea's id rather than inside the nested binding.
      View leftArea = ViewBindings.findChildViewById(rootView, id);
      if (leftArea == null) {
        break missingId;
      }
      MainIncludeLeftAreaBinding binding_leftArea = MainIncludeLeftAreaBinding.bind(leftArea);

      // Throws ClassCastException if the root is not an HDrawerLayout.
      return new ActivityMainBinding((HDrawerLayout) rootView, layout, textView, drawerLayout,
          fragmentContainer, space, viewPager, playerPanel, binding_leftArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
