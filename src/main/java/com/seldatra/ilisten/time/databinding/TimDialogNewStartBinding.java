/*
 * Binds the tim_dialog_new_start dialog layout to typed fields: a close button, the inner dialog
 * container, a grid, and tips title and content texts. The one-argument inflate delegates with no
 * parent and no attaching. The three-argument form inflates and passes the root to bind, which
 * resolves all five children by id in a fixed order and throws for the first one missing.
 */
package com.seldatra.ilisten.time.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.time.R;

public final class TimDialogNewStartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView closeButton;

  @NonNull
  public final ConstraintLayout dialog;

  @NonNull
  public final GridView grid;

  @NonNull
  public final AppCompatTextView tipsContent;

  @NonNull
  public final AppCompatTextView tipsTitle;

  public TimDialogNewStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView closeButton, @NonNull ConstraintLayout dialog,
      @NonNull GridView grid, @NonNull AppCompatTextView tipsContent,
      @NonNull AppCompatTextView tipsTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialog = dialog;
    this.grid = grid;
    this.tipsContent = tipsContent;
    this.tipsTitle = tipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimDialogNewStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimDialogNewStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tim_dialog_new_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimDialogNewStartBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnTipsClose, dlgContent, rcvAdd, txtTipsContent, txtTipsTitle; if,
    // say, rcvAdd is absent, the break leaves id at rcvAdd and the last two are never tried.
    missingId: {
      id = R.id.btnTipsClose;
      AppCompatTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dlgContent;
      ConstraintLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.rcvAdd;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.txtTipsContent;
      AppCompatTextView tipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tipsContent == null) {
        break missingId;
      }

      id = R.id.txtTipsTitle;
      AppCompatTextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      return new TimDialogNewStartBinding((ConstraintLayout) rootView, closeButton, dialog, grid,
          tipsContent, tipsTitle);
    }
    // getResourceName maps the id back to its full package:id/name form, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
