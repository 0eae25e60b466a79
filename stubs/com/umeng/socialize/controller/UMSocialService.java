package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.f;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for the Umeng social SDK's service (sign-in, user info, share).
 */
public interface UMSocialService {
	SocializeConfig a();

	void a(String shareContent);

	void a(UMediaObject media);

	/** Signs in with the platform. */
	void a(Context context, f platform, SocializeListeners.UMAuthListener listener);

	/** Reads the signed-in user's information. */
	void a(Context context, f platform, SocializeListeners.UMDataListener listener);

	/** Signs out of the platform. */
	void b(Context context, f platform, SocializeListeners.SocializeClientListener listener);

	/** Shares the content set before. */
	void b(Context context, f platform, SocializeListeners.SnsPostListener listener);
}
