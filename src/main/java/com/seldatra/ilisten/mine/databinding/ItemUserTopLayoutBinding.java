/*
 * Binds item_user_top_layout, whose root element is a UserTopView; no other views are bound. Both
 * inflate overloads end in bind, which rejects null and casts the root.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.ui.view.UserTopView;

public final class ItemUserTopLayoutBinding implements ViewBinding {
  @NonNull
  public final UserTopView rootView;

  public ItemUserTopLayoutBinding(@NonNull UserTopView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UserTopView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent only shapes the layout params; addView below
    // attaches the view when asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_user_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTopLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    return new ItemUserTopLayoutBinding((UserTopView) rootView);
  }
}
