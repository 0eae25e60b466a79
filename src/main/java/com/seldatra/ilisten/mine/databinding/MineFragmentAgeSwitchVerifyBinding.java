/*
 * Binds the age-switch verification screen: a confirm button, two editor views, a layout holding
 * the code row, a top spacer, a toolbar, a send-code view and two text views. Both inflate
 * overloads end in bind. bind resolves nine children by id in declaration order and throws on the
 * first one that is missing. The constructor only stores what bind found and checks nothing
 * itself.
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

public final class MineFragmentAgeSwitchVerifyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final EditorView codeEditor;

  @NonNull
  public final EditorView mobileEditor;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TimeTextView sendCodeView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * The parameter order must match the argument order in bind's final call. codeEditor and
   * mobileEditor share the type EditorView, so swapping them would still compile but would attach
   * each field to the other view.
   */
  public MineFragmentAgeSwitchVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView confirmButton, @NonNull EditorView codeEditor,
      @NonNull EditorView mobileEditor, @NonNull LinearLayout codeLayout, @NonNull Space topSpace,
      @NonNull MaterialToolbar toolbar, @NonNull TimeTextView sendCodeView,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.codeEditor = codeEditor;
    this.mobileEditor = mobileEditor;
    this.codeLayout = codeLayout;
    this.topSpace = topSpace;
    this.toolbar = toolbar;
    this.sendCodeView = sendCodeView;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentAgeSwitchVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentAgeSwitchVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is attached below just when attachToParent is
    // true, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.mine_fragment_age_switch_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentAgeSwitchVerifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With nine lookups, a layout missing only tvSendCode passes the first six checks, sets id to
    // R.id.tvSendCode and breaks. The exception names that entry, and tvSubTitle and tvTitle are
    // never checked.
    missingId: {
      id = R.id.btnConfirm;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.evCode;
      EditorView codeEditor = ViewBindings.findChildViewById(rootView, id);
      if (codeEditor == null) {
        break missingId;
      }

      id = R.id.evMobile;
      EditorView mobileEditor = ViewBindings.findChildViewById(rootView, id);
      if (mobileEditor == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      // The same spc_top and toolbar ids are also bound by the follow screen. Each lookup searches
      // only beneath this rootView, so reusing an id across layouts does not mix up views.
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

      id = R.id.tvSendCode;
      TimeTextView sendCodeView = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeView == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root element to be a ConstraintLayout; otherwise this
      // throws ClassCastException after all the lookups have succeeded.
      return new MineFragmentAgeSwitchVerifyBinding((ConstraintLayout) rootView, confirmButton,
          codeEditor, mobileEditor, codeLayout, topSpace, toolbar, sendCodeView, subTitle, title);
    }
    // Reached only after a break; getResourceName turns the stored id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
