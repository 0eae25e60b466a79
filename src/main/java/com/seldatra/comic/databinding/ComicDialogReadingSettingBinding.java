/*
 * Binds the reading-settings dialog layout to typed fields for the page-mode text and radio group,
 * the close button, the auto-buy toggle and its label, and two divider views. The inflate
 * overloads load the layout and hand its root to bind. bind fetches the seven children in a fixed
 * order and passes them with the root to the constructor. Any child that is missing stops
 * construction with an exception naming that child's id, so a returned binding never holds an
 * absent view.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;

public final class ComicDialogReadingSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView btnPageMode;

  @NonNull
  public final AppCompatImageView btnTipsClose;

  @NonNull
  public final View line1;

  @NonNull
  public final RadioGroup rgpPageMode;

  @NonNull
  public final AppCompatToggleButton tglAutoBuy;

  @NonNull
  public final AppCompatTextView txtAutoBuy;

  @NonNull
  public final View vTipsSplit;

  public ComicDialogReadingSettingBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView btnPageMode, @NonNull AppCompatImageView btnTipsClose,
      @NonNull View line1, @NonNull RadioGroup rgpPageMode,
      @NonNull AppCompatToggleButton tglAutoBuy, @NonNull AppCompatTextView txtAutoBuy,
      @NonNull View vTipsSplit) {
    this.root = root;
    this.btnPageMode = btnPageMode;
    this.btnTipsClose = btnTipsClose;
    this.line1 = line1;
    this.rgpPageMode = rgpPageMode;
    this.tglAutoBuy = tglAutoBuy;
    this.txtAutoBuy = txtAutoBuy;
    this.vTipsSplit = vTipsSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComicDialogReadingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root then has no parent layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDialogReadingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; when
    // attachToParent is true, the explicit addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.comic_dialog_reading_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDialogReadingSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The seven lookups follow constructor order; id tracks the current lookup. If btnPageMode
    // through line1 resolve but rgpPageMode does not, id is R.id.rgpPageMode and that name reaches
    // the error.
    missingId: {
      id = R.id.btnPageMode;
      AppCompatTextView btnPageMode = ViewBindings.findChildViewById(rootView, id);
      if (btnPageMode == null) {
        break missingId;
      }

      id = R.id.btnTipsClose;
      AppCompatImageView btnTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTipsClose == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rgpPageMode;
      // findChildViewById is generic, so the cast to RadioGroup happens at this assignment; a view
      // with this id but of another type throws ClassCastException instead of taking the
      // missing-view path.
      RadioGroup rgpPageMode = ViewBindings.findChildViewById(rootView, id);
      if (rgpPageMode == null) {
        break missingId;
      }

      id = R.id.tglAutoBuy;
      // A child that exists with a non-toggle type fails the same way, through ClassCastException
      // and not through the labeled break.
      AppCompatToggleButton tglAutoBuy = ViewBindings.findChildViewById(rootView, id);
      if (tglAutoBuy == null) {
        break missingId;
      }

      id = R.id.txtAutoBuy;
      AppCompatTextView txtAutoBuy = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoBuy == null) {
        break missingId;
      }

      id = R.id.vTipsSplit;
      View vTipsSplit = ViewBindings.findChildViewById(rootView, id);
      if (vTipsSplit == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a missing child is reported before
      // a wrong root type would be.
      return new ComicDialogReadingSettingBinding((ConstraintLayout) rootView, btnPageMode,
          btnTipsClose, line1, rgpPageMode, tglAutoBuy, txtAutoBuy, vTipsSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
