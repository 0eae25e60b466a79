/*
 * Binds the left-aligned image message item: two guidelines, a shaped avatar, the image, the
 * sender name and the time, all under a ConstraintLayout root. inflate creates the view tree from
 * R.layout.mine_item_msg_img_left and delegates to bind, so both entry points share the same
 * checks. bind succeeds only when all six children are found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.mine.R;

public final class MineItemMsgImgLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The guidelines are bound even though they only position other views, because bind treats every
   * id in its list as required.
   */
  @NonNull
  public final Guideline gdLeft;

  @NonNull
  public final Guideline gdRight;

  @NonNull
  public final ShapeableImageView msgAvatar;

  @NonNull
  public final ImageView msgImg;

  @NonNull
  public final TextView msgSender;

  @NonNull
  public final TextView msgTime;

  public MineItemMsgImgLeftBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gdLeft,
      @NonNull Guideline gdRight, @NonNull ShapeableImageView msgAvatar,
      @NonNull ImageView msgImg, @NonNull TextView msgSender, @NonNull TextView msgTime) {
    this.rootView = rootView;
    this.gdLeft = gdLeft;
    this.gdRight = gdRight;
    this.msgAvatar = msgAvatar;
    this.msgImg = msgImg;
    this.msgSender = msgSender;
    this.msgTime = msgTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemMsgImgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it. When
    // it is false, the caller adds getRoot() to a container itself.
    View root = inflater.inflate(R.layout.mine_item_msg_img_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemMsgImgLeftBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order, gd_left through msg_time, and the first null breaks out
    // with id still holding that view's id.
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

      id = R.id.msg_img;
      ImageView msgImg = ViewBindings.findChildViewById(rootView, id);
      if (msgImg == null) {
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

      return new MineItemMsgImgLeftBinding((ConstraintLayout) rootView, gdLeft, gdRight, msgAvatar,
          msgImg, msgSender, msgTime);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
