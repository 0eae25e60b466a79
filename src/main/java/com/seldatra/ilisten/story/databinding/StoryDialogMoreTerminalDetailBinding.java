/*
 * Binds the story_dialog_more_terminal_detail layout: a ConstraintLayout root holding a close
 * button, a content container, a title, a RecyclerView and two text views. inflate creates the
 * view tree unattached and passes its root to bind. bind looks up each child by id in a fixed
 * order and returns a binding only when all six are present. Otherwise it throws with the resource
 * name of the first view it could not find.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class StoryDialogMoreTerminalDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnTipsClose;

  @NonNull
  public final ConstraintLayout dlgContent;

  @NonNull
  public final TextView dlgTitle;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvLookStatistics;

  public StoryDialogMoreTerminalDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnTipsClose, @NonNull ConstraintLayout dlgContent,
      @NonNull TextView dlgTitle, @NonNull RecyclerView rcv, @NonNull AppCompatTextView tvInfo,
      @NonNull AppCompatTextView tvLookStatistics) {
    this.rootView = rootView;
    this.btnTipsClose = btnTipsClose;
    this.dlgContent = dlgContent;
    this.dlgTitle = dlgTitle;
    this.rcv = rcv;
    this.tvInfo = tvInfo;
    this.tvLookStatistics = tvLookStatistics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryDialogMoreTerminalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryDialogMoreTerminalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of the parent, which is the view bind
    // expects; attaching is then done by hand if requested.
    View root = inflater.inflate(R.layout.story_dialog_more_terminal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryDialogMoreTerminalDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id
    // naming the failed view. The checks run in field order, so if both rcv and tvInfo are absent,
    // the error names rcv.
    missingId: {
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

      id = R.id.dlg_title;
      TextView dlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgTitle == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvLookStatistics;
      AppCompatTextView tvLookStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tvLookStatistics == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast still requires the layout root to be
      // a ConstraintLayout.
      return new StoryDialogMoreTerminalDetailBinding((ConstraintLayout) rootView, btnTipsClose,
          dlgContent, dlgTitle, rcv, tvInfo, tvLookStatistics);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing title view
    // produces a message ending in id/dlg_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
