/*
 * Binds a layout whose root is the RecyclerView itself, exposed as both rootView and list, so
 * binding needs no id lookups. inflate builds the view detached and can then add it to the parent.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.seldatra.android.story.biz.R;

public final class StyRecmHeaderItemTwoColumnNavigationLayoutBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  public StyRecmHeaderItemTwoColumnNavigationLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static StyRecmHeaderItemTwoColumnNavigationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sty_recm_header_item_two_column_navigation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyRecmHeaderItemTwoColumnNavigationLayoutBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast and yield a binding of nulls; this check fails at
    // once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView list = (RecyclerView) rootView;

    return new StyRecmHeaderItemTwoColumnNavigationLayoutBinding((RecyclerView) rootView, list);
  }
}
