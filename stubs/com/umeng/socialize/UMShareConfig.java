package com.umeng.socialize;

/**
 * Stand-in for the Umeng social SDK's share options.
 */
public class UMShareConfig {
	private boolean needAuthOnGetUserInfo;

	public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
		this.needAuthOnGetUserInfo = need;
		return this;
	}

	public boolean needAuthOnGetUserInfo() {
		return needAuthOnGetUserInfo;
	}
}
