/*
 * Binds the mine_privacy_vertical_action_dialog_content layout, a LinearLayout root holding a
 * nested LinearLayout and three text views. Two of those text views are exposed as cancelButton
 * and confirmAndAllowButton. inflate creates the view tree, and bind maps each id to its field or
 * throws on the first id it cannot find.
 */
package com.seldatra.ilisten.mine.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.biz.R;

public final class MinePrivacyVerticalActionDialogContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names differ from the ids: btnPrivacyNegative maps to cancelButton, btnPrivacyPositive
   * to confirmAndAllowButton, layoutPrivacyActions to contentLayout, and txtPrivacy to
   * messageText. Search by id when editing the layout.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmAndAllowButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  public MinePrivacyVerticalActionDialogContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView confirmAndAllowButton,
      @NonNull LinearLayout contentLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmAndAllowButton = confirmAndAllowButton;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinePrivacyVerticalActionDialogContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinePrivacyVerticalActionDialogContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens below, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mine_privacy_vertical_action_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinePrivacyVerticalActionDialogContentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The order is the negative button, the positive button, the actions layout, then the text.
    // For example, if only txtPrivacy is absent, the three earlier lookups succeed and the
    // exception names txtPrivacy.
    missingId: {
      id = R.id.btnPrivacyNegative;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPositive;
      TextView confirmAndAllowButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmAndAllowButton == null) {
        break missingId;
      }

      id = R.id.layoutPrivacyActions;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.txtPrivacy;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // four lookups have succeeded.
      return new MinePrivacyVerticalActionDialogContentBinding((LinearLayout) rootView, cancelButton,
          confirmAndAllowButton, contentLayout, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
