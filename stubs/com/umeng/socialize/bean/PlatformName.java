package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's display names of the share platforms.
 */
public class PlatformName {
	public static String SINA = "";
	public static String WEIXIN = "";
	public static String WEIXIN_CIRCLE = "";
	public static String QQ = "";
	public static String QZONE = "";
}
