package com.umeng.socialize.common;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's resource lookup: a resource id by type and name in the
 * app's package (0 when there is none).
 */
public class ResContainer {
	public static int getResourceId(Context context, String type, String name) {
		if (name == null || name.isEmpty()) {
			return 0;
		}
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
