/*
 * Gives typed access to the ten child views of the slip_view_edit layout beneath a
 * ConstraintLayout root. These are the send and refresh texts, an edit field, a flexbox tag row,
 * two guidelines, a status image, a count text, a plain View and a nested ConstraintLayout.
 * inflate creates the tree and passes it to bind. bind looks each child up by id and either
 * returns a binding with every field set or throws naming the first id not found.
 */
package com.seldatra.slip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.seldatra.slip.R;

public final class SlipViewEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView btnSend;

  @NonNull
  public final ConstraintLayout clRect;

  @NonNull
  public final AppCompatEditText edtText;

  @NonNull
  public final FlexboxLayout fblTags;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final AppCompatImageView ivStatus;

  /**
   * Typed only as View, so callers get no widget-specific methods from it without a cast.
   */
  @NonNull
  public final View l1;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvRefresh;

  public SlipViewEditBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView btnSend,
      @NonNull ConstraintLayout clRect, @NonNull AppCompatEditText edtText,
      @NonNull FlexboxLayout fblTags, @NonNull Guideline glLeft, @NonNull Guideline glRight,
      @NonNull AppCompatImageView ivStatus, @NonNull View l1, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvRefresh) {
    this.root = root;
    this.btnSend = btnSend;
    this.clRect = clRect;
    this.edtText = edtText;
    this.fblTags = fblTags;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.ivStatus = ivStatus;
    this.l1 = l1;
    this.tvCount = tvCount;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SlipViewEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for it, while attachment is
    // left to the check below. attachToParent true with no parent makes addView throw.
    View root = inflater.inflate(R.layout.slip_view_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlipViewEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The lookup order is fixed: btnSend, cl_rect, edtText, fblTags, gl_left, gl_right, ivStatus,
    // l1, tvCount, tvRefresh. If edtText and tvCount were both missing, the break at edtText
    // leaves id at R.id.edtText, and tvCount is never checked.
    missingId: {
      id = R.id.btnSend;
      AppCompatTextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cl_rect;
      ConstraintLayout clRect = ViewBindings.findChildViewById(rootView, id);
      if (clRect == null) {
        break missingId;
      }

      id = R.id.edtText;
      AppCompatEditText edtText = ViewBindings.findChildViewById(rootView, id);
      if (edtText == null) {
        break missingId;
      }

      id = R.id.fblTags;
      FlexboxLayout fblTags = ViewBindings.findChildViewById(rootView, id);
      if (fblTags == null) {
        break missingId;
      }

      id = R.id.gl_left;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.gl_right;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.l1;
      View l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      AppCompatTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast is unchecked, so a root of
      // another type throws ClassCastException here.
      return new SlipViewEditBinding((ConstraintLayout) rootView, btnSend, clRect, edtText, fblTags,
          glLeft, glRight, ivStatus, l1, tvCount, tvRefresh);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
