package com.evmeria.android.ilisten.login.utils;

import com.evmeria.android.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 注册帮助类
 * 
 */
public class RegisterUtil {

	/** 透传参数：忘记密码（手机号） */
	public static String RETRIEVE_MOBILE_VALUE = "phone";
	/** 透传参数：忘记密码（邮箱） */
	public static String RETRIEVE_EMAIL_VALUE = "email";

	/**
	 * 验证手机号码是否合法
	 * 
	 * @param v
	 *            手机号码
	 * @return true:合法 false:不合法
	 */
	public static boolean checkMobile(String v) {
		boolean flag = false;
		// Valid means exactly 11 characters, all digits. Character.isDigit also accepts non-ASCII
		// digits, such as full-width ones.
		if (!StringUtils.isEmpty(v) && v.length() == 11) {
			flag = true;
			for (int i = 0; i < v.length(); i++) {
				if (!Character.isDigit(v.charAt(i))) {
					flag = false;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * 验证邮箱是否合法
	 * 
	 * @param email
	 * @return true:合法 false:不合法
	 */
	public static boolean checkEmail(String email) {
		String regex = "[a-z0-9A-Z._-]+[@][a-z0-9A-Z_-]+[.][A-Z0-9a-z._-]+";

		return email.matches(regex);
	}

	/**
	 * 验证姓名是否合法
	 * 
	 * @param name
	 * @return true:合法 false:不合法
	 */
	public static boolean checkName(String name) {
		if (null == name) {
			return false;
		}
		String regex = "[\u4e00-\u9fa5A-Za-z0-9]+";
		return name.matches(regex);
	}

	/**
	 * 验证字符串是否合法，regex为验证提交的正则表达示
	 * 
	 * @param str
	 * @param regex
	 * @return
	 */
	public static boolean checkStr(String str, String regex) {
		if (null == str || null == regex) {
			return false;
		}

		return str.matches(regex);
	}

	/**
	 * 验证字符串长度是否合法
	 * 
	 * @param str
	 * @param maxLength
	 *            最大长度
	 * @return
	 */
	public static boolean checkLength(String str, int maxLength) {
		// An empty string is rejected even though only a maximum is given.
		if (null == str || str.length() > maxLength || str.length() <= 0) {
			return false;
		}

		return true;
	}

	/**
	 * 验证字符串长度是否合法
	 * 
	 * @param str
	 * @param minLength
	 *            最小长度
	 * @param maxLength
	 *            最大长度
	 * @return
	 */
	public static boolean checkLength(String str, int minLength, int maxLength) {
		// Both bounds are inclusive.
		if (null == str || str.length() > maxLength || str.length() < minLength) {
			return false;
		}

		return true;
	}

	/**
	 * 验证密码长度是否合法
	 * 
	 * @param pwd
	 * @return
	 */
	public static boolean checkPassword(String pwd) {
		boolean flag = false;
		if (!StringUtils.isEmpty(pwd)) {
			// Length is counted after trimming, so " abc123 " counts as 6 and passes.
			pwd = pwd.trim();
			if (pwd.length() >= 6 && pwd.length() <= 16) {
				flag = true;
			}
		}

		return flag;
	}

	@SuppressWarnings("rawtypes")
	private static boolean isContainActivity(Class cls,
			ArrayList<Class> activities) {
		boolean isContain = false;
		for (int i = 0; i < activities.size(); i++) {
			// Classes are compared by canonical name. The loop stops at the first match.
			if (activities.get(i).getCanonicalName()
					.equals(cls.getCanonicalName())) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}
}
