/*
 * Holds typed references to the five views of the message-box item layout, whose root is a
 * ConstraintLayout. inflate builds the layout from R.layout.mine_item_msg_box and hands the new
 * root to bind. bind looks up each child by id and either returns a binding holding all of them or
 * throws, naming the first one it could not find. The fields are final and set once in the
 * constructor, so a binding keeps pointing at the same view tree.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class MineItemMsgBoxBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View msgBg;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final ImageView msgImg;

  @NonNull
  public final TextView msgTime;

  @NonNull
  public final TextView msgTitle;

  public MineItemMsgBoxBinding(@NonNull ConstraintLayout rootView, @NonNull View msgBg,
      @NonNull TextView msgContent, @NonNull ImageView msgImg, @NonNull TextView msgTime,
      @NonNull TextView msgTitle) {
    this.rootView = rootView;
    this.msgBg = msgBg;
    this.msgContent = msgContent;
    this.msgImg = msgImg;
    this.msgTime = msgTime;
    this.msgTitle = msgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemMsgBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params, so attaching happens
    // below and only when asked.
    View root = inflater.inflate(R.layout.mine_item_msg_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemMsgBoxBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the missing view. For
    // example, if msg_bg and msg_content are found but msg_img is not, the exception names msg_img
    // and the later ids are never checked.
    missingId: {
      id = R.id.msg_bg;
      View msgBg = ViewBindings.findChildViewById(rootView, id);
      if (msgBg == null) {
        break missingId;
      }

      id = R.id.msg_content;
      TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_img;
      ImageView msgImg = ViewBindings.findChildViewById(rootView, id);
      if (msgImg == null) {
        break missingId;
      }

      id = R.id.msg_time;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      id = R.id.msg_title;
      TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException here.
      return new MineItemMsgBoxBinding((ConstraintLayout) rootView, msgBg, msgContent, msgImg,
          msgTime, msgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
