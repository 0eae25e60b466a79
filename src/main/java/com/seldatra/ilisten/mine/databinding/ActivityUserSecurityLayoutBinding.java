/*
 * Gives typed access to the views of the activity_user_security_layout resource, so callers use
 * final fields instead of repeated id lookups. Either inflate overload builds the view tree and
 * passes it to bind. bind resolves the seven required children by id, in the order the fields are
 * declared, and builds the binding only when every one of them is found. If one is missing, bind
 * fails at once and names the first missing resource. The binding holds no other state, and
 * getRoot returns the same root that was bound.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class ActivityUserSecurityLayoutBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so a layout whose root is another type
   * fails there with a ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView mBingMobile;

  @NonNull
  public final TextView mBingState;

  @NonNull
  public final TextView mBingWechat;

  @NonNull
  public final TextView mMobileNum;

  @NonNull
  public final View mSecurityCenterLine;

  @NonNull
  public final Toolbar mToolbar;

  @NonNull
  public final TextView mUserCancellation;

  /**
   * Stores the views as given, with no lookup or null check of its own. bind is the path that
   * ensures each one is present and comes from the same view tree.
   */
  public ActivityUserSecurityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mBingMobile, @NonNull TextView mBingState, @NonNull TextView mBingWechat,
      @NonNull TextView mMobileNum, @NonNull View mSecurityCenterLine, @NonNull Toolbar mToolbar,
      @NonNull TextView mUserCancellation) {
    this.rootView = rootView;
    this.mBingMobile = mBingMobile;
    this.mBingState = mBingState;
    this.mBingWechat = mBingWechat;
    this.mMobileNum = mMobileNum;
    this.mSecurityCenterLine = mSecurityCenterLine;
    this.mToolbar = mToolbar;
    this.mUserCancellation = mUserCancellation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSecurityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment mean the root is inflated without layout params from any
    // parent, the usual form for an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSecurityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and then adds the view itself. A passed parent still
    // supplies layout params, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_user_security_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the root is already in the parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityUserSecurityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.mBingMobile;
      // Searches rootView's children for this id. A null result leaves the block while id still
      // holds this view's id.
      TextView mBingMobile = ViewBindings.findChildViewById(rootView, id);
      if (mBingMobile == null) {
        break missingId;
      }

      id = R.id.mBingState;
      TextView mBingState = ViewBindings.findChildViewById(rootView, id);
      if (mBingState == null) {
        break missingId;
      }

      id = R.id.mBingWechat;
      TextView mBingWechat = ViewBindings.findChildViewById(rootView, id);
      if (mBingWechat == null) {
        break missingId;
      }

      id = R.id.mMobileNum;
      TextView mMobileNum = ViewBindings.findChildViewById(rootView, id);
      if (mMobileNum == null) {
        break missingId;
      }

      id = R.id.mSecurityCenterLine;
      View mSecurityCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (mSecurityCenterLine == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      Toolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.mUserCancellation;
      TextView mUserCancellation = ViewBindings.findChildViewById(rootView, id);
      if (mUserCancellation == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded.
      return new ActivityUserSecurityLayoutBinding((ConstraintLayout) rootView, mBingMobile,
          mBingState, mBingWechat, mMobileNum, mSecurityCenterLine, mToolbar, mUserCancellation);
    }
    // Turns the int id into its full resource name, so the message names the view instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull return promise for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
