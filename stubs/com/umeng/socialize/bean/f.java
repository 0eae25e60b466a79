package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platform enum (shrunk name f, SHARE_MEDIA).
 */
public enum f {
	QQ, TENCENT, SINA, QZONE, WEIXIN, WEIXIN_CIRCLE, SMS, EMAIL
}
