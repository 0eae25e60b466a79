/*
 * Binds the buy-tips layout: a ConstraintLayout root holding a close icon, a content container and
 * title and content texts. inflate creates the layout, and bind checks the four views in order.
 * bind returns a binding only when all four are found; otherwise it throws with the first missing
 * view's resource name.
 */
package com.seldatra.comic.databinding;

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

import com.seldatra.comic.R;

public final class ComicBuyTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnTipsClose;

  @NonNull
  public final ConstraintLayout dlgContent;

  @NonNull
  public final AppCompatTextView txtTipsContent;

  @NonNull
  public final AppCompatTextView txtTipsTitle;

  public ComicBuyTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnTipsClose, @NonNull ConstraintLayout dlgContent,
      @NonNull AppCompatTextView txtTipsContent, @NonNull AppCompatTextView txtTipsTitle) {
    this.rootView = rootView;
    this.btnTipsClose = btnTipsClose;
    this.dlgContent = dlgContent;
    this.txtTipsContent = txtTipsContent;
    this.txtTipsTitle = txtTipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicBuyTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater ignores the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicBuyTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root; with true the inflater
    // would return parent instead, and the cast in bind would hit the wrong view.
    View root = inflater.inflate(R.layout.comic_buy_tips, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicBuyTipsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // If btnTipsClose and dlgContent exist but txtTipsContent does not, the break leaves id at
    // R.id.txtTipsContent, and that name goes into the exception.
    missingId: {
      id = R.id.btnTipsClose;
      AppCompatImageView btnTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTipsClose == null) {
        break missingId;
      }

      id = R.id.dlgContent;
      ConstraintLayout dlgContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgContent == null) {
        break missingId;
      }

      id = R.id.txtTipsContent;
      AppCompatTextView txtTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (txtTipsContent == null) {
        break missingId;
      }

      id = R.id.txtTipsTitle;
      AppCompatTextView txtTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTipsTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type fails this cast.
      return new ComicBuyTipsBinding((ConstraintLayout) rootView, btnTipsClose, dlgContent,
          txtTipsContent, txtTipsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
