/*
 * Binds the chapter-list dialog layout. Its ConstraintLayout root holds a close icon, an inner
 * list container, a fragment container and a RecyclerView, plus sort, total and unlock-tips texts
 * and a plain View. inflate creates the layout, and bind resolves the eight views in order. bind
 * then builds the binding, or throws with the resource name of the first view it cannot find, so
 * every field of a returned binding is non-null.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;

public final class ComicDialogChapterListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Shares its id name with the close icon in ComicBuyTipsBinding; lookups stay within this root,
   * so the two do not clash.
   */
  @NonNull
  public final AppCompatImageView btnTipsClose;

  @NonNull
  public final ConstraintLayout clList;

  @NonNull
  public final FragmentContainerView frgList;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final AppCompatTextView txtSort;

  @NonNull
  public final AppCompatTextView txtTotal;

  @NonNull
  public final AppCompatTextView txtUnlockTips;

  /**
   * Declared as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View vTipsSplit;

  /**
   * Keeps the given views without checking them; only bind verifies that each exists.
   */
  public ComicDialogChapterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnTipsClose, @NonNull ConstraintLayout clList,
      @NonNull FragmentContainerView frgList, @NonNull RecyclerView rcvList,
      @NonNull AppCompatTextView txtSort, @NonNull AppCompatTextView txtTotal,
      @NonNull AppCompatTextView txtUnlockTips, @NonNull View vTipsSplit) {
    this.rootView = rootView;
    this.btnTipsClose = btnTipsClose;
    this.clList = clList;
    this.frgList = frgList;
    this.rcvList = rcvList;
    this.txtSort = txtSort;
    this.txtTotal = txtTotal;
    this.txtUnlockTips = txtUnlockTips;
    this.vTipsSplit = vTipsSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDialogChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are ignored and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDialogChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, which bind needs; passing
    // true would return parent instead.
    View root = inflater.inflate(R.layout.comic_dialog_chapter_list, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDialogChapterListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // If clList is found but frgList is missing, id is R.id.frgList when the break runs. The
    // message then ends with that resource's name, and no later view is checked.
    missingId: {
      id = R.id.btnTipsClose;
      AppCompatImageView btnTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTipsClose == null) {
        break missingId;
      }

      id = R.id.clList;
      ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
      if (clList == null) {
        break missingId;
      }

      id = R.id.frgList;
      FragmentContainerView frgList = ViewBindings.findChildViewById(rootView, id);
      if (frgList == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.txtSort;
      AppCompatTextView txtSort = ViewBindings.findChildViewById(rootView, id);
      if (txtSort == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      AppCompatTextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txtUnlockTips;
      AppCompatTextView txtUnlockTips = ViewBindings.findChildViewById(rootView, id);
      if (txtUnlockTips == null) {
        break missingId;
      }

      id = R.id.vTipsSplit;
      View vTipsSplit = ViewBindings.findChildViewById(rootView, id);
      if (vTipsSplit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ComicDialogChapterListBinding((ConstraintLayout) rootView, btnTipsClose, clList,
          frgList, rcvList, txtSort, txtTotal, txtUnlockTips, vTipsSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
