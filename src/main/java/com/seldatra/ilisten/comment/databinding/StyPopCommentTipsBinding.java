/*
 * Gives typed access to the ConstraintLayout root of the sty_pop_comment_tips layout and three of
 * its children. inflate builds that layout and calls bind. bind finds tipsBody, txtRsTips and
 * txtRsTipsTitle in that order. It throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.seldatra.ilisten.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.comment.R;

public final class StyPopCommentTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout tipsBody;

  /**
   * Bound from txtRsTips, while tipsTitleText below is bound from txtRsTipsTitle; the field names
   * do not match the IDs.
   */
  @NonNull
  public final AppCompatTextView tipsText;

  @NonNull
  public final AppCompatTextView tipsTitleText;

  public StyPopCommentTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tipsBody,
      @NonNull AppCompatTextView tipsText, @NonNull AppCompatTextView tipsTitleText) {
    this.rootView = rootView;
    this.tipsBody = tipsBody;
    this.tipsText = tipsText;
    this.tipsTitleText = tipsTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyPopCommentTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyPopCommentTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.sty_pop_comment_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyPopCommentTipsBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup leaves it naming the first missing view when the block is
    // exited early.
    missingId: {
      id = R.id.tipsBody;
      ConstraintLayout tipsBody = ViewBindings.findChildViewById(rootView, id);
      if (tipsBody == null) {
        break missingId;
      }

      id = R.id.txtRsTips;
      AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.txtRsTipsTitle;
      AppCompatTextView tipsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitleText == null) {
        break missingId;
      }

      // The root is cast only once all three children are found, so a missing child is reported
      // ahead of any ClassCastException for the root.
      return new StyPopCommentTipsBinding((ConstraintLayout) rootView, tipsBody, tipsText,
          tipsTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
