package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Plain stand-in for the Umeng social SDK's sign-in entry: no third-party sign-in is available
 * here, so a request for a platform's user info starts and then fails with that reason.
 */
public class UMShareAPI {
	private static UMShareAPI instance;
	private UMShareConfig config = new UMShareConfig();

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void setShareConfig(UMShareConfig config) {
		this.config = config;
	}

	public UMShareConfig getShareConfig() {
		return config;
	}

	/** Results of the platforms' share and sign-in pages: none of them runs here, so nothing waits for one. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart(platform);
		listener.onError(platform, 2, new IllegalStateException("sign-in with " + platform + " is not available"));
	}
}
