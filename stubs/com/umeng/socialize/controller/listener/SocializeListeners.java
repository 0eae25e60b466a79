package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.f;
import com.umeng.socialize.bean.l;

import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's listener interfaces.
 */
public class SocializeListeners {
	public interface SocializeClientListener {
		void onStart();

		void onComplete(int status, l entity);
	}

	public interface SnsPostListener {
		void onStart();

		void onComplete(f platform, int eCode, l entity);
	}

	public interface UMAuthListener {
		void onStart(f platform);

		void onComplete(Bundle value, f platform);

		void onError(a_2 error, f platform);

		void onCancel(f platform);
	}

	public interface UMDataListener {
		void onStart();

		void onComplete(int status, Map<String, Object> info);
	}
}
