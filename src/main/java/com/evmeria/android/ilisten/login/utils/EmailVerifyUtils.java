/*
 * Maps a mail provider key to the web address of that provider's mailbox page, as one chain of
 * exact string comparisons with a fallback address.
 */
package com.evmeria.android.ilisten.login.utils;

/**
 * Desc:根据邮箱跳转到对应邮箱首页
 */
public class EmailVerifyUtils {
    /**
     * @param emailType
     * @return 对应地址
     */
    public static String emailVerify(String emailType) {
        // emailType must not be null, since equals is called on it; matching is exact and
        // case-sensitive, so "QQ" or " qq" falls through to the default.
        if (emailType.equals("qq")) {
            return "https://w.mail.qq.com/";//qq邮箱地址
        } else if (emailType.equals("163")) {
            return "http://mail.163.com/";
        } else if (emailType.equals("126")) {
            return "http://mail.126.com/";
        } else if (emailType.equals("10086")) {
            return "http://mail.10086.com/";
        } else if (emailType.equals("gmail")) {
            return "http://mail.google.cn/";
        } else if (emailType.equals("sina")) {
            return "http://mail.sina.com.cn/";
        } else if (emailType.equals("hotmail")) {
            return "http://login.live.com/";
        } else if (emailType.equals("sohu")) {
            return "http://mail.sohu.com/";
        } else if (emailType.equals("yeah")) {
            return "http://www.yeah.net/";
        } else if (emailType.equals("tom")) {
            return "http://web.mail.tom.com/";
        } else if (emailType.equals("189")) {
            return "http://webmail30.189.cn/w2/";
        } else if (emailType.equals("sogou")) {
            return "http://mail.sogou.com/";
        } else {
            // Any unrecognised key, including an empty string, gets this fallback address rather
            // than null.
            return "http://www.seldatra.cn/";
        }
    }

}
