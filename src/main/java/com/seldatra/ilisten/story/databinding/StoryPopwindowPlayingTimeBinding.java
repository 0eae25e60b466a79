/*
 * Exposes a LinearLayout root through getRoot; with no constructor, inflate or bind, rootView
 * holds only what a caller assigns to it.
 */
package com.seldatra.ilisten.story.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class StoryPopwindowPlayingTimeBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
