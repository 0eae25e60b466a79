/*
 * getRoot returns the public, reassignable RelativeLayout field as is; nothing here inflates,
 * binds or sets it.
 */
package com.seldatra.ilisten.danmaku.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdventurePlayQuestionChoiceItemLayoutBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
