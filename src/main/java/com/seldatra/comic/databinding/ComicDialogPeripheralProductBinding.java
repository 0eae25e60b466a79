/*
 * Binds the peripheral-product dialog layout to typed fields. Both inflate overloads load the
 * layout and pass its root to bind. bind looks up the close button, the fragment container and the
 * split view by id, then packs them with the root into one immutable holder. Each instance
 * therefore has all four views set, or building it fails with an exception that names the first id
 * not found.
 */
package com.seldatra.comic.databinding;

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

import com.seldatra.comic.R;

public final class ComicDialogPeripheralProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView btnTipsClose;

  @NonNull
  public final FragmentContainerView frgList;

  @NonNull
  public final View vTipsSplit;

  public ComicDialogPeripheralProductBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView btnTipsClose, @NonNull FragmentContainerView frgList,
      @NonNull View vTipsSplit) {
    this.root = root;
    this.btnTipsClose = btnTipsClose;
    this.frgList = frgList;
    this.vTipsSplit = vTipsSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComicDialogPeripheralProductBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no layout params from a parent, and the root is never
    // attached, so the caller must add getRoot() to the view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDialogPeripheralProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here because attachToRoot is false;
    // attaching happens below, so attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.comic_dialog_peripheral_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDialogPeripheralProductBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, and id is set before each one, so a break leaves it on the first
    // missing view. For example, if btnTipsClose is found but frgList is not, id is R.id.frgList
    // and the message carries that resource name.
    missingId: {
      id = R.id.btnTipsClose;
      AppCompatImageView btnTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTipsClose == null) {
        break missingId;
      }

      id = R.id.frgList;
      FragmentContainerView frgList = ViewBindings.findChildViewById(rootView, id);
      if (frgList == null) {
        break missingId;
      }

      id = R.id.vTipsSplit;
      View vTipsSplit = ViewBindings.findChildViewById(rootView, id);
      if (vTipsSplit == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when all three children were found.
      return new ComicDialogPeripheralProductBinding((ConstraintLayout) rootView, btnTipsClose,
          frgList, vTipsSplit);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the error names
    // the view in readable text and not as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
