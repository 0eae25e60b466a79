/*
 * Binds one row of the comic_ticket_item layout: a check box, a type icon, title, subtitle and day
 * texts, and two separator views. Only the three-argument inflate exists, so callers always choose
 * the parent and whether to attach. bind then fetches the seven children in order and builds the
 * binding, or throws a NullPointerException naming the first absent id.
 */
package com.seldatra.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.comic.R;

public final class ComicTicketItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as AppCompatCheckBox, so its checked state is read and set through the usual
   * CompoundButton methods.
   */
  @NonNull
  public final AppCompatCheckBox ckSelected;

  @NonNull
  public final AppCompatImageView ivType;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Both separators are plain View references; nothing here sets their visibility, which is left
   * to code using the binding.
   */
  @NonNull
  public final View vSplitBottom;

  @NonNull
  public final View vSplitTop;

  public ComicTicketItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox ckSelected, @NonNull AppCompatImageView ivType,
      @NonNull AppCompatTextView tvDay, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle, @NonNull View vSplitBottom, @NonNull View vSplitTop) {
    this.rootView = rootView;
    this.ckSelected = ckSelected;
    this.ivType = ivType;
    this.tvDay = tvDay;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.vSplitBottom = vSplitBottom;
    this.vSplitTop = vSplitTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicTicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the row's root, while the parent's layout params are
    // still applied. A true attachToParent needs a non-null parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.comic_ticket_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicTicketItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, ckSelected through vSplitTop. If tvDay and vSplitTop are both
      // missing, the block exits at tvDay and the message names only tvDay.
      id = R.id.ckSelected;
      AppCompatCheckBox ckSelected = ViewBindings.findChildViewById(rootView, id);
      if (ckSelected == null) {
        break missingId;
      }

      id = R.id.ivType;
      AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvDay;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSplitBottom;
      View vSplitBottom = ViewBindings.findChildViewById(rootView, id);
      if (vSplitBottom == null) {
        break missingId;
      }

      id = R.id.vSplitTop;
      View vSplitTop = ViewBindings.findChildViewById(rootView, id);
      if (vSplitTop == null) {
        break missingId;
      }

      return new ComicTicketItemBinding((ConstraintLayout) rootView, ckSelected, ivType, tvDay,
          tvSubTitle, tvTitle, vSplitBottom, vSplitTop);
    }
    // Reached only through a break, so id is the id that failed; getResourceName turns it into a
    // name such as package:id/tvDay for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
