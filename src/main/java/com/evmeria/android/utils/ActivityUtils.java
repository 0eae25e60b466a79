/*
 * Static helpers for the app's screens. pushDialog reads one stored push message through
 * MetadataSQLiteHelper and picks a dialog from its msg_type. The dialog's buttons open
 * Web2Activity, start UpdateApkService for a download, or hand parsed parameters to
 * pushDistribution. For downloads that carry parameters, isAvilible and compareVersion decide
 * whether the dialog appears at all. Other helpers launch the market, home, settings and debug
 * screens, show the soft keyboard, and answer questions about tablet size, foreground state and
 * intent resolution. exitForNotification and alertNetErr show system-alert dialogs and then
 * collapse the status bar through collapseStatusBar.
 */
package com.evmeria.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.bean.ApplicationInfo;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.controls.Web2Activity;
import com.evmeria.android.ilisten.db.MetadataSQLiteHelper;
import com.evmeria.android.ilisten.hd.DebugActivity;
import com.evmeria.android.ilisten.hd.HD_MainActivity;
import com.evmeria.android.ilisten.hd.HD_MoreActivity;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.ilisten.receiver.PushReciver;
import com.evmeria.android.utils.download.UpdateApkService;
import com.evmeria.android.utils.regulard.AppAgentTmpActivity;
import com.evmeria.android.view.MyAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class ActivityUtils {
    public static boolean isCanPush = false;

    /**
     * 推送弹窗
     * 从数据库中拿出推送信息
     *
     * @param context
     */
    public static void pushDialog(final Activity context) {
        try {
            // Nothing happens unless the activity exists, is not finishing and the call runs on
            // the main thread, because the dialogs below must be built and shown there. When a
            // guard fails, no message is read and none is marked.
            if (context != null && (!context.isFinishing() && Looper.myLooper() == Looper.getMainLooper())) {
                MetadataSQLiteHelper dbHelp = new MetadataSQLiteHelper(context);
                // getPushMsg yields one stored message as a BaseBean, or null when there is none
                // to show.
                BaseBean pushMsg = dbHelp.getPushMsg();
                if (pushMsg != null) {
                    String msg = pushMsg.getStr("msg");
                    String msgType = pushMsg.getStr("msg_type");
                    final String msgTilte = pushMsg.getStr("msg_title");
                    final String url = pushMsg.getStr("target_url");
                    // A message with empty text skips the whole block, including the
                    // changePushMsgState call, so it is neither shown nor marked.
                    if (!com.evmeria.android.common.util.StringUtils.isEmpty(msg)) {
                        // 设置title
                        String title = "提示";
                        // Only the dialog title falls back to the default. Web2Activity and
                        // UpdateApkService still receive msgTilte as read, even when it is empty.
                        if (!com.evmeria.android.common.util.StringUtils.isEmpty(msgTilte)) {
                            title = msgTilte;
                        }
                        // webopen 跳转网页
                        if ("webopen".equals(msgType) && URLUtil.isValidUrl(url)) {
                            DialogUtils.createBuilder(context)
                                    .setTitle(title)
                                    .setMessage(msg)
                                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The dialog is dismissed before the activity starts.
                                            // Any failure to start, such as an unresolved intent,
                                            // is printed and swallowed.
                                            dialog.dismiss();
                                            try {
                                                Intent intent = new Intent(context, Web2Activity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("title", msgTilte);
                                                bundle.putString("url", url);
                                                intent.putExtras(bundle);
                                                context.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .setNegativeButton(R.string.common_dialog_cancel, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                        // download
                        else if ("download".equals(msgType) && URLUtil.isValidUrl(url)) {

                            // When the URL carries parameters, CheckURLUtil pulls out the real
                            // download URL, the target package name and a minimum version. The
                            // dialog appears only if isAvilible says a download is needed. A URL
                            // without parameters is offered for download directly.
                            if (CheckURLUtil.isHasParams(url)) {
                                final String url_dl = CheckURLUtil.getDownloadUrl(url);
                                String pkn = CheckURLUtil.getPackageName(url);
                                String min = CheckURLUtil.getVersionName(url);
                                // If the package is installed with a version newer than min, no
                                // dialog is shown, yet the message is still marked at the end.
                                if (isAvilible(context, pkn, min)) {
                                    DialogUtils.createBuilder(context)
                                            .setTitle(title)
                                            .setMessage(msg)
                                            .setPositiveButton("下载", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    try {
                                                        // Without an SD card the user gets a centered toast
                                                        // and no download starts.
                                                        if (!FileUtil.isHaveSDCard()) {
                                                            MyApplication.showToastCenter(R.string.common_nosdcard);
                                                        } else {
                                                            // The file name is the text after the last slash,
                                                            // for example ".../files/app.apk" gives "app.apk". A
                                                            // URL with no slash gives lastIndexOf -1, so the
                                                            // whole URL becomes the name. The file goes under
                                                            // Constant.CACHEDIR + "/download/".
                                                            String fileName = url_dl.substring(url_dl.lastIndexOf("/") + 1, url_dl.length());
                                                            UpdateApkService.startUpdateApkService(context, url_dl, msgTilte, Constant.CACHEDIR + "/download/" + fileName, true);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            })
                                            .setNegativeButton(R.string.common_dialog_cancel, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                }
                            } else {
                                DialogUtils.createBuilder(context)
                                        .setTitle(title)
                                        .setMessage(msg)
                                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                try {
                                                    if (!FileUtil.isHaveSDCard()) {
                                                        MyApplication.showToastCenter(R.string.common_nosdcard);
                                                    } else {
                                                        // Same derivation as the parameterised case, but
                                                        // taken from the raw target_url.
                                                        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                                                        UpdateApkService.startUpdateApkService(context, url, msgTilte, Constant.CACHEDIR + "/download/" + fileName, true);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.common_dialog_cancel, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        }
                        // msg 告诉用户信息
                        else if ("msg".equals(msgType)) {
                            // A plain information message with one button that only closes the
                            // dialog.
                            DialogUtils.createBuilder(context)
                                    .setTitle(title)
                                    .setMessage(msg)
                                    .setPositiveButton("知道了",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).setCancelable(false)
                                    .show();
                        }
                        // activities
                        else if ("activities".equals(msgType)) {
                            // Both buttons of the "activities" dialog only close it. The positive
                            // one dismisses explicitly, and the negative one is given no listener.
                            DialogUtils.createBuilder(context)
                                    .setTitle(title)
                                    .setMessage(msg)
                                    .setPositiveButton("参加",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setNegativeButton("关闭", null).setCancelable(false)
                                    .show();
                        }


                        // custom
                        else if ("custom".equals(msgType)) {
                            // The "params" string is parsed into a map before the dialog opens.
                            // The map is captured and only used if the user taps the positive
                            // button.
                            final HashMap<String, String> params = PushReciver.getParmas(pushMsg.getStr("params"));
                            DialogUtils.createBuilder(context)
                                    .setTitle(title)
                                    .setMessage(msg)
                                    .setPositiveButton("打开",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    pushDistribution(context, params);
                                                }
                                            })
                                    .setNegativeButton("关闭", null).setCancelable(false)
                                    .show();
                        }
                        // This runs whenever msg is non-empty, whatever msg_type was or whether a
                        // dialog appeared. Because show() returns at once, the message is marked
                        // before the user answers.
                        dbHelp.changePushMsgState(new String[]{pushMsg.getStr("msg_id")});
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading, parsing or building the dialog is logged and swallowed.
            // If it happens before changePushMsgState, the message stays unmarked.
            LogUtils.i("pull", "异常:");
            e.printStackTrace();
        }

    }

    /**
     * Routes on the "target" value of a parsed push parameter map. A null or empty map, or an
     * unrecognised target, does nothing. Each branch checks its own required key for emptiness
     * before acting.
     */
    public static void pushDistribution(Activity activity, HashMap<String, String> params) {
        if (params != null && params.size() != 0) {
            String tag = params.get("target");
            // Opens the URL inside the app's Web2Activity, passing the map's title. A failure to
            // start is silently ignored.
            if ("local_webview".equals(tag)) {
                String url = params.get("url");
                if (!StringUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                    try {
                        Intent intent = new Intent(activity, Web2Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", params.get("title"));
                        bundle.putString("url", url);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            } else if ("browser".equals(tag)) {
                String url = params.get("url");
                if (!StringUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                    // Hands the URL to any app that handles ACTION_VIEW, in a new task. This call
                    // is not wrapped in a try block, so an unresolved intent throws to the caller.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } else if ("local_list_cate".equals(tag)) {
                String obj_id = params.get("obj_id");
                if (!StringUtils.isEmpty(obj_id)) {
                    // Opens the category listing through HD_MainActivity, passing the map's title
                    // and obj_id.
                    HD_MainActivity.startAppStoreActivityByCategory(activity, params.get("title"), obj_id);
                }
            } else if ("local_detail".equals(tag)) {
                String detailId = params.get("obj_id");
                if (!StringUtils.isEmpty(detailId)) {
                }
            } else if ("local_list_tag".equals(tag)) {
                String listTag = params.get("tag");
                if (!StringUtils.isEmpty(listTag)) {
                }
            } else if ("go_page".equals(tag)) {
                // 进入页面
                String page = params.get("tag");
                if (!StringUtils.isEmpty(page)) {
                    if ("activities".equals(page)) {
                    } else if ("feedback".equals(page)) {
                        // The "feedback" page opens HD_MoreActivity, passing 1 as its argument.
                        HD_MoreActivity.startHD_MoreActivity(activity, 1);
                    } else if ("newest".equals(page)) {
                    } else if ("events".equals(page)) {
                    }
                }
            }

        }
    }

    /**
     * 检查是否需要下载：未安装，或已安装版本不高于 minVersion 时返回 true
     *
     * @param pkName
     */
    private static boolean isAvilible(Context context, String pkName, String minVersion) {
        // Starts at true, so a package that is not installed at all (no match in the loop) means a
        // download is needed. Any exception, such as a null version string reaching
        // compareVersion, yields false.
        boolean isThere = true;
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageList = pm.getInstalledPackages(0);
            if (packageList != null) {
                for (int i = 0; i < packageList.size(); i++) {
                    PackageInfo tmp = packageList.get(i);
                    String tmpPkname = tmp.packageName;
                    // The first installed package whose name equals pkName decides the result, and
                    // the loop returns straight away.
                    if (!tmpPkname.isEmpty() && tmpPkname.equals(pkName)) {
                        String tmpVersion = tmp.versionName;
                        int result = compareVersion(tmpVersion, minVersion);
                        // compareVersion runs before the empty check. An empty installed version
                        // splits to one empty segment, which fails parseLong and falls back to
                        // string comparison, so it does not throw. Installed "2.1" against min
                        // "2.0" gives 1, so false (no download). Installed "2.0" against "2.0"
                        // gives 0, so true.
                        isThere = tmpVersion.isEmpty() || result > 0 ? false : true;
                        return isThere;
                    }
                }
            }

        } catch (Exception e) {
            isThere = false;
        }
        return isThere;
    }

    /**
     * Compares dotted version strings segment by segment. The shorter one is padded with "0", so
     * "1.0" equals "1". Numeric segments compare as longs, so "1.10" is above "1.9" and returns 1.
     * If either segment is not a number, String.compareTo is used: "0a" against "0b" gives -1,
     * though that path can return any magnitude. Callers should test only the sign. A null
     * argument throws NullPointerException.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // The loop runs to the longer segment count, so trailing segments of the longer version
        // are compared against the "0" padding.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i] : "0";
            String sb = i < pb.length ? pb[i] : "0";
            int r;
            try {
                long x = Long.parseLong(sa);
                long y = Long.parseLong(sb);
                r = x < y ? -1 : (x == y ? 0 : 1);
            } catch (NumberFormatException e) {
                r = sa.compareTo(sb);
            }
            if (r != 0) {
                return r;
            }
        }
        return 0;
    }

    /**
     * check intent is available
     *
     * @param context
     * @param intent
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // True when at least one activity resolves the intent with the default category. Callers
        // such as alertNetErr use it before startActivity to avoid an unresolved launch.
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * check application is available
     *
     * @param context
     * @param action
     */
    public static boolean isIntentAvailable(Context context, String action) {
        // Builds a bare intent with only the action set. It resolves only against filters that
        // accept an intent without data or type.
        final PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 跳转应用市场评分
     *
     * @param activity
     */
    public static void startMarketCommend(final Activity activity) {
        // With no connection the user gets a toast and nothing else happens.
        if (MyApplication.getInstances().netWorkStatus == NetwotkStatus.UNCONN) {
            MyApplication.showToastCenter("暂无网络，请检查网络连接!");
        } else {
            // Asks which installed apps can open the app's market details page. With one or more,
            // a chooser dialog lists them. With none, a fixed web page is opened instead.
            ArrayList<ApplicationInfo> list = ApplicationUtils.queryApps(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.evmeria.android.ilisten.hd")));
            if (list != null && list.size() > 0) {
                // The final reference lets the adapter and the click listener index the same list.
                // Row positions and the "which" argument therefore map to the same
                // ApplicationInfo.
                final ArrayList<ApplicationInfo> marketApps = list;
                ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                for (ApplicationInfo tmp : list) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("icon", tmp.icon);
                    item.put("label", tmp.title);
                    items.add(item);
                }
                BaseAdapter ba = new BaseAdapter() {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ApplicationInfo tmp = marketApps.get(position);
                        // Each row is inflated from list_alert_item and filled with that app's
                        // icon and title.
                        View view = LayoutInflater.from(activity).inflate(R.layout.list_alert_item, parent, false);
                        ImageView iv = (ImageView) view.findViewById(R.id.alert_listitem_icon);
                        iv.setImageDrawable(tmp.icon);
                        TextView tv = (TextView) view.findViewById(R.id.alert_listitem_text);
                        tv.setText(tmp.title);
                        return view;
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public Object getItem(int position) {
                        return marketApps.get(position);
                    }

                    @Override
                    public int getCount() {
                        return marketApps.size();
                    }
                };
                AlertDialog ad = new AlertDialog.Builder(activity)
                        .setTitle("选择打开的方式")
                        .setAdapter(ba, new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intentItem = new Intent("android.intent.action.VIEW",
                                            Uri.parse("market://details?id=com.evmeria.android.ilisten.hd"));
                                    // setPackage restricts the market intent to the app the user
                                    // picked, so the system does not ask again. Launch failures
                                    // are printed and ignored.
                                    intentItem.setPackage(marketApps.get(which).packagename);
                                    activity.startActivity(intentItem);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setCancelable(true).show();
            } else {
                // This fallback launch is not guarded, so a device with nothing able to open the
                // web URL throws to the caller.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://soft.3g.cn/CommentList.php?waped=9&cooid=512&fr=index&isbibei=&sysid=&Typelist=9&ftype=&tid=21394297263097088&title=%E6%95%85%E4%BA%8B%E5%8F%A3%E8%A2%8B-%E8%AF%BB%E8%AF%BB&bk=http%3a%2f%2fsoft.3g.cn%2fxuan%2fxuanInfo.php%3fwaped%3d9%26fr%3dindex%26Typelist%3d9%26id%3d38405%26cooid%3d512")));
            }
        }
    }

    /**
     * 提示跳转临时界面
     *
     * @param context
     */
    public static void startAppAgentTmpActivity(Context context) {
        Intent in = new Intent(context, AppAgentTmpActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
        // starting an activity from a non-Activity context without it throws.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }

    /**
     * 判断是否为平板
     *
     * @param context
     */
    public static boolean isTablet(Context context) {
        // Masks screenLayout down to its size bits. Because the size constants rise from small to
        // xlarge, both large and xlarge screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 主界面退出弹框
     *
     * @param context
     */
    public static void exitForNotification(Context context) {
        // Asks for confirmation only while AudioPlayerService reports PLAY. In any other state the
        // app exits at once through MyApplication.exit(null).
        if (AudioPlayerService.status == AudioPlayerService.Status.PLAY) {
            // When ApplicationUtils.isMIUI() is true, no dialog is shown. HD_MainActivity is
            // started in a new task with the "is_miui" extra set to true.
            if (ApplicationUtils.isMIUI()) {
                Intent it = new Intent(context, HD_MainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("is_miui", true);
                context.startActivity(it);
            } else {
                // The dialog is created rather than shown straight from the builder, so its window
                // type can be changed before show().
                Dialog dlg = DialogUtils.createBuilder(context)
                        .setTitle("提示")
                        .setMessage("当前有故事正在播放，确定退出口袋故事？")
                        .setPositiveButton(R.string.text_dialog_confirm,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        MyApplication.getInstances().exit(null);
                                    }
                                })
                        .setNegativeButton(R.string.text_dialog_cancel, null).create();

                // TYPE_SYSTEM_ALERT lets the dialog appear from a non-Activity context such as a
                // notification action. It must be set before show(), and the platform requires the
                // system-alert-window permission for it.
                dlg.getWindow().setType(
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

                dlg.show();
            }
            // The status bar is collapsed in both branches, after the dialog or activity is
            // requested, so the notification panel no longer covers it.
            collapseStatusBar(context);
        } else {
            MyApplication.getInstances().exit(null);
        }
    }

    /**
     * 收起通知栏
     *
     * @param context
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void collapseStatusBar(Context context) {
        try {

            // "statusbar" is a hidden system service, so its methods are reached only through
            // reflection below.
            Object statusBarManager = context.getSystemService("statusbar");

            Method collapse;

            // Platform level 16 and below expose the method as "collapse", and later levels as
            // "collapsePanels". A missing method, a null service or a denied permission lands in
            // the catch block and is only printed.
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManager.getClass().getMethod("collapse");

            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");

            }
            collapse.invoke(statusBarManager);

        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * 返回桌面
     *
     * @param context
     */
    public static void performHome(Context context) {
        // Starts the launcher with ACTION_MAIN and CATEGORY_HOME in a new task, which sends the
        // user to the home screen without finishing any activity.
        Intent home = new Intent(Intent.ACTION_MAIN, null);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(home);
    }

    /**
     * 网络设置
     *
     * @param context
     */
    public static void alertNetErr(final Context context) {
        // The confirm button opens wireless settings when some activity resolves them, and
        // otherwise shows a toast asking the user to change settings by hand. The cancel button
        // only dismisses.
        Dialog dialog = DialogUtils.createBuilder(context)
                .setMessage(R.string.common_nonet_check)
                .setPositiveButton(R.string.common_dialog_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent wifiSettingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
                                wifiSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (ActivityUtils.isIntentAvailable(context, wifiSettingsIntent)) {
                                    context.startActivity(wifiSettingsIntent);
                                } else {
                                    ToastUtils.show(MyApplication.getInstances(), "网络设置组件未找到，请您自行设置");

                                }
                            }
                        })
                .setNegativeButton(R.string.common_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create();
        // Uses the same system-alert window type as exitForNotification so it can appear without a
        // foreground activity. The status bar is collapsed afterwards.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        collapseStatusBar(context);
    }

    /**
     * 隐藏键盘
     */
    public static void closeKeyBoard(IBinder token) {
        // A null token is ignored. The input method manager comes from the application context, so
        // no activity reference is needed.
        if (token != null) {
            ((InputMethodManager) MyApplication.getInstances().getSystemService("input_method")).hideSoftInputFromWindow(
                    token, 2);
        }
    }

    /*
     * 预加载提示信息
     */
    public static String[] getSearchAutoCompleteList() {
        // Reads the keyword asset into a buffer sized by available(), decoded with the platform
        // default charset. Line breaks are removed and the text is split on ",1". For example
        // "foo,1\nbar,1baz" becomes "foo,1bar,1baz" and then ["foo", "bar", "baz"]. An IOException
        // returns null, so callers must handle a null array.
        String result = null;
        String[] list = null;
        try {
            InputStream is = MyApplication.getInstances().getAssets().open("audio_search_keywords.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer);
            // Removing CR and LF first joins entries spread over several lines, so a line break
            // never becomes part of a keyword.
            result = result.replaceAll("\r|\n", "");
            list = result.split(",1");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 显示键盘
     *
     * @param editText
     */
    public static void showSoftKeyBoard(final Activity activity, final EditText editText) {
        // This first check avoids posting work for an activity that is already gone or a missing
        // field.
        if (activity != null && !activity.isFinishing() && editText != null) {
            // The Handler is created inside runOnUiThread so that it binds to the main looper,
            // whichever thread called this method.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The 500 ms delay gives the layout time to settle before focus is requested.
                    // The same guards are checked again because the activity may finish during the
                    // wait.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null && !activity.isFinishing() && editText != null) {
                                // Focusability is forced on first because requestFocus fails on a
                                // view that cannot take focus, and showSoftInput then has no
                                // focused target.
                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                                editText.requestFocus();
                                ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                        .showSoftInput(editText, 0);
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * 判断此应用是否在前台
     */
    public static boolean isAppOnForeground() {
        // Looks only at the single top running task. Returns true when its top activity belongs to
        // this app's package, and false when the list is empty.
        ActivityManager am = (ActivityManager) MyApplication.getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(
                    MyApplication.getContext().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Arms a 500 ms long press on the view through ClickConctroller. The long press opens a
     * password prompt, and the matching password opens DebugActivity. A null view or activity does
     * nothing.
     */
    public static void openDebug(final View view, final Activity activity) {
        if (view == null || activity == null) {
            return;
        }
        ClickConctroller.getInstance().longClick(view, 500, new Runnable() {

            @Override
            public void run() {
                // The password field is built in code, single-line with password input type, and
                // set as the dialog's content view.
                final EditText etPassword = new EditText(activity, null);
                etPassword.setSingleLine();
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etPassword.setHint("请输入密码");
                final MyAlertDialog alertDialog = DialogUtils.createBuilder(activity)
                        .create();
                alertDialog.setTitle("打开调试模式");
                alertDialog.setView(etPassword);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确认",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The trimmed input must be non-empty and equal the
                                // "debug_password" value read through AppSettingPreferenceUtil,
                                // with an empty string as its default.
                                String password = etPassword.getText().toString().trim();
                                if (!TextUtils.isEmpty(password)
                                        && password.equals(AppSettingPreferenceUtil
                                        .getValue(
                                                "debug_password", ""))) {
                                    DebugActivity.startDebugActivity(activity);
                                    alertDialog.setIsDismiss(true);
                                } else {
                                    // A wrong or empty password passes false to setIsDismiss, puts
                                    // an error on the field and returns focus to it for another
                                    // try.
                                    alertDialog.setIsDismiss(false);
                                    etPassword.setError("请输入正确的密码");
                                    etPassword.requestFocus();
                                }
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Cancel passes true to setIsDismiss and does nothing else.
                                alertDialog.setIsDismiss(true);
                            }
                        });
                alertDialog.show();
            }
        });
    }


}
