/*
 * Binds the tim_dialog_item_add_aim_tips layout, a ConstraintLayout root with one text view.
 * inflate builds it and calls bind, which finds the text view or throws.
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

public final class TimDialogItemAddAimTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView contentText;

  /**
   * Stores both views unchecked.
   */
  public TimDialogItemAddAimTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimDialogItemAddAimTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view.
    View root = inflater.inflate(R.layout.tim_dialog_item_add_aim_tips, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimDialogItemAddAimTipsBinding bind(@NonNull View rootView) {
    // With one required child a plain if replaces the labelled-block pattern; the text view is
    // found under txtTipsContent.
    int id = R.id.txtTipsContent;
    AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
    if (contentText == null) {
      // Builds the message from the id's full package:type/entry resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root element is not a ConstraintLayout.
    return new TimDialogItemAddAimTipsBinding((ConstraintLayout) rootView, contentText);
  }
}
