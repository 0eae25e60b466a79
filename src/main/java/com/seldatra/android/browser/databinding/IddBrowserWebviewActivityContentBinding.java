package com.seldatra.android.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Suppresses every compiler and lint warning for this binding class.
 */
@SuppressWarnings("all")
public final class IddBrowserWebviewActivityContentBinding implements ViewBinding {
	/**
	 * Implements ViewBinding's getRoot, but returns null instead of a view.
	 */
	@NonNull
	@Override
	public final View getRoot() {
		return null;
	}
}
