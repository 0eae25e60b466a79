/*
 * Inflates or wraps the activity_basic_mode layout and keeps typed references to its text view and
 * the tg_content_list RecyclerView. Both inflate overloads go through bind, which resolves the two
 * children in order and throws a NullPointerException naming the first missing id.
 */
package com.seldatra.ilisten.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.hd.R;

public final class ActivityBasicModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RecyclerView tgContentList;

  public ActivityBasicModeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull RecyclerView tgContentList) {
    this.rootView = rootView;
    this.textView = textView;
    this.tgContentList = tgContentList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so addView below is the only attach; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_basic_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicModeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // If text_view exists but tg_content_list does not, id ends as R.id.tg_content_list and the
      // message carries that resource name.
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tg_content_list;
      RecyclerView tgContentList = ViewBindings.findChildViewById(rootView, id);
      if (tgContentList == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new ActivityBasicModeBinding((ConstraintLayout) rootView, textView, tgContentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
