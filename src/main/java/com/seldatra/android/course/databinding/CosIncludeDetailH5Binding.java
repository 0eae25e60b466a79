/*
 * Exposes a MyWebView as a binding root. getRoot returns whatever the public webView field holds
 * at the time of the call.
 */
package com.seldatra.android.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.story.ui.view.MyWebView;

public final class CosIncludeDetailH5Binding implements ViewBinding {
  @NonNull
  public MyWebView webView;

  @Override
  public @NonNull MyWebView getRoot() {
    return webView;
  }
}
