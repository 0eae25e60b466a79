/*
 * Pulls parameters out of download URLs by string position. The helpers assume a "?" and the order
 * pkg, ver, caller that isHasParams checks.
 */
package com.evmeria.android.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 下载地址中 pkg/ver/caller 参数的解析
 */
public class CheckURLUtil {

    public static boolean isHasParams(String url) {
        //前半部分以任意字符串开始，中间有 pkg= ，且最后有 caller,这个顺序必须符合
        Pattern p1 = Pattern.compile(".+?pkg=.+&ver=.+&caller=.+");
        Matcher m1 = p1.matcher(url);
        return m1.matches();
    }

    public static String getDownloadUrl(String download_url) {
        // A URL without "?" gives indexOf -1 and throws StringIndexOutOfBoundsException.
        return download_url.substring(0, download_url.indexOf("?"));
    }

    public static String getPackageName(String download_url) {
        return download_url.substring(download_url.indexOf("pkg=") + 4, download_url.indexOf("&ver"));
    }


    public static String getVersionName(String download_url) {
        return download_url.substring(download_url.indexOf("ver=") + 4, download_url.indexOf("&caller"));
    }


    public static String getCaller(String download_url) {
        return download_url.substring(download_url.indexOf("caller=") + 7);
    }

//    a=1&b=2

    public static String getValueByName(String download_url, String key) {
        String result = "";

        // Without "?", indexOf + 1 is 0, so the whole string is parsed as the query.
        String params = download_url.substring(download_url.indexOf("?") + 1);

        String[] str = params.split("\\&");

        for (String keyVal : str) {
            // Keys match by exact name, and later pairs overwrite earlier ones. Key "id" with
            // "uid=5&id=7" gives "7".
            if (keyVal.startsWith(key + "=")) {
                result = keyVal.substring(key.length() + 1);
            }
        }

        return result;
    }
}
