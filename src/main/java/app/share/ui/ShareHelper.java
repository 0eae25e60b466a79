/*
 * Wraps the social share SDK. The constructor registers WeChat, Sina Weibo and QQ keys and file
 * providers with PlatformConfig, and sets the platform labels from string resources. The share
 * methods validate their input and build web or mini-program media. They then attach a listener
 * that shows toasts and forwards outcomes, and share straight to one platform or let the user
 * choose from a bottom dialog. Platforms are integer codes 1 to 5, mapped the same way by
 * toShareMedia and showPlatformDialog.
 */
package app.share.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldatra.android.share.R;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.PlatformName;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.ResContainer;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import app.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareHelper {

    /**
     * Assigned from outside this class; getInstance throws until it holds a helper whose config is
     * non-null.
     */
    public static ShareHelper instance;
    public final Context context;
    public final ShareConfig config;

    public static ShareHelper getInstance() {
        // Throws IllegalArgumentException when no helper is stored or the stored helper was built
        // with a null config.
        if (instance == null || instance.config == null) {
            throw new IllegalArgumentException("you must init context and config info");
        }
        return instance;
    }

    /**
     * Each construction overwrites the SDK's static platform config and PlatformName labels, so
     * the most recently created helper's settings are the ones in effect.
     */
    public ShareHelper(Context context, ShareConfig config) {
        // Keeps only the application context, so the helper does not hold on to the Activity
        // passed in.
        this.context = context.getApplicationContext();
        this.config = config;
        //微信
        PlatformConfig.setWeixin(config.weixinAppId, config.weixinAppSecret);
        PlatformConfig.setWXFileProvider(config.wxFileProvider);
        //新浪微博(第三个参数为回调地址)
        PlatformConfig.setSinaWeibo(config.sinaAppKey, config.sinaAppSecret, "http://sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider(config.sinaFileProvider);
        //QQ和Qzone
        PlatformConfig.setQQZone(config.qqAppId, config.qqAppKey);
        PlatformConfig.setQQFileProvider(config.qqFileProvider);

        // 平台名称
        PlatformName.SINA = context.getString(R.string.idd_share_name_sina);
        PlatformName.WEIXIN = context.getString(R.string.idd_share_name_weixin);
        PlatformName.WEIXIN_CIRCLE = context.getString(R.string.idd_share_name_weixin_circle);
        PlatformName.QQ = context.getString(R.string.idd_share_name_qq);
        PlatformName.QZONE = context.getString(R.string.idd_share_name_qzone);
    }


    /**
     * Adapts the SDK's share callbacks. On result, error or cancel it shows a long toast, then
     * forwards to the optional ShareListener. The SDK media is converted to a platform code by
     * MediaUtils.toPlatform before it is forwarded.
     */
    public static class ShareResultListener implements UMShareListener {
        public final Context context;
        @Nullable
        public ShareListener listener;

        public ShareResultListener(Activity activity, @Nullable ShareListener listener) {
            this.context = activity;
            this.listener = listener;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The mutable public field is copied to a local before the null check, so a change
            // between the check and the call cannot cause a NullPointerException.
            ShareListener l = listener;
            if (l != null) {
                l.onStart(MediaUtils.toPlatform(share_media));
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            Toast.makeText(context, R.string.idd_share_success, Toast.LENGTH_LONG).show();
            ShareListener l = listener;
            if (l != null) {
                l.onResult(MediaUtils.toPlatform(share_media));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, R.string.idd_share_failed, Toast.LENGTH_LONG).show();
            ShareListener l = listener;
            if (l != null) {
                // Errors are forwarded with code -1 and the throwable's message, which may be
                // null.
                l.onError(MediaUtils.toPlatform(share_media), -1, throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, R.string.idd_share_cancel, Toast.LENGTH_LONG).show();
            ShareListener l = listener;
            if (l != null) {
                l.onCancel(MediaUtils.toPlatform(share_media));
            }
        }
    }

    public final UMImage toImage(Activity activity, String imgUrl) {
        Uri image = Uri.parse(imgUrl);
        if (ContentResolver.SCHEME_FILE.equals(image.getScheme())) {
            return new UMImage(activity, new File(image.getPath()));
        } else if ("res".equals(image.getScheme()) && image.getPathSegments().size() > 0) {
            // A last segment that is not a number makes parseInt throw NumberFormatException.
            return new UMImage(activity, Integer.parseInt(image.getPathSegments().get(image.getPathSegments().size() - 1)));
        } else {
            return new UMImage(activity, imgUrl);
        }
    }

    /**
     * Code mapping is 1 QQ, 2 QZONE, 3 SINA, 4 WEIXIN, 5 WEIXIN_CIRCLE; any other code throws
     * IllegalArgumentException.
     */
    public final SHARE_MEDIA toShareMedia(int platform) {
        switch (platform) {
            case 1:
                return SHARE_MEDIA.QQ;
            case 2:
                return SHARE_MEDIA.QZONE;
            case 3:
                return SHARE_MEDIA.SINA;
            case 4:
                return SHARE_MEDIA.WEIXIN;
            case 5:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            default:
                throw new IllegalArgumentException("not support platform " + platform + ",detail platform info you can see Constants");

        }
    }

    /**
     * Builds a full-width sheet anchored to the bottom of the screen. Its grid has one cell per
     * entry of platforms, in the same order. The item listener keeps both the dialog and a
     * ShareHolder of this helper and the action, so a tap can dismiss the dialog and share.
     */
    public final void showPlatformDialog(Activity activity, final ShareAction action, int[] platforms) {
        final ShareTarget shareTarget = new ShareHolder(this, action);
        LayoutInflater inflater = activity.getLayoutInflater();
        // The content view is passed as parent only to resolve layout params; attachToRoot is
        // false, so the view is not added to the activity.
        final View view = inflater.inflate(R.layout.idd_share_dialog, activity.getWindow().getDecorView().findViewById(android.R.id.content), false);
        AlertDialog infoDialog = new AlertDialog.Builder(activity, R.style.idd_share_dialog_style).create();
        infoDialog.setCanceledOnTouchOutside(true);
        infoDialog.show();
        infoDialog.setContentView(view);
        infoDialog.getWindow().setGravity(Gravity.BOTTOM);
        infoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoDialog.getWindow().setWindowAnimations(R.style.idd_share_dialog_anim);
        View cancelImg = view.findViewById(R.id.iv_cancel);
        // The cancel icon is optional in the layout; without it the sheet can still be closed by
        // touching outside it.
        if (cancelImg != null) {
            cancelImg.setOnClickListener(new DialogDismissListener(infoDialog));
        }
        GridView platformView = view.findViewById(R.id.grid_item);
        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (int platform : platforms) {
            String drawablePlatform;
            String text;
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The code mapping must stay in step with toShareMedia. An unknown code gets an empty
            // drawable name and the label UNKNOWN here, but tapping that cell reaches
            // toShareMedia, which throws.
            switch (platform) {
                case 1:
                    drawablePlatform = "umeng_socialize_qq";
                    text = activity.getString(R.string.idd_share_name_qq);
                    break;
                case 2:
                    drawablePlatform = "umeng_socialize_qzone";
                    text = activity.getString(R.string.idd_share_name_qzone);
                    break;
                case 3:
                    drawablePlatform = "umeng_socialize_sina";
                    text = activity.getString(R.string.idd_share_name_sina);
                    break;
                case 4:
                    drawablePlatform = "umeng_socialize_wechat";
                    text = activity.getString(R.string.idd_share_name_weixin);
                    break;
                case 5:
                    drawablePlatform = "umeng_socialize_wxcircle";
                    text = activity.getString(R.string.idd_share_name_weixin_circle);
                    break;
                default:
                    drawablePlatform = "";
                    text = "UNKNOWN";
            }
            // Looks up the SDK's drawable by name at runtime.
            int id = ResContainer.getResourceId(activity, "drawable", drawablePlatform);
            map.put("image", id);
            map.put("text", text);
            items.add(map);
        }
        // The map keys image and text bind to R.id.iv and R.id.tv in the item layout by their
        // position in the two arrays.
        SimpleAdapter adapter = new SimpleAdapter(activity, items, R.layout.idd_share_dialog_item, new String[]{"image", "text"}, new int[]{R.id.iv, R.id.tv});
        platformView.setAdapter(adapter);
        platformView.setOnItemClickListener(new ShareDialogItemListener(infoDialog, shareTarget, platforms));
    }

    /**
     * Sets the result listener before sharing so every outcome is reported. More than one platform
     * opens the picker, and exactly one shares directly. Any Throwable raised here is reported as
     * onError(-1, -1, message). That includes an unknown code, or an empty array, which fails at
     * platforms[0]. A failure after a tap in the picker happens outside this try.
     */
    public final void shareWithCallback(Activity activity, ShareAction action, int[] platforms, @Nullable ShareListener listener) {
        try {
            UMShareListener l = new ShareResultListener(activity, listener);
            action.setCallback(l);

            if (platforms.length > 1) {
                showPlatformDialog(activity, action, platforms);
            } else {
                action.setPlatform(toShareMedia(platforms[0])).share();
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onError(-1, -1, e.getMessage());
            }
        }
    }

    /**
     * 分享小程序
     *
     * @param path     分享小程序路径
     * @param username 原始ID
     */
    public void shareMiniProgram(Activity activity, @Nullable String webUrl, @Nullable String imgUrl, @Nullable String title, @Nullable String desc, @NonNull String path, @NonNull String username, @Nullable String content, @Nullable ShareListener listener, int... shares) {
        // Error code -3 marks invalid input, such as a missing path or username, or no platforms;
        // the platform is reported as -1 because none was chosen.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(username)) {
            if (listener != null) {
                listener.onError(-1, -3, "path or username isNullOrEmpty");
            }
            return;
        }
        // A null or empty shares array ends with a "no platform" error instead of a share.
        if (shares != null && shares.length > 0) {
            // webUrl goes to UMMin as given, while thumbnail, title and description are set only
            // when non-empty.
            UMMin umMin = new UMMin(webUrl);
            if (!TextUtils.isEmpty(imgUrl)) {
                umMin.setThumb(toImage(activity, imgUrl));
            }
            if (!TextUtils.isEmpty(title)) {
                umMin.setTitle(title);
            }
            if (!TextUtils.isEmpty(desc)) {
                umMin.setDescription(desc);
            }
            // Path and username are always set, as both were checked non-empty on entry.
            umMin.setPath(path);
            umMin.setUserName(username);//微信小程序原始Id
            ShareAction action = new ShareAction(activity).withMedia(umMin);
            shareWithCallback(activity, action, shares, listener);
        } else {
            if (listener != null) {
                listener.onError(-1, -3, "no platform");
            }
            return;
        }
    }

    /**
     * 分享Web页面
     */
    public void shareWebPage(Activity activity, @NonNull String url, @Nullable String imgUrl, @Nullable String title, @Nullable String desc, @Nullable String content, @Nullable ShareListener listener, int... shares) {
        // Same contract as shareMiniProgram: an empty url or no platforms is reported through the
        // listener with code -3, and nothing is shared.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError(-1, -3, "url isNullOrEmpty");
            }
            return;
        }
        if (shares != null && shares.length > 0) {
            UMWeb umWeb = new UMWeb(url);
            if (!TextUtils.isEmpty(title)) {
                umWeb.setTitle(title);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                // The thumbnail is set only for a non-empty imgUrl, and toImage chooses file,
                // resource or URL loading.
                umWeb.setThumb(toImage(activity, imgUrl));
            }
            if (!TextUtils.isEmpty(desc)) {
                umWeb.setDescription(desc);
            }
            ShareAction action = new ShareAction(activity).withMedia(umWeb);
            shareWithCallback(activity, action, shares, listener);
        } else {
            if (listener != null) {
                listener.onError(-1, -3, "no platform");
            }
            return;
        }
    }

}
