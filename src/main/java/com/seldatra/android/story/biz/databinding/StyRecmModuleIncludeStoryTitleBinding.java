/*
 * Binds the desc and title TextViews, found by sty_desc and sty_title, inside a view tree that
 * already exists. The root may be any View, and only bind is offered. bind throws
 * NullPointerException naming the first id it cannot resolve.
 */
package com.seldatra.android.story.biz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.story.biz.R;

public final class StyRecmModuleIncludeStoryTitleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  public StyRecmModuleIncludeStoryTitleBinding(@NonNull View rootView, @NonNull TextView desc,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StyRecmModuleIncludeStoryTitleBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      id = R.id.sty_desc;
      // findChildViewById searches the root's children, so a root that is not a ViewGroup gives
      // null here and the error names sty_desc.
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.sty_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is kept uncast, so any View containing both text views works.
      return new StyRecmModuleIncludeStoryTitleBinding(rootView, desc, title);
    }
    // For example, if sty_desc resolves but sty_title does not, id holds sty_title and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
