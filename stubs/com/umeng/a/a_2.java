package com.umeng.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for Umeng analytics' config class (shrunk name a_2): b(context) gives the channel from
 * the manifest meta-data "UMENG_CHANNEL", "" when there is none.
 */
public class a_2 {
	public static String b(Context context) {
		if (context == null) {
			return "";
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object v = ai.metaData == null ? null : ai.metaData.get("UMENG_CHANNEL");
			return v == null ? "" : String.valueOf(v);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
