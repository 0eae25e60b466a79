/*
 * Gives typed access to the playback control panel built from story_fragment_play_control, whose
 * views include transport buttons, a seek bar with time labels, a speed control and a loading
 * indicator. Callers either use inflate, which builds the view tree and passes its root to bind,
 * or call bind on a tree they already hold. bind looks up each required child in a fixed order and
 * stops at the first one it cannot find, throwing with that view's resource name. All fields are
 * final, point into the one tree, and are set once by the constructor.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.player.ui.AudioSeekBar;
import com.seldatra.ilisten.story.R;

/**
 * Implementing ViewBinding lets generic code reach the panel's top view through getRoot without
 * knowing this class.
 */
public final class StoryFragmentPlayControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView devStyPlayToEnd;

  @NonNull
  public final AppCompatImageView styCtrClock;

  @NonNull
  public final AppCompatTextView styCtrClockTip;

  @NonNull
  public final ProgressBar styCtrLoading;

  @NonNull
  public final AppCompatImageView styCtrNext;

  @NonNull
  public final AppCompatImageView styCtrPlay;

  @NonNull
  public final AppCompatImageView styCtrPlayMode;

  @NonNull
  public final AppCompatImageView styCtrPrevious;

  /**
   * The layout must declare this project seek bar class at sty_ctr_progress; if another view type
   * sits at that id, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AudioSeekBar styCtrProgress;

  @NonNull
  public final ConstraintLayout styCtrSeekWrap;

  @NonNull
  public final TextView styCtrTimeEnd;

  @NonNull
  public final TextView styCtrTimeStart;

  @NonNull
  public final AppCompatImageView styFavorite;

  /**
   * Bound to R.id.sty_speed, so the field name does not match the id; search the layout for
   * sty_speed when changing it.
   */
  @NonNull
  public final AppCompatImageView styleSpeed;

  @NonNull
  public final TextView txtSpeedVal;

  /**
   * Stores the references without checking them; bind is the place where each view's presence is
   * verified.
   */
  public StoryFragmentPlayControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView devStyPlayToEnd, @NonNull AppCompatImageView styCtrClock,
      @NonNull AppCompatTextView styCtrClockTip, @NonNull ProgressBar styCtrLoading,
      @NonNull AppCompatImageView styCtrNext, @NonNull AppCompatImageView styCtrPlay,
      @NonNull AppCompatImageView styCtrPlayMode, @NonNull AppCompatImageView styCtrPrevious,
      @NonNull AudioSeekBar styCtrProgress, @NonNull ConstraintLayout styCtrSeekWrap,
      @NonNull TextView styCtrTimeEnd, @NonNull TextView styCtrTimeStart,
      @NonNull AppCompatImageView styFavorite, @NonNull AppCompatImageView styleSpeed,
      @NonNull TextView txtSpeedVal) {
    this.rootView = rootView;
    this.devStyPlayToEnd = devStyPlayToEnd;
    this.styCtrClock = styCtrClock;
    this.styCtrClockTip = styCtrClockTip;
    this.styCtrLoading = styCtrLoading;
    this.styCtrNext = styCtrNext;
    this.styCtrPlay = styCtrPlay;
    this.styCtrPlayMode = styCtrPlayMode;
    this.styCtrPrevious = styCtrPrevious;
    this.styCtrProgress = styCtrProgress;
    this.styCtrSeekWrap = styCtrSeekWrap;
    this.styCtrTimeEnd = styCtrTimeEnd;
    this.styCtrTimeStart = styCtrTimeStart;
    this.styFavorite = styFavorite;
    this.styleSpeed = styleSpeed;
    this.txtSpeedVal = txtSpeedVal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryFragmentPlayControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not resolved against any
    // container, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryFragmentPlayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the call returns the inflated root; passing true would return the parent, which
    // bind could not use.
    View root = inflater.inflate(R.layout.story_fragment_play_control, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, otherwise addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryFragmentPlayControlBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each step assigns id before its lookup and breaks on null; success returns from inside the
    // block, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.dev_sty_play_to_end;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // descendant has the id.
      TextView devStyPlayToEnd = ViewBindings.findChildViewById(rootView, id);
      if (devStyPlayToEnd == null) {
        break missingId;
      }

      id = R.id.sty_ctr_clock;
      AppCompatImageView styCtrClock = ViewBindings.findChildViewById(rootView, id);
      if (styCtrClock == null) {
        break missingId;
      }

      id = R.id.sty_ctr_clock_tip;
      AppCompatTextView styCtrClockTip = ViewBindings.findChildViewById(rootView, id);
      if (styCtrClockTip == null) {
        break missingId;
      }

      id = R.id.sty_ctr_loading;
      ProgressBar styCtrLoading = ViewBindings.findChildViewById(rootView, id);
      if (styCtrLoading == null) {
        break missingId;
      }

      id = R.id.sty_ctr_next;
      AppCompatImageView styCtrNext = ViewBindings.findChildViewById(rootView, id);
      if (styCtrNext == null) {
        break missingId;
      }

      id = R.id.sty_ctr_play;
      AppCompatImageView styCtrPlay = ViewBindings.findChildViewById(rootView, id);
      if (styCtrPlay == null) {
        break missingId;
      }

      id = R.id.sty_ctr_play_mode;
      AppCompatImageView styCtrPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (styCtrPlayMode == null) {
        break missingId;
      }

      id = R.id.sty_ctr_previous;
      AppCompatImageView styCtrPrevious = ViewBindings.findChildViewById(rootView, id);
      if (styCtrPrevious == null) {
        break missingId;
      }

      id = R.id.sty_ctr_progress;
      AudioSeekBar styCtrProgress = ViewBindings.findChildViewById(rootView, id);
      if (styCtrProgress == null) {
        break missingId;
      }

      id = R.id.sty_ctr_seek_wrap;
      ConstraintLayout styCtrSeekWrap = ViewBindings.findChildViewById(rootView, id);
      if (styCtrSeekWrap == null) {
        break missingId;
      }

      id = R.id.sty_ctr_time_end;
      TextView styCtrTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (styCtrTimeEnd == null) {
        break missingId;
      }

      id = R.id.sty_ctr_time_start;
      TextView styCtrTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (styCtrTimeStart == null) {
        break missingId;
      }

      id = R.id.sty_favorite;
      AppCompatImageView styFavorite = ViewBindings.findChildViewById(rootView, id);
      if (styFavorite == null) {
        break missingId;
      }

      id = R.id.sty_speed;
      AppCompatImageView styleSpeed = ViewBindings.findChildViewById(rootView, id);
      if (styleSpeed == null) {
        break missingId;
      }

      id = R.id.txt_speed_val;
      TextView txtSpeedVal = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeedVal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated top view is not a ConstraintLayout.
      return new StoryFragmentPlayControlBinding((ConstraintLayout) rootView, devStyPlayToEnd,
          styCtrClock, styCtrClockTip, styCtrLoading, styCtrNext, styCtrPlay, styCtrPlayMode,
          styCtrPrevious, styCtrProgress, styCtrSeekWrap, styCtrTimeEnd, styCtrTimeStart,
          styFavorite, styleSpeed, txtSpeedVal);
    }
    // Example: if dev_sty_play_to_end and sty_ctr_clock are found but sty_ctr_clock_tip is absent,
    // id still holds R.id.sty_ctr_clock_tip and the message names that id; later ids are never
    // checked, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
