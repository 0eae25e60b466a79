/*
 * Gives typed access to a section header from story_newest_list_title: two text views and a Space
 * under a ConstraintLayout root. inflate creates the header and hands its root to bind. bind
 * returns a binding only when all three ids are found, and otherwise throws naming the first
 * missing id.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class StoryNewestListTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView listenTitleYearTv;

  @NonNull
  public final TextView listenWeekTv;

  /**
   * A Space draws nothing and only takes up room in the layout, so this field is mainly useful for
   * changing its size or visibility.
   */
  @NonNull
  public final Space topView;

  public StoryNewestListTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listenTitleYearTv, @NonNull TextView listenWeekTv,
      @NonNull Space topView) {
    this.rootView = rootView;
    this.listenTitleYearTv = listenTitleYearTv;
    this.listenWeekTv = listenWeekTv;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryNewestListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the header's root rather than the parent; the parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.story_newest_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryNewestListTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in order year, week, then topView; the first null ends the search.
      id = R.id.listen_title_year_tv;
      TextView listenTitleYearTv = ViewBindings.findChildViewById(rootView, id);
      if (listenTitleYearTv == null) {
        break missingId;
      }

      id = R.id.listen_week_tv;
      TextView listenWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (listenWeekTv == null) {
        break missingId;
      }

      id = R.id.topView;
      Space topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the layout.
      return new StoryNewestListTitleBinding((ConstraintLayout) rootView, listenTitleYearTv,
          listenWeekTv, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
