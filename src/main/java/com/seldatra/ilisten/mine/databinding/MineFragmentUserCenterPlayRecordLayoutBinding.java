/*
 * Wraps the play-record screen layout. It either inflates the layout or takes an existing root
 * view, finds each required child by id, and keeps the results in final fields so callers can
 * reach the views without searching again. inflate builds the view tree and hands it to bind,
 * which does every lookup and the missing-view check; the constructor only stores references. A
 * bound instance holds only non-null views, and rootLayout is the same object as the root.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MineFragmentUserCenterPlayRecordLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final ConstraintLayout llSel;

  @NonNull
  public final SmartRefreshLayout mSmartRefresh;

  /**
   * Same object as rootView, cast from the root in bind, so a change made through either field
   * reaches the one view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View pageHint;

  @NonNull
  public final RecyclerView pageRecyclerCar;

  @NonNull
  public final AppCompatTextView tvSel;

  @NonNull
  public final AppCompatTextView tvTitleName;

  public MineFragmentUserCenterPlayRecordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glRight, @NonNull ConstraintLayout llSel,
      @NonNull SmartRefreshLayout mSmartRefresh, @NonNull ConstraintLayout rootLayout,
      @NonNull View pageHint, @NonNull RecyclerView pageRecyclerCar,
      @NonNull AppCompatTextView tvSel, @NonNull AppCompatTextView tvTitleName) {
    this.rootView = rootView;
    this.glRight = glRight;
    this.llSel = llSel;
    this.mSmartRefresh = mSmartRefresh;
    this.rootLayout = rootLayout;
    this.pageHint = pageHint;
    this.pageRecyclerCar = pageRecyclerCar;
    this.tvSel = tvSel;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentUserCenterPlayRecordLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentUserCenterPlayRecordLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but false stops it
    // attaching; attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.mine_fragment_user_center_play_record_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentUserCenterPlayRecordLayoutBinding bind(@NonNull View rootView) {
    // Each step sets this before its search, so after a break it still holds the id of the view
    // that was not found.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path. Lookups stop at the first missing view, so if both llSel and tvSel are absent, the
    // message names only llSel.
    missingId: {
      id = R.id.glRight;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.llSel;
      ConstraintLayout llSel = ViewBindings.findChildViewById(rootView, id);
      if (llSel == null) {
        break missingId;
      }

      id = R.id.mSmartRefresh;
      SmartRefreshLayout mSmartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefresh == null) {
        break missingId;
      }

      // rootLayout needs no lookup because the root itself is cast, which throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.pageHint;
      View pageHint = ViewBindings.findChildViewById(rootView, id);
      if (pageHint == null) {
        break missingId;
      }

      id = R.id.pageRecyclerCar;
      RecyclerView pageRecyclerCar = ViewBindings.findChildViewById(rootView, id);
      if (pageRecyclerCar == null) {
        break missingId;
      }

      id = R.id.tvSel;
      AppCompatTextView tvSel = ViewBindings.findChildViewById(rootView, id);
      if (tvSel == null) {
        break missingId;
      }

      id = R.id.tvTitleName;
      AppCompatTextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their view.
      return new MineFragmentUserCenterPlayRecordLayoutBinding((ConstraintLayout) rootView, glRight,
          llSel, mSmartRefresh, rootLayout, pageHint, pageRecyclerCar, tvSel, tvTitleName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
