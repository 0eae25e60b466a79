/*
 * Finds the app's distribution channel id and caches it in app preferences. getChannelID reads the
 * stored "channelID". If that is empty, "test" or "alpha", it calls initChannelID, which also
 * stores the channel tag from the bundled mmiap.xml as "mmChannelID" and takes the manifest
 * meta-data value as the channel. The public static channelID field mirrors the most recent
 * result.
 */
package com.evmeria.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChannelUtil {
    private static final String CHANNEL_FILE = "mmiap.xml";
    public static String channelID = null;

    private static String initChannelID(Context context) {
        String mmChanelID = getMMChannelID(context);
        SharedPreferences sp = AppSettingPreferenceUtil.getSp();
        // commit() writes at once, and stores null when the XML lookup failed.
        sp.edit().putString("mmChannelID", mmChanelID).commit();
        String metaData = null;
        try {
            // Only NameNotFoundException is handled. Whether the metaData bundle itself is null is
            // not checked here.
            Object channel = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("UMENG_CHANNEL");
            metaData = channel == null ? null : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Only a non-empty manifest channel (UMENG_CHANNEL) is persisted. Otherwise "test" is
        // returned but not stored, so the next getChannelID runs this again.
        if (!TextUtils.isEmpty(metaData)) {
            channelID = metaData;
            sp.edit().putString("channelID", metaData).commit();
        } else {
            channelID = "test";
        }
        return channelID;
    }

    public static String getChannelID(Context context) {
        channelID = AppSettingPreferenceUtil.getSp().getString("channelID", null);
        // "alpha" is also treated as unset and is derived again on each call.
        if (TextUtils.isEmpty(channelID) || "test".equals(channelID) || "alpha".equals(channelID)) {
            channelID = initChannelID(context);
        }
        return channelID;
    }


    // 获取资源文件xml配置文件内容
    public static String getResFileContent(Context ctx, String xmlFileName) {
        String content = null;
        // Loads from the class loader's Java resources, not from Android res. A missing file
        // leaves the content null.
        InputStream in = ctx.getClass().getClassLoader().getResourceAsStream(xmlFileName);
        if (in != null) {
            StringBuilder sb = new StringBuilder();
            String line = null;
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            try {
                while (br.ready()) {
                    // Lines are appended without newlines.
                    line = br.readLine();
                    sb.append(line);
                }
                br.close();
                content = sb.toString();
            } catch (IOException e) {
            }
        }
        return content;
    }

    // 从 mmiap.xml 中读取 channel 标签的值，失败时返回 null
    public static String getMMChannelID(Context context) {
        String xmlContent = getResFileContent(context, CHANNEL_FILE);
        String mmiapChannelID = null;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser pullparser = factory.newPullParser();
            // Null content from a missing file throws NullPointerException here, which the catch
            // below turns into a null result.
            pullparser.setInput(new ByteArrayInputStream(xmlContent.getBytes()), "utf-8");
            int eventType = pullparser.getEventType();
            while ((eventType != XmlPullParser.END_DOCUMENT)) {
                switch (eventType) {
                    // In XmlPullParser, 0 is START_DOCUMENT and 2 is START_TAG.
                    case 0:
                        break;
                    case 2:
                        String name = pullparser.getName();
                        if ("channel".equals(name)) {
                            // If several channel tags appear, the last one wins.
                            mmiapChannelID = pullparser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                eventType = pullparser.next();
            }

        } catch (XmlPullParserException e) {
            mmiapChannelID = null;
        } catch (IOException e) {
            mmiapChannelID = null;
        } catch (NullPointerException e) {
            mmiapChannelID = null;
        }
        return mmiapChannelID;
    }

}
