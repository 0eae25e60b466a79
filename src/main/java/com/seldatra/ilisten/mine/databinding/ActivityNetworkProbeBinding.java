/*
 * Wraps the activity_network_probe layout in an object that holds its ConstraintLayout root and
 * three children: a NestedScrollView, a Toolbar and an AppCompatTextView. Both inflate methods end
 * in bind, which finds each child by id and throws if one is absent, so every returned instance
 * has all three fields set.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class ActivityNetworkProbeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the id scl_res, so an error about this view names scl_res, not scrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from the id txt_res; like scrollView, its field name and resource name differ.
   */
  @NonNull
  public final AppCompatTextView txtRes;

  public ActivityNetworkProbeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView txtRes) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtRes = txtRes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkProbeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkProbeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; a non-null parent only provides layout params.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_network_probe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkProbeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      // The order checked is scl_res, toolbar, txt_res. If both scl_res and txt_res are absent,
      // only scl_res is reported, because the block exits at the first failure.
      id = R.id.scl_res;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_res;
      AppCompatTextView txtRes = ViewBindings.findChildViewById(rootView, id);
      if (txtRes == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ActivityNetworkProbeBinding((ConstraintLayout) rootView, scrollView, toolbar,
          txtRes);
    }
    // Reached only after a break, with id still holding the failed lookup's id, which is turned
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
