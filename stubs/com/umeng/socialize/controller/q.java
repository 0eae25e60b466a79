package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.f;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's service factory (shrunk name q): a(descriptor, type) gives one
 * service per descriptor. There is no sign-in service behind it: sign-in ends with an error, user
 * info with status -1, share with code -1; signing out succeeds (nobody is signed in).
 */
public class q {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService a(final String descriptor, b_2 type) {
		UMSocialService s = services.get(descriptor);
		if (s == null) {
			s = new Service(descriptor);
			services.put(descriptor, s);
		}
		return s;
	}

	private static class Service implements UMSocialService {
		private final String descriptor;
		private final SocializeConfig config = new SocializeConfig();
		private String content;
		private UMediaObject media;

		Service(String descriptor) {
			this.descriptor = descriptor;
		}

		@Override
		public SocializeConfig a() {
			return config;
		}

		@Override
		public void a(String shareContent) {
			content = shareContent;
		}

		@Override
		public void a(UMediaObject m) {
			media = m;
		}

		@Override
		public void a(Context context, f platform, SocializeListeners.UMAuthListener listener) {
			listener.onStart(platform);
			listener.onError(new a_2("sign-in service not available"), platform);
		}

		@Override
		public void a(Context context, f platform, SocializeListeners.UMDataListener listener) {
			listener.onStart();
			listener.onComplete(-1, null);
		}

		@Override
		public void b(Context context, f platform, SocializeListeners.SocializeClientListener listener) {
			listener.onStart();
			listener.onComplete(200, new l(descriptor));
		}

		@Override
		public void b(Context context, f platform, SocializeListeners.SnsPostListener listener) {
			listener.onStart();
			listener.onComplete(platform, -1, new l(descriptor));
		}
	}
}
