/*
 * Builds ApplicationInfo beans, either from an APK file on disk or from installed packages found
 * through PackageManager, and starts the system package installer for APK files. The two APK
 * readers create a separate AssetManager by reflection and point it at the archive. They wrap it
 * in a Resources object that uses the caller's display metrics and configuration, so the archive's
 * icon and label can be resolved. Package metadata comes from getPackageArchiveInfo. The
 * installed-app methods query launcher activities and fill in title, class, package, icon and a
 * launch component. Several methods use the application instance instead of a passed Context.
 */
package com.evmeria.android.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import com.evmeria.android.bean.ApplicationInfo;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ApplicationUtils {

	/**
	 * Returns null when the path is empty, the file is absent, or getPackageArchiveInfo cannot
	 * parse it. Reflection failures propagate as the declared Exception. Unlike
	 * getApplicationInfoByApkFilePath, it accepts any file extension.
	 */
	public static ApplicationInfo loadApplicationInfoByApkFilePath(Context context,String filepath)throws Exception {
		
		ApplicationInfo ai = null;
		
		if(!StringUtils.isEmpty(filepath) && new File(filepath).exists()){
			// The AssetManager no-arg constructor and addAssetPath are reached by reflection. The
			// new manager holds only this archive's resources, so resource ids taken from the
			// archive's ApplicationInfo resolve against it and not against this app.
			Class<?> assetClz = Class.forName("android.content.res.AssetManager");
			Object assetMag = assetClz.getConstructor((Class[]) null).newInstance((Object[]) null);
			Method method = assetClz.getDeclaredMethod("addAssetPath", String.class);
			method.invoke(assetMag, filepath);
			Class<Resources> resClz = Resources.class;
		    Resources mResource = context.getResources();
		    // Uses the caller's metrics and configuration, so the drawable and label are picked
		    // for the current screen density and locale.
		    Resources res = resClz.getConstructor(assetMag.getClass(), mResource.getDisplayMetrics().getClass(), mResource.getConfiguration().getClass())
		                   .newInstance(assetMag, mResource.getDisplayMetrics(), mResource.getConfiguration());
		    
		    PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(filepath, PackageManager.GET_ACTIVITIES);
			if(info!=null){
				ai = new ApplicationInfo();
				android.content.pm.ApplicationInfo ai_ = info.applicationInfo;
				try {
					// If the icon fails to load, including on OutOfMemoryError, icon stays null
					// and the remaining fields are still filled.
					ai.icon=res.getDrawable(ai_.icon);
				} catch (java.lang.OutOfMemoryError ex) {
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				ai.className=ai_.className;
				ai.packagename = ai_.packageName;
				ai.versioncode = info.versionCode;
				ai.versionName = info.versionName;
				// Reads the label resource with an empty default. If that text is empty, the title
				// falls back to PackageManager.getApplicationLabel for the archive's
				// ApplicationInfo.
				ai.title=res.getText(ai_.labelRes, "");
				if(StringUtils.isEmpty(""+ai.title)) ai.title = pm.getApplicationLabel(ai_).toString();
			}
		}
		return ai;
	}

	/**
	 * Returns null for a null intent. Otherwise it returns a list, empty when nothing resolves,
	 * with one entry per matching activity in the order PackageManager returns them.
	 */
	public static ArrayList<ApplicationInfo> queryApps(Intent intent) {
		if (intent == null) {
			return null;
		}
		PackageManager pm = MyApplication.getInstances().getPackageManager();
		List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
		ArrayList<ApplicationInfo> lApks = new ArrayList<ApplicationInfo>();
		if (apps != null && apps.size() > 0) {
			for (ResolveInfo ri : apps) {
				ApplicationInfo item = new ApplicationInfo();
				item.title = ri.loadLabel(pm);
				item.className = ri.activityInfo.name;
				item.packagename = ri.activityInfo.packageName;
				// The component is built from the activity's owning package and class name.
				// NEW_TASK | RESET_TASK_IF_NEEDED lets the launch start or bring forward that
				// app's task from a non-activity context.
				item.setActivity(new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name),
						Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				item.icon = ri.activityInfo.loadIcon(pm);
				lApks.add(item);
			}
		}
		return lApks;
	}

	/**
	 * Resolves a MAIN/LAUNCHER intent restricted to the package. Returns null when no launcher
	 * activity is found, and otherwise describes only the first match. The version fields keep
	 * their defaults if getPackageInfo throws NameNotFoundException.
	 */
	public static ApplicationInfo loadApplication(String packagename) {
		ApplicationInfo item = null;
		PackageManager pm = MyApplication.getInstances().getPackageManager();
		Intent mainIntent = new Intent();
		mainIntent.setPackage(packagename);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setAction(Intent.ACTION_MAIN);

		ResolveInfo ri = null;
		List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);

		if (apps != null && apps.size() > 0) {
			item = new ApplicationInfo();
			ri = apps.get(0);
			item.title = ri.loadLabel(pm);
			item.className = ri.activityInfo.name;
			item.packagename = ri.activityInfo.packageName;
			try {
				item.versioncode = pm.getPackageInfo(packagename, 0).versionCode;
				item.versionName = pm.getPackageInfo(packagename, 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			item.setActivity(new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name),
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			item.icon = ri.activityInfo.loadIcon(pm);
		}
		return item;
	}

	/**
	 * A null uri is ignored. The activity is started from the application context, which requires
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void startInstallIntent(Uri uri){
		if (uri != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MyApplication.getInstances().startActivity(intent);
		}

	}

	public static void installApk(Context context,String filename) {
		Uri uri = Uri.fromFile(new File(filename));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri,"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Returns true only when getPackageInfo finds the package. A missing package throws
	 * NameNotFoundException, which is printed and leaves the result false.
	 */
	public static boolean isInstalled(String packagename) {
		boolean result = false;
		PackageManager pm = MyApplication.getInstances().getPackageManager();
		PackageInfo pi = null;

		try {
			pi = pm.getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (pi != null) {
			result = true;
		}
		return result;
	}

	/**
	 * Same steps as loadApplicationInfoByApkFilePath, except the path must also end in ".apk",
	 * compared after toLowerCase(): "/sdcard/A.APK" passes, "/sdcard/a.zip" returns null. The
	 * annotation silences the lint warning about toLowerCase() without a locale.
	 */
	@SuppressLint("DefaultLocale")
	public static ApplicationInfo getApplicationInfoByApkFilePath(Context context,String filepath)throws Exception {
		
		ApplicationInfo ai = null;
		
		if(!StringUtils.isEmpty(filepath) && filepath.toLowerCase().endsWith(".apk") && new File(filepath).exists()){
			Class<?> assetClz = Class.forName("android.content.res.AssetManager");
			Object assetMag = assetClz.getConstructor((Class[]) null).newInstance((Object[]) null);
			Method method = assetClz.getDeclaredMethod("addAssetPath", String.class);
			method.invoke(assetMag, filepath);
			Class<Resources> resClz = Resources.class;
		    Resources mResource = context.getResources();
		    Resources res = resClz.getConstructor(assetMag.getClass(), mResource.getDisplayMetrics().getClass(), mResource.getConfiguration().getClass())
		                   .newInstance(assetMag, mResource.getDisplayMetrics(), mResource.getConfiguration());
		    
		    PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(filepath, PackageManager.GET_ACTIVITIES);
			if(info!=null){
				ai = new ApplicationInfo();
				android.content.pm.ApplicationInfo ai_ = info.applicationInfo;
				try {
					ai.icon=res.getDrawable(ai_.icon);
				} catch (java.lang.OutOfMemoryError ex) {
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				ai.className=ai_.className;
				ai.packagename = ai_.packageName;
				ai.versioncode = info.versionCode;
				ai.versionName = info.versionName;
				ai.title=res.getText(ai_.labelRes, "");
				if(StringUtils.isEmpty(""+ai.title)) ai.title = pm.getApplicationLabel(ai_).toString();
			}
		}
		return ai;
	}

	/**
	 * Calls the static SystemProperties.get(key, default) by reflection, so it is invoked with a
	 * null receiver. Any reflection failure leaves the result null, which returns false. It
	 * returns true only when ro.miui.ui.version.name has a non-empty value.
	 */
	public static boolean isMIUI() { //小米系统获取SystemProperties的类
	        Object propertyMIUI = null;
	        try {
	            Class<?> c = Class.forName("android.os.SystemProperties");
	            Object instance = null;
	            Method get = c.getMethod("get", String.class, String.class);
	            propertyMIUI = get.invoke(instance, "ro.miui.ui.version.name", "");
	        } catch (Exception e) {

	        }
	        return !(propertyMIUI == null || StringUtils.isEmpty(propertyMIUI + ""));

	}
}
