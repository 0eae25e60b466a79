package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for the Umeng social SDK's share request: it holds the media, platform and callback;
 * share() reports to the callback that the platform's app is not available here.
 */
public class ShareAction {
	private final Activity activity;
	private UMediaObject media;
	private SHARE_MEDIA platform;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction withMedia(UMediaObject media) {
		this.media = media;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public UMediaObject getMedia() {
		return media;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	public void share() {
		if (callback == null) {
			return;
		}
		callback.onStart(platform);
		callback.onError(platform, new IllegalStateException(platform + " is not installed"));
	}
}
