/*
 * Gives typed access to the progress bar and the text view of the tim_view_detail_bigdata_precent
 * layout, whose root is a ConstraintLayout. inflate delegates to bind. bind looks up both children
 * and throws an exception naming the first id it could not find.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;

public final class TimViewDetailBigdataPrecentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressRatio;

  @NonNull
  public final TextView ratioText;

  public TimViewDetailBigdataPrecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressRatio, @NonNull TextView ratioText) {
    this.rootView = rootView;
    this.progressRatio = progressRatio;
    this.ratioText = ratioText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: nothing is attached, and the root gets no layout params from a parent
   * until someone adds it.
   */
  @NonNull
  public static TimViewDetailBigdataPrecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimViewDetailBigdataPrecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tim_view_detail_bigdata_precent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimViewDetailBigdataPrecentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The fields are named differently from the ids searched: prbRatio fills progressRatio and
      // txtRatio fills ratioText. Keep this mapping in mind when editing the layout.
      id = R.id.prbRatio;
      ProgressBar progressRatio = ViewBindings.findChildViewById(rootView, id);
      if (progressRatio == null) {
        break missingId;
      }

      id = R.id.txtRatio;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout, otherwise
      // ClassCastException is thrown here.
      return new TimViewDetailBigdataPrecentBinding((ConstraintLayout) rootView, progressRatio,
          ratioText);
    }
    // id still holds whichever of the two lookups came back null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
