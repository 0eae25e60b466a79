/*
 * Binds the tim_dialog_item_add_aim layout: a ConstraintLayout root with an ImageView, a
 * NoTouchRecyclerView and two text views. There is only the three-argument inflate, so every
 * caller states a parent, which may be null, and whether to attach. inflate passes the new root to
 * bind, which resolves the four children in order and throws, naming the first missing id.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;
import com.seldatra.ilisten.time.ui.view.NoTouchRecyclerView;

public final class TimDialogItemAddAimBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain ImageView, not the AppCompat variant used for text views here.
   */
  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final NoTouchRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView secretText;

  /**
   * Keeps the given views without validation; bind is what ensures they are present.
   */
  public TimDialogItemAddAimBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyImage, @NonNull NoTouchRecyclerView recyclerView,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView secretText) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.recyclerView = recyclerView;
    this.nameText = nameText;
    this.secretText = secretText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimDialogItemAddAimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the layout root the return value; with a non-null parent its
    // layout_ attributes become LayoutParams.
    View root = inflater.inflate(R.layout.tim_dialog_item_add_aim, parent, false);
    // Attaching is manual, so attachToParent true requires a non-null parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimDialogItemAddAimBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Checks run from ivEmpty to tvSecret; when several ids are missing, the earliest in this
      // sequence is the one reported.
      id = R.id.ivEmpty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.rvAim;
      // The lookup is typed as NoTouchRecyclerView, so the XML view under rvAim must be that
      // class, or the assignment fails with ClassCastException.
      NoTouchRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvAimName;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvSecret;
      AppCompatTextView secretText = ViewBindings.findChildViewById(rootView, id);
      if (secretText == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root element.
      return new TimDialogItemAddAimBinding((ConstraintLayout) rootView, emptyImage, recyclerView,
          nameText, secretText);
    }
    // id holds the failed lookup, giving one resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
