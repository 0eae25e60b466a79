/*
 * Wraps a ContentLoadingProgressBar root; with no bind method, rootView stays null until assigned,
 * and getRoot returns it as stored.
 */
package com.seldatra.ilisten.comment.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

public final class StyIncludeLoadingBinding implements ViewBinding {
  @NonNull
  public ContentLoadingProgressBar rootView;

  @Override
  @NonNull
  public ContentLoadingProgressBar getRoot() {
    return rootView;
  }
}
