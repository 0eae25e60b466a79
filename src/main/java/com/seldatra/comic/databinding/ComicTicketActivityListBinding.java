/*
 * Binds the comic_ticket_activity_list screen layout: a ConstraintLayout root with a toolbar, a
 * TabLayout, a ViewPager2 list, a divider view, a result text, a confirm text and a constraint
 * Group. The one-argument inflate creates an unattached tree, and the three-argument form may add
 * it to a parent. Both end in bind, which looks up all seven children and builds the binding only
 * if every one is found.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldatra.comic.R;

public final class ComicTicketActivityListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper rather than a drawn view; bind still finds it like any other child.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final TabLayout tabTicket;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView txtResult;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager2 vpList;

  public ComicTicketActivityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bottomGroup, @NonNull AppCompatTextView btnConfirm,
      @NonNull TabLayout tabTicket, @NonNull Toolbar toolbar, @NonNull AppCompatTextView txtResult,
      @NonNull View vLine, @NonNull ViewPager2 vpList) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.btnConfirm = btnConfirm;
    this.tabTicket = tabTicket;
    this.toolbar = toolbar;
    this.txtResult = txtResult;
    this.vLine = vLine;
    this.vpList = vpList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicTicketActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means no parent layout params are applied and nothing is attached, so
    // the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicTicketActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root rather than the parent, which is what
    // bind expects. With attachToParent true, parent must not be null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.comic_ticket_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicTicketActivityListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The seven lookups run in field order, from bottomGroup to vpList, so a layout missing
      // several views reports only the first missing one. For example, lacking both toolbar and
      // vpList yields a message naming toolbar.
      id = R.id.bottomGroup;
      Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tabTicket;
      TabLayout tabTicket = ViewBindings.findChildViewById(rootView, id);
      if (tabTicket == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtResult;
      AppCompatTextView txtResult = ViewBindings.findChildViewById(rootView, id);
      if (txtResult == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vpList;
      ViewPager2 vpList = ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      return new ComicTicketActivityListBinding((ConstraintLayout) rootView, bottomGroup,
          btnConfirm, tabTicket, toolbar, txtResult, vLine, vpList);
    }
    // getResourceName gives a full resource name rather than the bare entry, so the message reads
    // like package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
