/*
 * Binds the cmt_item_reply_bk_award layout: a ConstraintLayout root holding an avatar image, two
 * Space views and four text views. Only the three-argument inflate exists, so callers always pass
 * a parent and say whether to attach. It inflates the layout without attaching, adds the root
 * itself if asked, and then passes the root to bind. bind resolves the seven children in
 * declaration order, and the first absent one aborts with a NullPointerException naming its id; on
 * success all eight final fields are non-null.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.comment.R;

public final class CmtItemReplyBkAwardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView awardAvatar;

  @NonNull
  public final Space awardBottomSpace;

  @NonNull
  public final Space awardBottomSpace2;

  @NonNull
  public final AppCompatTextView awardCount;

  @NonNull
  public final AppCompatTextView awardCountPre;

  @NonNull
  public final AppCompatTextView awardText;

  @NonNull
  public final AppCompatTextView awardUserName;

  public CmtItemReplyBkAwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView awardAvatar, @NonNull Space awardBottomSpace,
      @NonNull Space awardBottomSpace2, @NonNull AppCompatTextView awardCount,
      @NonNull AppCompatTextView awardCountPre, @NonNull AppCompatTextView awardText,
      @NonNull AppCompatTextView awardUserName) {
    this.rootView = rootView;
    this.awardAvatar = awardAvatar;
    this.awardBottomSpace = awardBottomSpace;
    this.awardBottomSpace2 = awardBottomSpace2;
    this.awardCount = awardCount;
    this.awardCountPre = awardCountPre;
    this.awardText = awardText;
    this.awardUserName = awardUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmtItemReplyBkAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params. The
    // addView below is the only place the root joins the parent, and it needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.cmt_item_reply_bk_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmtItemReplyBkAwardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a forward jump: any failed lookup breaks out with id still set to
    // the id just tried, which skips the constructor call.
    missingId: {
      id = R.id.awardAvatar;
      AppCompatImageView awardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (awardAvatar == null) {
        break missingId;
      }

      id = R.id.awardBottomSpace;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when nothing has that id.
      Space awardBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (awardBottomSpace == null) {
        break missingId;
      }

      id = R.id.awardBottomSpace2;
      Space awardBottomSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (awardBottomSpace2 == null) {
        break missingId;
      }

      id = R.id.awardCount;
      AppCompatTextView awardCount = ViewBindings.findChildViewById(rootView, id);
      if (awardCount == null) {
        break missingId;
      }

      id = R.id.awardCountPre;
      AppCompatTextView awardCountPre = ViewBindings.findChildViewById(rootView, id);
      if (awardCountPre == null) {
        break missingId;
      }

      id = R.id.awardText;
      AppCompatTextView awardText = ViewBindings.findChildViewById(rootView, id);
      if (awardText == null) {
        break missingId;
      }

      id = R.id.awardUserName;
      AppCompatTextView awardUserName = ViewBindings.findChildViewById(rootView, id);
      if (awardUserName == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeed; the root must be a
      // ConstraintLayout or the cast throws.
      return new CmtItemReplyBkAwardBinding((ConstraintLayout) rootView, awardAvatar,
          awardBottomSpace, awardBottomSpace2, awardCount, awardCountPre, awardText, awardUserName);
    }
    // For example, if awardCountPre is absent, the first four lookups pass, id is left at
    // R.id.awardCountPre, and the message ends with the entry name awardCountPre.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
