/*
 * Keeps the signed-in user's account fields, the child's profile and a few app settings in one
 * private SharedPreferences file named "user_info", opened once when the class is first loaded.
 * Getters read a typed value and fall back to the caller's default when the key is absent. Each
 * setter writes one key and commits at once, setValues writes several keys in one commit, and
 * clear wipes the file. The nested key classes only group names; every key lives in the same file,
 * so reading a key with a type other than the one it was stored as throws ClassCastException.
 */
package com.evmeria.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.evmeria.android.core.MyApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 用户信息偏好设置
 */
public class UserInfoPreferenceUtil {
    /**
     * Key names for the account: login data, profile text and avatar locations.
     */
    public static final class UserInfoKey {
        public static final String UPLOAD_AVATAR_URL = "upload_avatar_url";
        public static final String USER_BALANCE = "user_balance";
        public static final String USER_EMAIL = "user_email";
        public static final String USER_HEAD = "user_header";
        public static final String USER_HEAD_LOCAL = "user_header_local";
        public static final String USER_ID = "user_id";
        public static final String USER_LOGIN_TYPE = "user_login_type";
        public static final String USER_NAME = "user_name";
        public static final String USER_NICK = "user_nick";
        public static final String USER_PASSWORD = "user_password";
        public static final String USER_QQ = "user_qq";
        public static final String USER_SINA = "user_sina";
        public static final String USER_SNS_OPENID = "user_sns_openId";
        public static final String USER_TENCENT = "user_tencent";
        public static final String USER_TOKEN = "user_token";
    }

    /**
     * Key names for the child profile; KID_GENDER is read as an int by VideoUtils.
     */
    public static final class KidInfoKey {
        public static final String KID_AGE = "kid_age";
        public static final String KID_BIRTHDAY_DAY = "kid_birthday_day";
        public static final String KID_BIRTHDAY_MONTH = "kid_birthday_month";
        public static final String KID_BIRTHDAY_YEAR = "kid_birthday_year";
        public static final String KID_CATE_AGE_LABEL = "kid_cate_age_label";
        public static final String KID_GENDER = "kid_gender";
        public static final String KID_HEAD = "kid_header";
        public static final String KID_HEAD_FROM_NET = "kid_head_from_net";
        public static final String KID_ID = "kid_id";
        public static final String KID_NICKNAME = "kid_nickname";
        public static final String KID_SEX = "kid_sex";
    }

    /**
     * Key names for settings that are not tied to the user or the child.
     */
    public static final class OtherKey {
        public static final String PLAYSETTING_ALARM = "playsetting_alarm";
        public static final String APP_SETTING = "app_setting";
        public static final String APP_APIURL = "app_apiurl";

    }

    /**
     * Opened during class initialisation, so MyApplication.getInstances() must already return the
     * application before any method here is first used.
     */
    private static SharedPreferences sp = MyApplication.getInstances().getSharedPreferences("user_info", Context.MODE_PRIVATE);

    /**
     * True whatever type the stored value has.
     */
    public static boolean contains(String key) {
        return sp.contains(key);
    }

    public static String getValue(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public static void setValue(String key, String value) {
        Editor edit = sp.edit();
        edit.putString(key, value);
        // commit writes to storage on the calling thread before returning.
        edit.commit();
    }

    public static int getValue(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public static void setValue(String key, int value) {
        Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static boolean getValue(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public static void setValue(String key, boolean value) {
        Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Only String, Boolean and Integer values are written; any other value, including null or a
     * Long, is passed over. For example, {"user_id":"42", "kid_age":5, "x":5L} stores two keys.
     * All puts go out in the single commit at the end.
     */
    public static void setValues(HashMap<String, Object> map) {
        Iterator<Entry<String, Object>> iterator = map.entrySet().iterator();
        Editor edit = sp.edit();
        while (iterator.hasNext()) {
            Entry<String, Object> next = iterator.next();
            Object value = next.getValue();
            if (value instanceof String) {
                edit.putString(next.getKey(), (String) value);
            } else if (value instanceof Boolean) {
                edit.putBoolean(next.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                edit.putInt(next.getKey(), (Integer) value);
            }
        }
        edit.commit();
    }

    /**
     * Removes every key in the file, including the child and settings keys, not just the user's.
     */
    public static void clear() {
        Editor editor = sp.edit();
        editor.clear().commit();
    }
}
