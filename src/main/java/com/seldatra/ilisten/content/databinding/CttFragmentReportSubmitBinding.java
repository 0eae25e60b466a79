/*
 * Holds typed references to the views of the ctt_fragment_report_submit layout: a button, two
 * guidelines, a RecyclerView, a toolbar and a bottom view. Both inflate overloads end in bind,
 * which finds each child by id and only then calls the constructor, so every field of a binding is
 * non-null.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.seldatra.ilisten.content.R;

public final class CttFragmentReportSubmitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final RecyclerView rcvReport;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View vBtm;

  public CttFragmentReportSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEnter, @NonNull Guideline glLeft, @NonNull Guideline glRight,
      @NonNull RecyclerView rcvReport, @NonNull MaterialToolbar toolbar, @NonNull View vBtm) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.rcvReport = rcvReport;
    this.toolbar = toolbar;
    this.vBtm = vBtm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CttFragmentReportSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout parameters until some caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CttFragmentReportSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout
    // parameters from it, and attaching happens below. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.ctt_fragment_report_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CttFragmentReportSubmitBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id naming the first absent view,
    // checked in the order btnEnter, glLeft, glRight, rcvReport, toolbar, vBtm.
    missingId: {
      id = R.id.btnEnter;
      Button btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.glLeft;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.glRight;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.rcvReport;
      RecyclerView rcvReport = ViewBindings.findChildViewById(rootView, id);
      if (rcvReport == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vBtm;
      View vBtm = ViewBindings.findChildViewById(rootView, id);
      if (vBtm == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CttFragmentReportSubmitBinding((ConstraintLayout) rootView, btnEnter, glLeft,
          glRight, rcvReport, toolbar, vBtm);
    }
    // getResourceName gives the package:type/entry form of the id, so a layout without glRight
    // fails with a message ending in id/glRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
