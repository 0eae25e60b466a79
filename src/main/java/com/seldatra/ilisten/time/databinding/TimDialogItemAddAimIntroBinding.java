/*
 * Binds the tim_dialog_item_add_aim_intro layout: a ConstraintLayout root holding four text views
 * found under tvBg, tvInfo, tvNum and tvZ. Only the three-argument inflate is offered, so callers
 * choose the parent and attach flag each time. inflate passes the root to bind, which resolves the
 * four views in that order and either builds the binding or throws with the first missing id.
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

public final class TimDialogItemAddAimIntroBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bgText;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final AppCompatTextView numText;

  @NonNull
  public final AppCompatTextView zText;

  /**
   * Stores all five views as passed; no lookup or null check is done here.
   */
  public TimDialogItemAddAimIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bgText, @NonNull AppCompatTextView infoText,
      @NonNull AppCompatTextView numText, @NonNull AppCompatTextView zText) {
    this.rootView = rootView;
    this.bgText = bgText;
    this.infoText = infoText;
    this.numText = numText;
    this.zText = zText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outer ConstraintLayout, the view to attach.
    return rootView;
  }

  @NonNull
  public static TimDialogItemAddAimIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout root, which bind needs to
    // search.
    View root = inflater.inflate(R.layout.tim_dialog_item_add_aim_intro, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimDialogItemAddAimIntroBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // This order decides the reported id: if tvBg and tvNum are both missing, the message names
      // tvBg.
      id = R.id.tvBg;
      AppCompatTextView bgText = ViewBindings.findChildViewById(rootView, id);
      if (bgText == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tvNum;
      AppCompatTextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.tvZ;
      AppCompatTextView zText = ViewBindings.findChildViewById(rootView, id);
      if (zText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a ConstraintLayout.
      return new TimDialogItemAddAimIntroBinding((ConstraintLayout) rootView, bgText, infoText,
          numText, zText);
    }
    // Control arrives only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
