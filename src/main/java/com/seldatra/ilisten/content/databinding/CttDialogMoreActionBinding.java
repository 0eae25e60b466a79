/*
 * Binds the views of the more-action dialog layout to typed fields. Under a ConstraintLayout root,
 * the layout holds a cp area with avatar, name and arrow, a speed row with label and value, two
 * recycler lists for actions and sharing, and three divider views. Either inflate overload
 * inflates the layout and passes the root to bind, which resolves fourteen children by id in
 * declaration order. It returns a binding only when every lookup succeeds, so its fields are never
 * null. The first id that cannot be found ends binding with a NullPointerException naming that id.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.content.R;

public final class CttDialogMoreActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnTipsClose;

  @NonNull
  public final ConstraintLayout clCpArea;

  @NonNull
  public final ConstraintLayout clSpeed;

  @NonNull
  public final View cpLine;

  @NonNull
  public final ConstraintLayout dlgContent;

  @NonNull
  public final View dlgLine;

  @NonNull
  public final ShapeableImageView ivCpAvatar;

  /**
   * Only found here: attaching an adapter and layout manager is left to callers, and a
   * RecyclerView shows no items without them.
   */
  @NonNull
  public final RecyclerView recyclerAction;

  /**
   * A separate RecyclerView from recyclerAction, so each list needs its own adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerShare;

  @NonNull
  public final View sLine;

  @NonNull
  public final AppCompatTextView tvSpeed;

  @NonNull
  public final AppCompatTextView tvSpeedNum;

  /**
   * An AppCompatImageView, despite the txt prefix its name shares with the text field below.
   */
  @NonNull
  public final AppCompatImageView txtCpArrow;

  @NonNull
  public final AppCompatTextView txtCpName;

  public CttDialogMoreActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnTipsClose, @NonNull ConstraintLayout clCpArea,
      @NonNull ConstraintLayout clSpeed, @NonNull View cpLine, @NonNull ConstraintLayout dlgContent,
      @NonNull View dlgLine, @NonNull ShapeableImageView ivCpAvatar,
      @NonNull RecyclerView recyclerAction, @NonNull RecyclerView recyclerShare,
      @NonNull View sLine, @NonNull AppCompatTextView tvSpeed,
      @NonNull AppCompatTextView tvSpeedNum, @NonNull AppCompatImageView txtCpArrow,
      @NonNull AppCompatTextView txtCpName) {
    this.rootView = rootView;
    this.btnTipsClose = btnTipsClose;
    this.clCpArea = clCpArea;
    this.clSpeed = clSpeed;
    this.cpLine = cpLine;
    this.dlgContent = dlgContent;
    this.dlgLine = dlgLine;
    this.ivCpAvatar = ivCpAvatar;
    this.recyclerAction = recyclerAction;
    this.recyclerShare = recyclerShare;
    this.sLine = sLine;
    this.tvSpeed = tvSpeed;
    this.tvSpeedNum = tvSpeedNum;
    this.txtCpArrow = txtCpArrow;
    this.txtCpName = txtCpName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CttDialogMoreActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CttDialogMoreActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent alone decides the add below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ctt_dialog_more_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CttDialogMoreActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing the error names only the
      // first. Once that one is restored, the next missing id shows up on the following bind.
      id = R.id.btnTipsClose;
      AppCompatImageView btnTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTipsClose == null) {
        break missingId;
      }

      id = R.id.clCpArea;
      ConstraintLayout clCpArea = ViewBindings.findChildViewById(rootView, id);
      if (clCpArea == null) {
        break missingId;
      }

      id = R.id.clSpeed;
      ConstraintLayout clSpeed = ViewBindings.findChildViewById(rootView, id);
      if (clSpeed == null) {
        break missingId;
      }

      id = R.id.cpLine;
      View cpLine = ViewBindings.findChildViewById(rootView, id);
      if (cpLine == null) {
        break missingId;
      }

      id = R.id.dlgContent;
      ConstraintLayout dlgContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgContent == null) {
        break missingId;
      }

      // Some ids are snake_case (dlg_line, recycler_action, recycler_share) while the fields stay
      // camelCase. The layout must match the R.id name, not the field name.
      id = R.id.dlg_line;
      View dlgLine = ViewBindings.findChildViewById(rootView, id);
      if (dlgLine == null) {
        break missingId;
      }

      id = R.id.ivCpAvatar;
      ShapeableImageView ivCpAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCpAvatar == null) {
        break missingId;
      }

      id = R.id.recycler_action;
      RecyclerView recyclerAction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAction == null) {
        break missingId;
      }

      id = R.id.recycler_share;
      RecyclerView recyclerShare = ViewBindings.findChildViewById(rootView, id);
      if (recyclerShare == null) {
        break missingId;
      }

      id = R.id.sLine;
      View sLine = ViewBindings.findChildViewById(rootView, id);
      if (sLine == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      AppCompatTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpeedNum;
      AppCompatTextView tvSpeedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedNum == null) {
        break missingId;
      }

      // The id is txtCpArr, shorter than the field name txtCpArrow, so searching the layout for
      // the field name finds nothing.
      id = R.id.txtCpArr;
      AppCompatImageView txtCpArrow = ViewBindings.findChildViewById(rootView, id);
      if (txtCpArrow == null) {
        break missingId;
      }

      id = R.id.txtCpName;
      AppCompatTextView txtCpName = ViewBindings.findChildViewById(rootView, id);
      if (txtCpName == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of any other type throws a
      // ClassCastException even when all fourteen children are present.
      return new CttDialogMoreActionBinding((ConstraintLayout) rootView, btnTipsClose, clCpArea,
          clSpeed, cpLine, dlgContent, dlgLine, ivCpAvatar, recyclerAction, recyclerShare, sLine,
          tvSpeed, tvSpeedNum, txtCpArrow, txtCpName);
    }
    // Reached only via a break, so id is the lookup that failed. If only txtCpName were missing,
    // all thirteen earlier checks would pass and the message would name txtCpName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
