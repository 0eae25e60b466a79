/*
 * Binds the views of the story_item_detail_chapter layout to typed final fields. inflate creates
 * the root unattached, optionally adds it to a parent, and then passes it to bind. bind looks up
 * the barrier, the text views, the divider view and the image views in order, and constructs the
 * binding only if every one is present. A missing view stops the lookups and throws with that
 * view's resource name, so an instance never holds a null field.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class StoryItemDetailChapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field name differs from its layout id, barrierChapterStatusStart. A Barrier draws nothing
   * and positions itself at the edge of the views it references.
   */
  @NonNull
  public final Barrier statusBarrier;

  @NonNull
  public final TextView audioTimes;

  @NonNull
  public final TextView auth;

  @NonNull
  public final TextView dmTimes;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatImageView state;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView loginFreeIcon;

  /**
   * Does no checks. Every field's non-null guarantee comes from bind, which calls this constructor
   * only after all eight lookups succeed.
   */
  public StoryItemDetailChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier statusBarrier, @NonNull TextView audioTimes, @NonNull TextView auth,
      @NonNull TextView dmTimes, @NonNull View line, @NonNull AppCompatImageView state,
      @NonNull TextView title, @NonNull AppCompatImageView loginFreeIcon) {
    this.rootView = rootView;
    this.statusBarrier = statusBarrier;
    this.audioTimes = audioTimes;
    this.auth = auth;
    this.dmTimes = dmTimes;
    this.line = line;
    this.state = state;
    this.title = title;
    this.loginFreeIcon = loginFreeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent, when given, supplies layout params for the root even when attachToParent is false.
   * A true flag with a null parent fails at addView.
   */
  @NonNull
  public static StoryItemDetailChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_item_detail_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryItemDetailChapterBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any miss breaks out of this block to the reporting code; only full success returns from
    // within it.
    missingId: {
      id = R.id.barrierChapterStatusStart;
      Barrier statusBarrier = ViewBindings.findChildViewById(rootView, id);
      if (statusBarrier == null) {
        break missingId;
      }

      id = R.id.chp_audio_times;
      TextView audioTimes = ViewBindings.findChildViewById(rootView, id);
      if (audioTimes == null) {
        break missingId;
      }

      id = R.id.chp_auth;
      TextView auth = ViewBindings.findChildViewById(rootView, id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.chp_dm_times;
      TextView dmTimes = ViewBindings.findChildViewById(rootView, id);
      if (dmTimes == null) {
        break missingId;
      }

      id = R.id.chp_line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.chp_state;
      AppCompatImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.chp_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The last lookup uses the id ivLoginFree, which is stored as loginFreeIcon. If it alone is
      // missing, the error message names ivLoginFree rather than the field name.
      id = R.id.ivLoginFree;
      AppCompatImageView loginFreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginFreeIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child has been found.
      return new StoryItemDetailChapterBinding((ConstraintLayout) rootView, statusBarrier,
          audioTimes, auth, dmTimes, line, state, title, loginFreeIcon);
    }
    // id holds the id of the failed lookup, which is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
