/*
 * Binds the action-fragment layout: a read button of the project's DrawableCenterTextView type and
 * a text view for the last chapter, held with the ConstraintLayout root. inflate loads the layout
 * and delegates to bind. bind resolves both children by id and builds the immutable holder, or
 * throws with the name of the first id it could not find.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;
import com.seldatra.ilisten.base.widget.DrawableCenterTextView;

public final class ComicFragmentActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final DrawableCenterTextView btnRead;

  @NonNull
  public final AppCompatTextView txtLastChp;

  public ComicFragmentActionBinding(@NonNull ConstraintLayout root,
      @NonNull DrawableCenterTextView btnRead, @NonNull AppCompatTextView txtLastChp) {
    this.root = root;
    this.btnRead = btnRead;
    this.txtLastChp = txtLastChp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComicFragmentActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicFragmentActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to the branch below, which
    // calls addView on parent and so needs it non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.comic_fragment_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicFragmentActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // btnRead is checked before txtLastChp. If both are missing, only btnRead's id is reported,
    // because the first break leaves the block.
    missingId: {
      id = R.id.btnRead;
      DrawableCenterTextView btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.txtLastChp;
      AppCompatTextView txtLastChp = ViewBindings.findChildViewById(rootView, id);
      if (txtLastChp == null) {
        break missingId;
      }

      // The root is cast last, so a non-ConstraintLayout root with both children present still
      // throws ClassCastException.
      return new ComicFragmentActionBinding((ConstraintLayout) rootView, btnRead, txtLastChp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
