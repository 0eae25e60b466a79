/*
 * Wraps the tim_view_tab_item layout, whose root is an AppCompatTextView. It exposes that same
 * view twice: as rootView and as tabItem. inflate delegates to bind, which only checks for null
 * and casts, because there is no child to search for.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.time.R;

public final class TimViewTabItemBinding implements ViewBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView rootView;

  /**
   * Always the same object as rootView, because bind passes the root for both arguments. Changing
   * one field's view changes the other.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tabItem;

  public TimViewTabItemBinding(@NonNull androidx.appcompat.widget.AppCompatTextView rootView,
      @NonNull androidx.appcompat.widget.AppCompatTextView tabItem) {
    this.rootView = rootView;
    this.tabItem = tabItem;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimViewTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimViewTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the text view itself. The parent is used
    // afterwards only when attachToParent is true, and it must then be non-null.
    View root = inflater.inflate(R.layout.tim_view_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimViewTabItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A single cast result fills both fields. A root that is not an AppCompatTextView throws
    // ClassCastException.
    return new TimViewTabItemBinding((androidx.appcompat.widget.AppCompatTextView) rootView,
        (androidx.appcompat.widget.AppCompatTextView) rootView);
  }
}
