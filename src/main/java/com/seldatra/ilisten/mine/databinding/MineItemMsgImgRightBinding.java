/*
 * Binds the right-aligned image message item: guidelines, avatar, image and time under a
 * ConstraintLayout root. It has the same children as the left version except the sender TextView.
 * inflate builds R.layout.mine_item_msg_img_right and passes its root to bind. bind looks up five
 * children in turn and either constructs the binding or throws for the first one that is missing.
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

public final class MineItemMsgImgRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline gdLeft;

  @NonNull
  public final Guideline gdRight;

  @NonNull
  public final ShapeableImageView msgAvatar;

  @NonNull
  public final ImageView msgImg;

  @NonNull
  public final TextView msgTime;

  public MineItemMsgImgRightBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gdLeft,
      @NonNull Guideline gdRight, @NonNull ShapeableImageView msgAvatar,
      @NonNull ImageView msgImg, @NonNull TextView msgTime) {
    this.rootView = rootView;
    this.gdLeft = gdLeft;
    this.gdRight = gdRight;
    this.msgAvatar = msgAvatar;
    this.msgImg = msgImg;
    this.msgTime = msgTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemMsgImgRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it supplies layout params for the inflated root; the root is attached
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.mine_item_msg_img_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemMsgImgRightBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all failures a single exit. For example, if msg_avatar is absent,
    // bind skips msg_img and msg_time and reports msg_avatar.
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

      id = R.id.msg_time;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null, so every field of the binding is set.
      return new MineItemMsgImgRightBinding((ConstraintLayout) rootView, gdLeft, gdRight, msgAvatar,
          msgImg, msgTime);
    }
    // Here id is the one whose lookup returned null, and getResourceName resolves it to a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
