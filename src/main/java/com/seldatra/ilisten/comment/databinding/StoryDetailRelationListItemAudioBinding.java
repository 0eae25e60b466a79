/*
 * Holds just a ConstraintLayout root returned by getRoot; it has no inflate or bind method and
 * looks up no child views.
 */
package com.seldatra.ilisten.comment.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class StoryDetailRelationListItemAudioBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
