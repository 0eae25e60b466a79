/*
 * Binds the user VIP info layout: a login button, an avatar, a user name and description, and
 * three image views. inflate produces the view tree, and bind walks the seven ids in a fixed
 * order, keeping each found view in a final field. A missing view ends binding with a
 * NullPointerException carrying that view's resource name, so every field of a returned instance
 * is set.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.R;

public final class MineFragmentUserVipInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnLogin;

  @NonNull
  public final AppCompatImageView ivHeadWear;

  @NonNull
  public final AppCompatImageView ivUserKnowledgeVip;

  @NonNull
  public final AppCompatImageView ivUserStoryVip;

  @NonNull
  public final ShapeableImageView mAvatar;

  @NonNull
  public final TextView mUserDesc;

  @NonNull
  public final TextView mUserName;

  public MineFragmentUserVipInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnLogin, @NonNull AppCompatImageView ivHeadWear,
      @NonNull AppCompatImageView ivUserKnowledgeVip,
      @NonNull AppCompatImageView ivUserStoryVip, @NonNull ShapeableImageView mAvatar,
      @NonNull TextView mUserDesc, @NonNull TextView mUserName) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.ivHeadWear = ivHeadWear;
    this.ivUserKnowledgeVip = ivUserKnowledgeVip;
    this.ivUserStoryVip = ivUserStoryVip;
    this.mAvatar = mAvatar;
    this.mUserDesc = mUserDesc;
    this.mUserName = mUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentUserVipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentUserVipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching is handled separately, so the same bind path runs whether or
    // not the root ends up in parent.
    View root = inflater.inflate(R.layout.mine_fragment_user_vip_info, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentUserVipInfoBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can name the view that was not found.
    int id;
    // Each null result breaks out to the error path. For example, with ivUserStoryVip missing,
    // mAvatar, mUserDesc and mUserName are never searched.
    missingId: {
      id = R.id.btnLogin;
      AppCompatTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.ivHeadWear;
      AppCompatImageView ivHeadWear = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadWear == null) {
        break missingId;
      }

      id = R.id.ivUserKnowledgeVip;
      AppCompatImageView ivUserKnowledgeVip = ViewBindings.findChildViewById(rootView, id);
      if (ivUserKnowledgeVip == null) {
        break missingId;
      }

      id = R.id.ivUserStoryVip;
      AppCompatImageView ivUserStoryVip = ViewBindings.findChildViewById(rootView, id);
      if (ivUserStoryVip == null) {
        break missingId;
      }

      id = R.id.mAvatar;
      ShapeableImageView mAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mAvatar == null) {
        break missingId;
      }

      id = R.id.mUserDesc;
      TextView mUserDesc = ViewBindings.findChildViewById(rootView, id);
      if (mUserDesc == null) {
        break missingId;
      }

      id = R.id.mUserName;
      TextView mUserName = ViewBindings.findChildViewById(rootView, id);
      if (mUserName == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; the cast requires a ConstraintLayout
      // root.
      return new MineFragmentUserVipInfoBinding((ConstraintLayout) rootView, btnLogin, ivHeadWear,
          ivUserKnowledgeVip, ivUserStoryVip, mAvatar, mUserDesc, mUserName);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
