/*
 * Binds the tim_dialog_peripheral_product layout, a ConstraintLayout with a close image, a
 * fragment container and a divider view, to typed fields. The parent-less inflate delegates to the
 * three-argument form, which inflates unattached, optionally adds the root to parent, and calls
 * bind to resolve the three children or throw.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;

public final class TimDialogPeripheralProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final FragmentContainerView list;

  /**
   * Held as a plain View, so vTipsSplit may be any View subclass in the layout.
   */
  @NonNull
  public final View split;

  public TimDialogPeripheralProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull FragmentContainerView list,
      @NonNull View split) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.list = list;
    this.split = split;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimDialogPeripheralProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimDialogPeripheralProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView below does, so parent must exist when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tim_dialog_peripheral_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimDialogPeripheralProductBinding bind(@NonNull View rootView) {
    int id;
    // The same btnTipsClose id is resolved as an AppCompatTextView by the new-start dialog binding
    // but as an AppCompatImageView here; each failed lookup leaves id at the missing view for the
    // message below.
    missingId: {
      id = R.id.btnTipsClose;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.frgList;
      FragmentContainerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.vTipsSplit;
      View split = ViewBindings.findChildViewById(rootView, id);
      if (split == null) {
        break missingId;
      }

      return new TimDialogPeripheralProductBinding((ConstraintLayout) rootView, closeButton, list,
          split);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
