/*
 * Inflates or wraps the sty_play_timer_dialog layout and exposes its close icon, list, title and
 * the timerScope view as typed fields. The inflate overloads funnel into bind, which looks up the
 * four children in a fixed order and throws a NullPointerException naming the first id not found,
 * so a constructed instance never holds a missing child.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.content.R;

public final class StyPlayTimerDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView timerClose;

  @NonNull
  public final RecyclerView timerList;

  /**
   * Typed as plain View, so a widget of any class under timer_scope passes the lookup.
   */
  @NonNull
  public final View timerScope;

  @NonNull
  public final AppCompatTextView timerTitle;

  public StyPlayTimerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView timerClose, @NonNull RecyclerView timerList,
      @NonNull View timerScope, @NonNull AppCompatTextView timerTitle) {
    this.rootView = rootView;
    this.timerClose = timerClose;
    this.timerList = timerList;
    this.timerScope = timerScope;
    this.timerTitle = timerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyPlayTimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root gets no parent layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyPlayTimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; adding happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sty_play_timer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyPlayTimerDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Order matters for errors: if both timer_close and timer_list are absent, the exception
      // names timer_close, because the check stops at the first miss.
      id = R.id.timer_close;
      AppCompatImageView timerClose = ViewBindings.findChildViewById(rootView, id);
      if (timerClose == null) {
        break missingId;
      }

      id = R.id.timer_list;
      RecyclerView timerList = ViewBindings.findChildViewById(rootView, id);
      if (timerList == null) {
        break missingId;
      }

      id = R.id.timer_scope;
      View timerScope = ViewBindings.findChildViewById(rootView, id);
      if (timerScope == null) {
        break missingId;
      }

      id = R.id.timer_title;
      AppCompatTextView timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new StyPlayTimerDialogBinding((ConstraintLayout) rootView, timerClose, timerList,
          timerScope, timerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
