package com.evmeria.android.ilisten.login.utils;

import android.app.Activity;
import android.content.Intent;

import com.evmeria.android.core.MyApplication;
import com.umeng.socialize.bean.f;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.c.d;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.b_2;
import com.umeng.socialize.controller.c;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.q;
import com.umeng.socialize.controller.r;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.Map;

/*
 * Desc:第三方登陆，授权分享
 */
public class SnsOauth {
	/** 通信描述符 */
	public final static String DESCRIPTOR = "ilisten sns";

	/** 登陆监听 */
	public static interface UserOauthListene {
		/** 授权后，获取的用户数据。 处理用户服务器*/
		void userOauthComplete(Map<String, Object> info);

		/** 授权失败 */
		void userOauthFail();
	}

	/** 取消授权监听 */
	public interface RemoveOauthListene {
		/** 完成 */
		public void removeOauthComplete();

		/** 失败 */
		public void removeOauthFail();
	}

	/** 分享 */
	public interface ShareListene {
		/** 完成 */
		public void shareComplete();

		/** 失败 */
		public void shareFail();
	}

	/**
	 * 删除授权
	 * 
	 * @param activity
	 * @param platform
	 */
	public static void removeOauth(Activity activity, f platform,
			final RemoveOauthListene removeOauthListene) {
		// Uses the same DESCRIPTOR and b_2.SOCIAL as onActivityResult and share; keep them in
		// step.
		UMSocialService mController = q.a(DESCRIPTOR, b_2.SOCIAL);
		mController.b(activity, platform,
				new SocializeListeners.SocializeClientListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int status, l entity) {
						// removeOauthListene may be null, and then the outcome goes unreported. Only
						// status 200 counts as completion.
						if (removeOauthListene != null) {
							if (status == 200) {
								removeOauthListene.removeOauthComplete();
							} else {
								removeOauthListene.removeOauthFail();
							}
						}
					}
				});
	}

	/**
	 * 判断当前用户是否已经授权
	 * 
	 * @param activity
	 * @param platform
	 * @return
	 */
	public static boolean isOauthed(Activity activity, f platform) {
		return c.a(activity, platform);
	}

	/**
	 * 回调函数
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		UMSocialService mController = q.a(DESCRIPTOR, b_2.SOCIAL);
		r ssoHandler = mController.a().a(requestCode);
		// When nothing is returned for this requestCode, the result is dropped. Otherwise it is
		// passed on unchanged.
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	/**
	 * 分享
	 * 
	 * @param activity
	 * @param platform
	 * @param content
	 * @param bitmap
	 */
	public static void share(final Activity activity, f platform,
			String content, byte[] bitmap, final ShareListene listene) {
		UMSocialService mController = q.a(DESCRIPTOR, b_2.SOCIAL);

		// Text and image are set on the controller before the post call below, so that call must
		// stay last.
		mController.a(content);
		mController.a((UMediaObject) new UMImage(activity, bitmap));

		mController.a().b(new d());

		mController.b(activity, platform,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(f platform, int eCode, l entity) {
						// Only eCode 200 shows the toast and counts as completion. listene may be
						// null, and then the outcome goes unreported.
						if (eCode == 200) {
							MyApplication.showToastCenter("分享成功");
						}
						if (listene != null) {
							if (eCode == 200) {
								listene.shareComplete();
							} else {
								listene.shareFail();
							}
						}
					}
				});
	}
}
