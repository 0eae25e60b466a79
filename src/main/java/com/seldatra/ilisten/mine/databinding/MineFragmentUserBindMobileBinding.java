/*
 * Holds typed references into the mine_fragment_user_bind_mobile tree: two EditorView fields, a
 * TimeTextView, a MaterialToolbar and several text, layout and spacing views. Both inflate
 * overloads lead into bind, which resolves nine required ids in a fixed order. It either returns a
 * binding with every field set or throws, naming the first id it could not find. Instances keep no
 * state beyond these final references.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.ui.view.EditorView;
import com.seldatra.ilisten.mine.ui.view.TimeTextView;

public final class MineFragmentUserBindMobileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditorView codeEditorView;

  /**
   * Typed as TimeTextView from this module's ui.view package. bind assigns the found view straight
   * to this type, so a view of another class under the same id fails with ClassCastException.
   */
  @NonNull
  public final TimeTextView getCodeButton;

  @NonNull
  public final EditorView mobileEditorView;

  @NonNull
  public final AppCompatTextView validateButton;

  @NonNull
  public final LinearLayout validateLayout;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView tipsText;

  public MineFragmentUserBindMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditorView codeEditorView, @NonNull TimeTextView getCodeButton,
      @NonNull EditorView mobileEditorView, @NonNull AppCompatTextView validateButton,
      @NonNull LinearLayout validateLayout, @NonNull Space topSpace,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
      @NonNull AppCompatTextView tipsText) {
    this.rootView = rootView;
    this.codeEditorView = codeEditorView;
    this.getCodeButton = getCodeButton;
    this.mobileEditorView = mobileEditorView;
    this.validateButton = validateButton;
    this.validateLayout = validateLayout;
    this.topSpace = topSpace;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentUserBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentUserBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the layout's own top view; parent, if given, only
    // supplies layout params at this step.
    View root = inflater.inflate(R.layout.mine_fragment_user_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated. Lookups stop at the first id not found below rootView,
   * so a partly filled binding is never returned.
   */
  @NonNull
  public static MineFragmentUserBindMobileBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure can report which one is missing.
    int id;
    missingId: {
      // Ids are checked in this order; when several are missing, the earliest one here is the one
      // reported.
      id = R.id.mBindMobileCodeEditorView;
      EditorView codeEditorView = ViewBindings.findChildViewById(rootView, id);
      if (codeEditorView == null) {
        break missingId;
      }

      id = R.id.mBindMobileGetCodeBtn;
      TimeTextView getCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (getCodeButton == null) {
        break missingId;
      }

      id = R.id.mBindMobileMobileEditorView;
      EditorView mobileEditorView = ViewBindings.findChildViewById(rootView, id);
      if (mobileEditorView == null) {
        break missingId;
      }

      id = R.id.mBindMobileMobileValidateBtn;
      AppCompatTextView validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      id = R.id.mValidaLL;
      LinearLayout validateLayout = ViewBindings.findChildViewById(rootView, id);
      if (validateLayout == null) {
        break missingId;
      }

      id = R.id.spc_top;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.txtTips;
      AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups pass, so a wrong root class shows up as
      // ClassCastException, not as the missing-view message.
      return new MineFragmentUserBindMobileBinding((ConstraintLayout) rootView, codeEditorView,
          getCodeButton, mobileEditorView, validateButton, validateLayout, topSpace, toolbar,
          titleText, tipsText);
    }
    // id still holds the lookup that failed, for example R.id.mValidaLL when the four ids before
    // it resolved; getResourceName turns it into the readable name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
