/*
 * Binds the tim_dialog_add_experience layout, whose ConstraintLayout root holds one RecyclerView.
 * inflate creates the tree and calls bind, which looks up that single child or throws with its
 * resource name.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;

public final class TimDialogAddExperienceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores both views as passed, without checking them.
   */
  public TimDialogAddExperienceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimDialogAddExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimDialogAddExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root; parent only supplies its
    // LayoutParams.
    View root = inflater.inflate(R.layout.tim_dialog_add_experience, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimDialogAddExperienceBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the required view that is missing.
    int id;
    missingId: {
      // The RecyclerView is found under the rcvAdd id; it is the only required child.
      id = R.id.rcvAdd;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new TimDialogAddExperienceBinding((ConstraintLayout) rootView, recyclerView);
    }
    // Only reached when rcvAdd was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
