/*
 * Binds the mine_fragment_item_msg_entry layout: inflate creates the view tree for an optional
 * parent, and bind resolves an image, a text and a BadgeTextView child into final fields. Only the
 * three-argument inflate exists in this class, so callers always state the parent and whether to
 * attach.
 */
package com.seldatra.ilisten.mine.databinding;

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

import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.widget.BadgeTextView;

public final class MineFragmentItemMsgEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final BadgeTextView badgeCount;

  public MineFragmentItemMsgEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView text,
      @NonNull BadgeTextView badgeCount) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
    this.badgeCount = badgeCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentItemMsgEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens through addView below, so the
    // view handed to bind is the item root rather than the parent.
    View root = inflater.inflate(R.layout.mine_fragment_item_msg_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentItemMsgEntryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with that id kept for the error
    // message below, so later views are not checked.
    missingId: {
      id = R.id.iv;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvCount;
      BadgeTextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      return new MineFragmentItemMsgEntryBinding((ConstraintLayout) rootView, icon, text,
          badgeCount);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
