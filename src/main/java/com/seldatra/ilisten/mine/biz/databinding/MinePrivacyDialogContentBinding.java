/*
 * Binds the mine_privacy_dialog_content layout to its ConstraintLayout root and two text views.
 * The field names differ from the ids: privacyText comes from txtPrivacy, and protectText comes
 * from txtPrivacyMask. inflate passes the new view tree to bind, which throws an exception naming
 * the first id it cannot find.
 */
package com.seldatra.ilisten.mine.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.biz.R;

public final class MinePrivacyDialogContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final AppCompatTextView protectText;

  public MinePrivacyDialogContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privacyText, @NonNull AppCompatTextView protectText) {
    this.rootView = rootView;
    this.privacyText = privacyText;
    this.protectText = protectText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinePrivacyDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinePrivacyDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; the view is added afterwards, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mine_privacy_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinePrivacyDialogContentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // txtPrivacy is searched first. If it is absent, the message names txtPrivacy even when
    // txtPrivacyMask is missing too, because the second lookup never runs.
    missingId: {
      id = R.id.txtPrivacy;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.txtPrivacyMask;
      AppCompatTextView protectText = ViewBindings.findChildViewById(rootView, id);
      if (protectText == null) {
        break missingId;
      }

      return new MinePrivacyDialogContentBinding((ConstraintLayout) rootView, privacyText,
          protectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
