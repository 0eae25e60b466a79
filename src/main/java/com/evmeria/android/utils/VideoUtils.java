/*
 * Helpers for video pages: a prefix test for share-play page URLs, a script that hides a page's
 * title block, and a builder that appends common query parameters to a URL. getEventPramasUrl
 * gathers device, channel, account and child values from the telephony service, the application,
 * ChannelUtil, AgeUtil and UserInfoPreferenceUtil into one map. It then gives the base URL a
 * scheme and a separator, and appends each pair URL-encoded.
 */
package com.evmeria.android.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

@SuppressWarnings("deprecation")
public class VideoUtils {
    public static final String url = "http://v.kidsapp.example";
    private static final String AQIYI_VIDEO_URL_PRE = "http://m.iqiyi.com/shareplay.html";

    /**
     * 隐藏视频标题的脚本
     */
    public static final String VIDEO_GONE_TITLE_JS = "javascript:var ivideoname=document.getElementById('videoname'); if(ivideoname != null){console.log(ivideoname.parentNode.style.display='none');}";

    /**
     * 是否是爱奇艺视频H5卡片地址
     */
    public static boolean isAqiyiVideoHtml(String videoUrl) {
        return videoUrl != null && videoUrl.startsWith(AQIYI_VIDEO_URL_PRE);
    }

    /**
     * 为URL添加通用参数
     *
     * @param context
     * @param url     示例：http://tjc.kidsapp.example/android/list.php?id=1&
     * @return 带通用参数的URL
     */
    @SuppressWarnings("deprecation")
    public static String getEventPramasUrl(Context context, String url) {
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // May be null (also without the phone permission); null values are sent as empty parameters below.
        String phone = null;
        try {
            phone = phoneMgr.getLine1Number();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // A HashMap, so the order of parameters in the result is unspecified. A later put for the
        // same name replaces the earlier one.
        Map<String, String> eventPramas = new HashMap<String, String>();
        eventPramas.put("caller", "3007");
        eventPramas.put("format", "json");
        eventPramas.put("ver", "1.0");
        eventPramas.put("prd_ver", Constant.PRD_VERSION);
        eventPramas.put("mode", android.os.Build.MODEL);
        String deviceId = MyApplication.getPadDeviceId();

        // device_id and market_channel_id are left out entirely when empty, unlike token or
        // mobile, which are always sent.
        if (!TextUtils.isEmpty(deviceId)) {
            eventPramas.put("device_id", deviceId);
        }

        String marketChannelId = ChannelUtil.getChannelID(context);
        if (!TextUtils.isEmpty(marketChannelId)) {
            eventPramas.put("market_channel_id", marketChannelId);
        }

        eventPramas.put("token", MyApplication.getInstances().getToken());
        eventPramas.put("mobile", phone);
        eventPramas.put("lat", "");
        eventPramas.put("lnt", "");
        eventPramas.put("birthday", AgeUtil.getBirthday());
        // An unset gender is sent as "0".
        eventPramas.put("gender", UserInfoPreferenceUtil.getValue(UserInfoPreferenceUtil.KidInfoKey.KID_GENDER, 0) + "");
        eventPramas.put("pay_channel_id", Constant.CHANNEL_ID);
        // With no market channel, market_channel_id takes the same value as pay_channel_id.
        if (TextUtils.isEmpty(marketChannelId)) {
            eventPramas.put("market_channel_id", Constant.CHANNEL_ID);
        }
        // The key is read as an int with default 1.
        eventPramas.put("needParentVerify", String.valueOf(UserInfoPreferenceUtil.getValue("needParentVerify", 1)));
        StringBuffer sb;
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            sb = new StringBuffer("http://" + url);
        } else {
            sb = new StringBuffer(url);
        }

        // Example: "…?id=1&" is left as is, "…?id=1" gains "&", and "…/list.php" gains "?".
        if (!url.contains("?")) {
            sb.append("?");
        } else {
            if (!url.endsWith("&")) {
                sb.append("&");
            }
        }

        Iterator<Entry<String, String>> entrys = eventPramas.entrySet().iterator();
        Entry<String, String> e;
        String val = "";
        try {
            while (entrys.hasNext()) {
                e = entrys.next();
                val = e.getValue();
                if (val == null) {
                    val = "";
                }
                // URLEncoder uses form encoding, so a space becomes "+". Each pair is followed by
                // "&".
                sb.append(e.getKey()).append("=").append(URLEncoder.encode(val, "UTF-8")).append("&");
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The map always holds several entries, so the loop leaves a trailing "&", which is
        // dropped here. For example, "…?id=1&caller=3007&…&format=json".
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
