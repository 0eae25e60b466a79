package com.evmeria.android.bean;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An installed application as listed for sharing and app markets.
 */
public class ApplicationInfo {
	public CharSequence title;
	public String packagename;
	public String className;
	public String versionName;
	public int versioncode;
	public Drawable icon;
	public Intent intent;

	/** Sets the launch intent of the activity with the given flags. */
	public final void setActivity(ComponentName className, int launchFlags) {
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(className);
		intent.setFlags(launchFlags);
	}
}
