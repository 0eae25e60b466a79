/*
 * getRoot returns the public RelativeLayout field as is; nothing here sets it, so it stays null
 * until assigned.
 */
package com.seldatra.ilisten.danmaku.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpeechFragmentBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
