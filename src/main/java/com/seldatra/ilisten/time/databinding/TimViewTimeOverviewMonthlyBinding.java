/*
 * Gives typed access to the six child views of the tim_view_time_overview_monthly layout. Two of
 * them are this project's HorizontalScrollViewExt and RecyclerViewExt types. inflate delegates to
 * bind. bind looks up the children in order and either returns the holder with all fields filled
 * or throws an exception naming the first id it could not find.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;
import com.seldatra.ilisten.time.ui.view.HorizontalScrollViewExt;
import com.seldatra.ilisten.widget.RecyclerViewExt;

public final class TimViewTimeOverviewMonthlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The view with the id hsvCount. The layout must declare a HorizontalScrollViewExt or a subclass
   * there, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HorizontalScrollViewExt hsvCount;

  /**
   * The view with the id rcvHistory, held as RecyclerViewExt. The same type rule applies as for
   * hsvCount.
   */
  @NonNull
  public final RecyclerViewExt rcvHistory;

  @NonNull
  public final AppCompatTextView txtAllCount;

  @NonNull
  public final AppCompatTextView txtMonth;

  @NonNull
  public final View viLine;

  @NonNull
  public final AppCompatImageView viType;

  public TimViewTimeOverviewMonthlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollViewExt hsvCount, @NonNull RecyclerViewExt rcvHistory,
      @NonNull AppCompatTextView txtAllCount, @NonNull AppCompatTextView txtMonth,
      @NonNull View viLine, @NonNull AppCompatImageView viType) {
    this.rootView = rootView;
    this.hsvCount = hsvCount;
    this.rcvHistory = rcvHistory;
    this.txtAllCount = txtAllCount;
    this.txtMonth = txtMonth;
    this.viLine = viLine;
    this.viType = viType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimViewTimeOverviewMonthlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root rather than parent, while
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.tim_view_time_overview_monthly, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and a null parent, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimViewTimeOverviewMonthlyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups go from hsvCount to viType. id always holds the id currently being looked up, so
    // on a break the message names the first absent view in that order.
    missingId: {
      id = R.id.hsvCount;
      HorizontalScrollViewExt hsvCount = ViewBindings.findChildViewById(rootView, id);
      if (hsvCount == null) {
        break missingId;
      }

      id = R.id.rcvHistory;
      RecyclerViewExt rcvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rcvHistory == null) {
        break missingId;
      }

      id = R.id.txtAllCount;
      AppCompatTextView txtAllCount = ViewBindings.findChildViewById(rootView, id);
      if (txtAllCount == null) {
        break missingId;
      }

      id = R.id.txtMonth;
      AppCompatTextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.viLine;
      View viLine = ViewBindings.findChildViewById(rootView, id);
      if (viLine == null) {
        break missingId;
      }

      id = R.id.viType;
      AppCompatImageView viType = ViewBindings.findChildViewById(rootView, id);
      if (viType == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must be a ConstraintLayout for this
      // cast.
      return new TimViewTimeOverviewMonthlyBinding((ConstraintLayout) rootView, hsvCount, rcvHistory,
          txtAllCount, txtMonth, viLine, viType);
    }
    // Builds the message from the name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
