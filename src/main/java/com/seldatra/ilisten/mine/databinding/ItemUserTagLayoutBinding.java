/*
 * Binds item_user_tag_layout, whose root is itself a TextView, so there are no child lookups and
 * labelText and rootView refer to the same view. inflate delegates to bind, which only checks for
 * null and casts.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.mine.R;

public final class ItemUserTagLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView labelText;

  public ItemUserTagLayoutBinding(@NonNull TextView rootView, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTagLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched, so a root that is not a TextView throws
    // ClassCastException here instead of the NullPointerException used for absent ids.
    TextView labelText = (TextView) rootView;

    return new ItemUserTagLayoutBinding((TextView) rootView, labelText);
  }
}
