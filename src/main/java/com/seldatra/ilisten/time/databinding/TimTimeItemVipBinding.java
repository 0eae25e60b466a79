/*
 * Binds the VIP item: a ConstraintLayout root with one text view, tvVipHint. inflate builds the
 * tree and delegates to bind, which finds that child below the root, casts the root and returns
 * the holder. If the child is absent, bind throws a NullPointerException naming tvVipHint.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;

public final class TimTimeItemVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvVipHint;

  public TimTimeItemVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvVipHint) {
    this.rootView = rootView;
    this.tvVipHint = tvVipHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimTimeItemVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tim_time_item_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimTimeItemVipBinding bind(@NonNull View rootView) {
    // Look up the required child; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvVipHint;
      // The generic lookup result is cast to AppCompatTextView at this assignment, so a view with
      // this id but of another type throws ClassCastException instead of giving null.
      AppCompatTextView tvVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVipHint == null) {
        break missingId;
      }

      return new TimTimeItemVipBinding((ConstraintLayout) rootView, tvVipHint);
    }
    // This is reached only through the break, so id is R.id.tvVipHint here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
