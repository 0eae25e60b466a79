/*
 * Gives typed access to the views of the blacklist dialog layout: buttons, titles, a constraint
 * group, a nested content area and a divider, all under a ConstraintLayout root. Either inflate
 * overload inflates the layout and hands the root to bind; bind can also take a view inflated
 * elsewhere. bind resolves twelve children by id, in the order the fields are declared, and builds
 * the binding only when each one is found, so every field is non-null afterwards. Otherwise it
 * stops at the first absent id and throws a NullPointerException naming it.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.content.R;

public final class CttDialogBlacklistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddAlbum;

  @NonNull
  public final TextView btnAddSeries;

  @NonNull
  public final AppCompatTextView btnAllBlackList;

  @NonNull
  public final AppCompatImageView btnTipsClose;

  /**
   * A nested ConstraintLayout found by id; it is a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout dlgContent;

  @NonNull
  public final TextView dlgTitle;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references and
   * can show or hide them together.
   */
  @NonNull
  public final Group seriesGroup;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvRelatedSeries;

  @NonNull
  public final TextView tvSeriesTitle;

  @NonNull
  public final View vLine;

  public CttDialogBlacklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddAlbum, @NonNull TextView btnAddSeries,
      @NonNull AppCompatTextView btnAllBlackList, @NonNull AppCompatImageView btnTipsClose,
      @NonNull ConstraintLayout dlgContent, @NonNull TextView dlgTitle,
      @NonNull Group seriesGroup, @NonNull TextView tvAlbum, @NonNull TextView tvAlbumTitle,
      @NonNull TextView tvRelatedSeries, @NonNull TextView tvSeriesTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnAddAlbum = btnAddAlbum;
    this.btnAddSeries = btnAddSeries;
    this.btnAllBlackList = btnAllBlackList;
    this.btnTipsClose = btnTipsClose;
    this.dlgContent = dlgContent;
    this.dlgTitle = dlgTitle;
    this.seriesGroup = seriesGroup;
    this.tvAlbum = tvAlbum;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvRelatedSeries = tvRelatedSeries;
    this.tvSeriesTitle = tvSeriesTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CttDialogBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CttDialogBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The add happens next, only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.ctt_dialog_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CttDialogBlacklistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.btnAddAlbum;
      TextView btnAddAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAlbum == null) {
        break missingId;
      }

      id = R.id.btnAddSeries;
      TextView btnAddSeries = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSeries == null) {
        break missingId;
      }

      id = R.id.btnAllBlackList;
      AppCompatTextView btnAllBlackList = ViewBindings.findChildViewById(rootView, id);
      if (btnAllBlackList == null) {
        break missingId;
      }

      id = R.id.btnTipsClose;
      AppCompatImageView btnTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTipsClose == null) {
        break missingId;
      }

      id = R.id.dlgContent;
      ConstraintLayout dlgContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgContent == null) {
        break missingId;
      }

      // The id is dlg_title while the field is dlgTitle. Renaming the view in the layout means
      // changing this R.id name, not the field.
      id = R.id.dlg_title;
      TextView dlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgTitle == null) {
        break missingId;
      }

      // Looked up as grpSeries, although the field is seriesGroup, so searching the layout for the
      // field name will not find this view.
      id = R.id.grpSeries;
      Group seriesGroup = ViewBindings.findChildViewById(rootView, id);
      if (seriesGroup == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvAlbumTitle;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tvRelatedSeries;
      TextView tvRelatedSeries = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedSeries == null) {
        break missingId;
      }

      id = R.id.tvSeriesTitle;
      TextView tvSeriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a ConstraintLayout throws a
      // ClassCastException even when all twelve children are present.
      return new CttDialogBlacklistBinding((ConstraintLayout) rootView, btnAddAlbum, btnAddSeries,
          btnAllBlackList, btnTipsClose, dlgContent, dlgTitle, seriesGroup, tvAlbum, tvAlbumTitle,
          tvRelatedSeries, tvSeriesTitle, vLine);
    }
    // Only a break reaches this line, and id is left at the failing lookup. If tvAlbum were
    // missing, the seven lookups before it would already have passed, and the message would name
    // tvAlbum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
