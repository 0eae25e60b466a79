/*
 * Binds the tim_dialog_add layout: an outer ConstraintLayout with a close button, an inner content
 * ConstraintLayout, two plain Views, a TabLayout and a ViewPager2. inflate builds the tree and
 * hands it to bind, which resolves all six children by id in a fixed order, and it throws on the
 * first missing one. The binding only holds these references. Wiring the tabs to the pager, if
 * any, is left to the code that uses it.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldatra.ilisten.time.R;

public final class TimDialogAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout dialogContent;

  /**
   * Typed only as View, so nothing beyond base View behaviour can be called on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View splitView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes the views as given; unlike bind it does not confirm they exist or share a root.
   */
  public TimDialogAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout dialogContent,
      @NonNull View line, @NonNull TabLayout tabLayout, @NonNull View splitView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogContent = dialogContent;
    this.line = line;
    this.tabLayout = tabLayout;
    this.splitView = splitView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outer root; dialogContent is a child inside it.
    return rootView;
  }

  @NonNull
  public static TimDialogAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent drops the root's layout_ attributes, and the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimDialogAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of parent, which bind needs
    // as its search root.
    View root = inflater.inflate(R.layout.tim_dialog_add, parent, false);
    // Attaching is done by hand here, so a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimDialogAddBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnTipsClose;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dlgContent;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // The view under line1 is kept as a plain View; a different widget type in the XML still
      // binds here.
      id = R.id.line1;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // vSplit is likewise bound as a plain View.
      id = R.id.vSplit;
      View splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      // If several views are missing, the message names the earliest in this order, so viewpager
      // is reported only when the other five were found.
      id = R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a ConstraintLayout.
      return new TimDialogAddBinding((ConstraintLayout) rootView, closeButton, dialogContent, line,
          tabLayout, splitView, viewPager);
    }
    // id holds the id of the failed lookup when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
