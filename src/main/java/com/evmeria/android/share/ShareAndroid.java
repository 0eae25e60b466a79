/*
 * Builds share text and lets the user pick an app to send it to. getShareText returns either a
 * fixed recommendation or one naming a story, and shareTextByPackages merges the caller's package
 * names with apps that answer mail and SMS send-to intents, then loads info for each. A single
 * result is launched directly; several are shown in a dialog, with a WeChat entry put first when
 * WeChat is installed and the packages from removePackge dropped. The chosen entry gets a
 * text/plain ACTION_SEND intent aimed at its package.
 */
package com.evmeria.android.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.bean.ApplicationInfo;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.utils.ApplicationUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ShareAndroid {
	/**
	 * 读取分享内容
	 * 
	 * @param bo
	 *            故事信息
	 */
	public static String getShareText(BaseBean bo) {
		// Returned unchanged when bo is null or either field is missing.
		String text = "向您推荐#口袋故事HD#，孩子身边的故事大王，立即下载：http://www.storeapp.example/product_3003.html";
		if (bo != null) {
			String name_label = "";
			String demo_url_html = "";
			// If the first read throws, the second is skipped, so both fields stay empty and the
			// default text is kept.
			try {
				name_label = bo.getStr("name_label");
				demo_url_html = bo.getStr("demo_url_html");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Both fields must pass the check; with only a name or only a link the default text is
			// returned.
			if (!StringUtils.isNullOrNullStr(name_label) && !StringUtils.isNullOrNullStr(demo_url_html)) {
				text = "我们正在用#口袋故事HD#给孩子听《" + name_label + "》，你也可以试试：" + demo_url_html;
			}

		}
		return text;
	}

	/**
	 * 排除无用
	 * 
	 * @return
	 */
	public static ArrayList<String> removePackge() {
		ArrayList<String> removelist = new ArrayList<String>();
		// Packages dropped from the dialog list; the single-app path does not use this list.
		String[] removepackeage = { "com.qihoo.appstore", "com.mgyapp.android" };
		removelist.addAll(Arrays.asList(removepackeage));
		return removelist;
	}

	/**
	 * 分享文本内容
	 * 
	 * @param activity
	 *            上下文
	 * @param text
	 *            分享文本内容
	 * @param packagename
	 *            微信等分享应用
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void shareTextByPackages(final Activity activity, String text, String... packagename) {
		ArrayList<String> packagenames = new ArrayList<String>();
		// The varargs array may be null; caller names come first in the merged list.
		if (packagename != null && packagename.length > 0) {
			packagenames.addAll(Arrays.asList(packagename));
		}

		{// 添加Email应用
			// The mailto scheme only serves to match apps that can compose mail; contains keeps
			// each package once.
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:someone@mail.example"));
			ArrayList<ApplicationInfo> list = ApplicationUtils.queryApps(intent);
			for (ApplicationInfo info : list) {
				if (!packagenames.contains(info.packagename))
					packagenames.add(info.packagename);
			}
		}
		{// 添加短信应用
			// Same merge for apps handling the smsto scheme, again without duplicates.
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto://00000000000"));
			ArrayList<ApplicationInfo> list = ApplicationUtils.queryApps(intent);
			for (ApplicationInfo info : list) {
				if (!packagenames.contains(info.packagename))
					packagenames.add(info.packagename);
			}
		}
		ArrayList<ApplicationInfo> datas = new ArrayList<ApplicationInfo>();
		// Names whose lookup returns null are skipped, so datas can be shorter than packagenames.
		for (String pagename : packagenames) {
			ApplicationInfo info = ApplicationUtils.loadApplication(pagename);
			if (info != null) {
				datas.add(info);
			}
		}
		if (!datas.isEmpty()) {
			// With one app the intent is sent at once, skipping the dialog, the WeChat entry and
			// the removal filter.
			if (datas.size() == 1) {
				try {
					Intent it = new Intent(android.content.Intent.ACTION_SEND);
					it.setType("text/plain");
					it.setPackage(datas.get(0).packagename);
					it.putExtra(android.content.Intent.EXTRA_SUBJECT, "分享应用");
					// 设置分享内容
					it.putExtra(android.content.Intent.EXTRA_TEXT, text);
					activity.startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			} else {
				ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
				// Reversing puts SMS apps first and the caller's names last; e.g. order [caller,
				// mail, sms] becomes [sms, mail, caller].
				Collections.reverse(datas);
				for (ApplicationInfo info : datas) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					// This package is never listed in the dialog.
					if("com.wandoujia.phoenix2".equals(info.packagename)){
						continue;
					}
					map.put("icon", info.icon);
					map.put("label", info.title);
					map.put("packagename", info.packagename);
					list.add(map);
				}

				// registerApp runs before isWXAppInstalled; the added entry stores a drawable
				// resource id, an Integer, which getView handles separately.
				final IWXAPI msgApi = WXAPIFactory.createWXAPI(MyApplication.getInstances(), "YOUR_WECHAT_APP_ID", false);
				msgApi.registerApp("YOUR_WECHAT_APP_ID");
				if (msgApi.isWXAppInstalled()) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("icon", R.drawable.icon_weixin);
					map.put("label", "微信联系人");
					map.put("packagename", "com.tencent.mm");
					list.add(0, map);
				}
				// 过滤无用应用
				ArrayList<String> removelist = removePackge();
				for (int i = 0; i < removelist.size(); i++) {
					// Items are matched by equals on their packagename value, so the WeChat entry
					// can also be removed if its name is listed.
					for (int j = 0; j < list.size(); j++) {
						Map<String, Object> item = list.get(j);
						if (removelist.get(i).equals(item.get("packagename"))) {
							list.remove(item);
						}
					}
				}

				BaseAdapter adapter = new BaseAdapter() {

					@SuppressLint({ "ViewHolder", "InflateParams" })
					@Override
					public View getView(int arg0, View arg1, ViewGroup arg2) {
						Map<String, Object> item = list.get(arg0);
						LayoutInflater inflater = LayoutInflater.from(activity);
						// A new row is inflated on every call, ignoring the recycled view in arg1.
						arg1 = inflater.inflate(R.layout.list_alert_item, null);
						Object ico = item.get("icon");
						// Installed apps carry a Drawable, the WeChat entry an Integer id; any
						// other value leaves the layout's own image.
						if (ico != null && ico instanceof Drawable) {
							ImageView iv = (ImageView) arg1.findViewById(R.id.alert_listitem_icon);
							iv.setImageDrawable((Drawable) ico);
						} else if (ico != null && ico instanceof Integer) {
							Integer icoId = Integer.parseInt(String.valueOf(ico));
							ImageView iv = (ImageView) arg1.findViewById(R.id.alert_listitem_icon);
							iv.setImageResource(icoId);
						}
						TextView text = (TextView) arg1.findViewById(R.id.alert_listitem_text);
						text.setText(String.valueOf(item.get("label")));
						return arg1;
					}

					@Override
					public long getItemId(int arg0) {
						return arg0;
					}

					@Override
					public HashMap<String, Object> getItem(int arg0) {
						return list.get(arg0);
					}

					@Override
					public int getCount() {
						return list.size();
					}
				};

				// The clicked index arg1 is a position in list, since the adapter shows list in
				// order.
				new AlertDialog.Builder(activity).setTitle("分享应用").setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {

						try {
							Intent it = new Intent(android.content.Intent.ACTION_SEND);
							it.setType("text/plain");
							// setPackage limits the intent to the chosen app; failures are only
							// printed, so the user sees nothing.
							it.setPackage(list.get(arg1).get("packagename").toString());
							it.putExtra(android.content.Intent.EXTRA_SUBJECT, "分享");
							// 设置分享内容
							it.putExtra(android.content.Intent.EXTRA_TEXT, text);
							activity.startActivity(it);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}).setCancelable(true).show();
			}
		}
	}

}
