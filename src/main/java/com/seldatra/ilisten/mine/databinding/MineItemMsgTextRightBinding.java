/*
 * Binds the right-aligned text message item, which has the same children as the left version minus
 * the sender name. inflate builds R.layout.mine_item_msg_text_right and routes it through bind.
 * bind resolves the guidelines, avatar, content and time in that order. It builds the binding only
 * when all five are present, and otherwise throws naming the first missing id.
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

public final class MineItemMsgTextRightBinding implements ViewBinding {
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
  public final TextView msgTime;

  public MineItemMsgTextRightBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gdLeft,
      @NonNull Guideline gdRight, @NonNull ShapeableImageView msgAvatar,
      @NonNull TextView msgContent, @NonNull TextView msgTime) {
    this.rootView = rootView;
    this.gdLeft = gdLeft;
    this.gdRight = gdRight;
    this.msgAvatar = msgAvatar;
    this.msgContent = msgContent;
    this.msgTime = msgTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemMsgTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is null, attachToParent has to be false, since this line calls addView on
    // parent.
    View root = inflater.inflate(R.layout.mine_item_msg_text_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemMsgTextRightBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps to the end of this block with id unchanged; the constructor call is
    // the only way to leave it normally.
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

      id = R.id.msg_time;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      // Reaching here means all five views exist, so every @NonNull field receives a real view.
      return new MineItemMsgTextRightBinding((ConstraintLayout) rootView, gdLeft, gdRight,
          msgAvatar, msgContent, msgTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to the resource name; for example, it ends in
    // msg_content if that id was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
