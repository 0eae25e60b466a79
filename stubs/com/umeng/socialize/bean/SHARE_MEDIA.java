package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's share platforms (the ones the app offers).
 */
public enum SHARE_MEDIA {
	QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
