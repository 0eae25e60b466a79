/*
 * Gives typed access to the views of the common submit fragment layout under a ConstraintLayout
 * root: a toolbar, a reason text field with its length label, a flexbox of reason items, a button
 * and two guidelines. Either inflate overload inflates that layout and passes the root to bind;
 * bind also accepts a view inflated elsewhere. bind resolves seven children by id in a fixed order
 * and returns a binding only when all are found. Otherwise it throws a NullPointerException naming
 * the first absent id.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.seldatra.ilisten.content.R;

public final class CttFragmentCommonSubmitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final TextView commentLength;

  @NonNull
  public final AppCompatEditText reasonEdit;

  /**
   * A FlexboxLayout, which wraps its children onto new lines as the width runs out.
   */
  @NonNull
  public final FlexboxLayout reasonFlowLayout;

  /**
   * Guidelines only position other views inside a ConstraintLayout and draw nothing. bind still
   * requires this one and rightGuideline to be present.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final MaterialToolbar toolbar;

  public CttFragmentCommonSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEnter, @NonNull TextView commentLength,
      @NonNull AppCompatEditText reasonEdit, @NonNull FlexboxLayout reasonFlowLayout,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.commentLength = commentLength;
    this.reasonEdit = reasonEdit;
    this.reasonFlowLayout = reasonFlowLayout;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CttFragmentCommonSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CttFragmentCommonSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, because the attach flag given to the inflater is false.
    // The add below runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.ctt_fragment_common_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CttFragmentCommonSubmitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.btnEnter;
      Button btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      // Several ids differ from their fields: comment_len, edReason, flowReasonLayout, glLeft and
      // glRight back commentLength, reasonEdit, reasonFlowLayout, leftGuideline and
      // rightGuideline. Layout edits must keep the id names.
      id = R.id.comment_len;
      TextView commentLength = ViewBindings.findChildViewById(rootView, id);
      if (commentLength == null) {
        break missingId;
      }

      id = R.id.edReason;
      AppCompatEditText reasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit == null) {
        break missingId;
      }

      id = R.id.flowReasonLayout;
      FlexboxLayout reasonFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonFlowLayout == null) {
        break missingId;
      }

      id = R.id.glLeft;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.glRight;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a ConstraintLayout fails with a
      // ClassCastException even when all seven children are found.
      return new CttFragmentCommonSubmitBinding((ConstraintLayout) rootView, btnEnter, commentLength,
          reasonEdit, reasonFlowLayout, leftGuideline, rightGuideline, toolbar);
    }
    // Only a break leads here, leaving id at the failed lookup. A layout missing toolbar passes
    // the six earlier checks and reports toolbar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
