/*
 * Derives a key string from an input in two stages. First, an MD5 of the input is folded into a
 * numeric sum. That sum is hashed again behind a fixed prefix, and each character of the second
 * hash is mapped into one of two lookup tables.
 */
package com.evmeria.android.utils;

import java.util.Locale;

/**
 * 获取安全串
 */
public class SkeyUtil {

	/** 查表一 */
	private static final String codeTable1 = "abcdefghijklmnopqrstuvwxyz0123456789";
	/** 查表二 */
	private static final String codeTable2 = "0123456789abcdefghijklmnopqrstuvwxyz";

	/**
	 * 根据参数计算skey
	 * @param str
	 */
	public static String getSkey(String str) {
		String md5 = com.evmeria.android.common.util.MD5Util.getMD5String(str);
		md5 = md5.toLowerCase(Locale.getDefault());
		// 安全码
		int length = md5.length();
		long security = 0;
		for (int i = 0; i < length; i++) {
			char a = md5.charAt(i);
			long temp = getSecurityA(a);
			security += temp;
		}
		// 安全串
		String safetyStr = com.evmeria.android.common.util.MD5Util.getMD5String("gcsbb" + security);
		length = safetyStr.length();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < length; i++) {
			char a = safetyStr.charAt(i);
			String ss = Integer.toBinaryString(a);
			//取出字符的二进制
			long b = Integer.parseInt(ss) << (i%7);
			long m = b % 36;
			boolean f = (m % 2) == 1;
			buf.append(getSecurityB(f,(int)m));
		}
		return buf.toString();
	}

	/**
	 * 获取主码元素
	 */
	private static long getSecurityA(char a) {
		String ss = Integer.toBinaryString(a);
		//取出字符的二进制
		long b = Integer.parseInt(ss) << 1;
		return b * 4321;
	}

	/**
	 * 获取安全串字符
	 */
	private static char getSecurityB(boolean flag, int m) {
		if (flag) {
			return codeTable1.charAt(m);
		} else {
			return codeTable2.charAt(m);
		}
	}
}
