/*
 * Handles push callbacks. Message payloads are ignored. On a notification click, the parameter
 * string is first parsed by getParmas into key/value pairs, and the "target" value picks the
 * action. Most targets start the main activity in a new task, with the whole parsed map attached
 * under "pramas_push". "browser" opens the "url" value in a viewer. "download" hands the "url" and
 * "title" values to the APK download service, which writes into the cache's download folder.
 */
package com.evmeria.android.ilisten.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evmeria.android.common.push.PushManager;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.HD_MainActivity;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.utils.FileUtil;
import com.evmeria.android.utils.download.UpdateApkService;

import java.util.HashMap;

public class PushReciver implements PushManager.PushReciverInterface {

	@Override
	public void onMessageReceive(Context context, String msg) {
	}

	@Override
	public void onNotifyClickReceive(Context context, String param) {

		if (param == null || "".equals(param.trim()))
			return;
		// Parameters arrive as "key=value" pairs separated by semicolons, e.g.
		// "target=download;title=x" yields a target entry and a title entry.
		HashMap<String, String> parmas = getParmas(param.trim());
		// getParmas always returns a map, so this only stops when no segment contained an "=".
		if (parmas == null || parmas.size() == 0)
			return;
		String target = parmas.get("target");
		// A missing or unrecognised target matches no branch, and the click does nothing.
		if ("local_webview".equals(target)) {
			Intent starter = new Intent(Intent.ACTION_MAIN);
			starter.setComponent(new ComponentName(context.getPackageName(), HD_MainActivity.class.getName()));
			// Starting an activity from a non-activity context requires a new task, so every
			// launched intent sets this flag.
			starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			// HashMap is Serializable, so the whole parsed map goes into the bundle and reaches
			// the activity with all of its keys, not just the target.
			bundle.putSerializable("pramas_push", parmas);
			starter.putExtras(bundle);
			context.startActivity(starter);
		} else if ("browser".equals(target)) {
			String url = parmas.get("url");
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if ("local_list_cate".equals(target)) {
			Intent starter = new Intent(Intent.ACTION_MAIN);
			starter.setComponent(new ComponentName(context.getPackageName(), HD_MainActivity.class.getName()));
			starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putSerializable("pramas_push", parmas);
			starter.putExtras(bundle);
			context.startActivity(starter);
		} else if ("local_detail".equals(target)) {
			Intent starter = new Intent(Intent.ACTION_MAIN);
			starter.setComponent(new ComponentName(context.getPackageName(), HD_MainActivity.class.getName()));
			starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putSerializable("pramas_push", parmas);
			starter.putExtras(bundle);
			context.startActivity(starter);
		} else if ("local_list_tag".equals(target)) {
			Intent starter = new Intent(Intent.ACTION_MAIN);
			starter.setComponent(new ComponentName(context.getPackageName(), HD_MainActivity.class.getName()));
			starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putSerializable("pramas_push", parmas);
			starter.putExtras(bundle);
			context.startActivity(starter);
		} else if ("download".equals(target)) {
			final String downLoadUrl = parmas.get("url");
			final String apkName = parmas.get("title");
			try {
				if (FileUtil.isHaveSDCard()) {
					// The file name is the text after the last slash: for ".../files/app.apk" it
					// keeps "app.apk". With no slash, lastIndexOf gives -1 and the whole string is
					// kept.
					int time = downLoadUrl.lastIndexOf("/");
					String apkFileName = downLoadUrl.substring(time + 1, downLoadUrl.length());
					// The service is started with the application instance rather than the
					// receiver's context.
					UpdateApkService.startUpdateApkService(MyApplication.getInstances(), downLoadUrl, apkName,Constant.CACHEDIR + "/download/" + apkFileName,true);
				} else {
					MyApplication.showToastCenter(R.string.common_nosdcard);
				}
			} catch (Exception e) {
				// A missing "url" makes lastIndexOf throw; the exception is only printed, and the
				// click is otherwise dropped.
				e.printStackTrace();
			}

		} else if ("go_page".equals(target)) {
			Intent starter = new Intent(Intent.ACTION_MAIN);
			starter.setComponent(new ComponentName(context.getPackageName(), HD_MainActivity.class.getName()));
			starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putSerializable("pramas_push", parmas);
			starter.putExtras(bundle);
			context.startActivity(starter);
		}

	}

	/**
	 * Splits on ";" and then only on the first "=", so values may contain "=". For example,
	 * "a=1;b=x=y;c" gives a→1 and b→x=y, and drops "c". A later duplicate key overwrites an
	 * earlier one.
	 */
	public static HashMap<String, String> getParmas(String param) {
		HashMap<String, String> parmas = new HashMap<String, String>();
		String[] arrs = param.split(";");
		for (String str_tmp : arrs) {
			String[] arr_tmp = str_tmp.split("=", 2);
			if (arr_tmp != null && arr_tmp.length == 2) {
				parmas.put(arr_tmp[0], arr_tmp[1]);
			}
		}
		return parmas;
	}
}
