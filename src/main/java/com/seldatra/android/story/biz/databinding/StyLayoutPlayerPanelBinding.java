/*
 * Binds the player panel layout: a root ConstraintLayout, a cover image, lrc and play icons, and a
 * progress bar. The root is exposed twice, as rootView and as layout. inflate builds the tree
 * detached and can then add it to a parent before binding. bind checks four child ids in a fixed
 * order, iv_cover, iv_lrc, iv_play and then progress, and throws NullPointerException naming the
 * first one it cannot find.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.android.story.biz.R;

public final class StyLayoutPlayerPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final AppCompatImageView lrc;

  @NonNull
  public final AppCompatImageView play;

  @NonNull
  public final ProgressBar progress;

  public StyLayoutPlayerPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ShapeableImageView cover,
      @NonNull AppCompatImageView lrc, @NonNull AppCompatImageView play,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.layout = layout;
    this.cover = cover;
    this.lrc = lrc;
    this.play = play;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyLayoutPlayerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding the view means the returned root is the panel and not the
    // parent; a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.sty_layout_player_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyLayoutPlayerPanelBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // The root itself serves as layout, so it needs no id lookup. This cast runs before any
      // child check, so a root of another type throws ClassCastException before any missing-view
      // error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.iv_cover;
      // The lookup searches the root's children only; a root with no matching descendant leaves
      // cover null and stops the binding here.
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_lrc;
      AppCompatImageView lrc = ViewBindings.findChildViewById(rootView, id);
      if (lrc == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootView and layout are the same object, so code may use either field to reach the panel
      // root.
      return new StyLayoutPlayerPanelBinding((ConstraintLayout) rootView, layout, cover, lrc, play,
          progress);
    }
    // id holds the id that failed. For example, if iv_cover and iv_lrc are found but iv_play is
    // not, the exception message names iv_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
