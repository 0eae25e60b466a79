/*
 * Binds the left-aligned text message item: guidelines, avatar, message text, sender name and
 * time, rooted in a ConstraintLayout. inflate produces the tree from
 * R.layout.mine_item_msg_text_left and calls bind, which resolves six children by id in a fixed
 * order. A binding is returned only when all six exist. Otherwise a NullPointerException names the
 * first absent id, and the lookups already made are discarded.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.mine.R;

/**
 * Instances are fixed holders: every field is final and public, and each is set once by the
 * constructor.
 */
public final class MineItemMsgTextLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline gdLeft;

  @NonNull
  public final Guideline gdRight;

  @NonNull
  public final ShapeableImageView msgAvatar;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final TextView msgSender;

  @NonNull
  public final TextView msgTime;

  public MineItemMsgTextLeftBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gdLeft,
      @NonNull Guideline gdRight, @NonNull ShapeableImageView msgAvatar,
      @NonNull TextView msgContent, @NonNull TextView msgSender, @NonNull TextView msgTime) {
    this.rootView = rootView;
    this.gdLeft = gdLeft;
    this.gdRight = gdRight;
    this.msgAvatar = msgAvatar;
    this.msgContent = msgContent;
    this.msgSender = msgSender;
    this.msgTime = msgTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemMsgTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the binding's root as the
    // inflated layout itself. Inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.mine_item_msg_text_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemMsgTextLeftBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so the failure path below can report exactly which
    // view was missing. For example, a layout lacking msg_sender yields a message ending in that
    // name.
    missingId: {
      id = R.id.gd_left;
      Guideline gdLeft = ViewBindings.findChildViewById(rootView, id);
      if (gdLeft == null) {
        break missingId;
      }

      id = R.id.gd_right;
      Guideline gdRight = ViewBindings.findChildViewById(rootView, id);
      if (gdRight == null) {
        break missingId;
      }

      id = R.id.msg_avatar;
      ShapeableImageView msgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (msgAvatar == null) {
        break missingId;
      }

      id = R.id.msg_content;
      TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_sender;
      TextView msgSender = ViewBindings.findChildViewById(rootView, id);
      if (msgSender == null) {
        break missingId;
      }

      id = R.id.msg_time;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      // rootView is cast rather than searched, because the binding's root is the view passed in.
      return new MineItemMsgTextLeftBinding((ConstraintLayout) rootView, gdLeft, gdRight,
          msgAvatar, msgContent, msgSender, msgTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
