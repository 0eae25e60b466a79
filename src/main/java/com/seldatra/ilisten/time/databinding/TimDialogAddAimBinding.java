/*
 * Binds the tim_dialog_add_aim layout: a ConstraintLayout root holding a RecyclerView and a text
 * view. inflate creates the tree and calls bind, which finds both children by id or throws with
 * the missing id's resource name.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;

public final class TimDialogAddAimBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView contentText;

  /**
   * Stores the root and both children as passed, with no checks.
   */
  public TimDialogAddAimBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView contentText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimDialogAddAimBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are ignored and the result is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimDialogAddAimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the returned view; attaching, if
    // asked, happens on the next line.
    View root = inflater.inflate(R.layout.tim_dialog_add_aim, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimDialogAddAimBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The RecyclerView is checked before the text view, so if both are missing the message names
      // rcvAim.
      id = R.id.rcvAim;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The view found under txtShowExampleAim is exposed as contentText.
      id = R.id.txtShowExampleAim;
      AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new TimDialogAddAimBinding((ConstraintLayout) rootView, recyclerView, contentText);
    }
    // Reached only by a break; id is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
