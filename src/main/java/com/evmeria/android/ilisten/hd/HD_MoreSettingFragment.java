/*
 * A settings screen with a push switch, a night-mode switch and two cache-cleaning rows. Both
 * switches are kept as booleans in the "app_setting" shared preferences and read back on init.
 * Cache sizes are measured on worker threads, and the label text is posted back through handler.
 * Cleaning shows a progress dialog and runs the same folder walk with true instead of false. After
 * 2 seconds it dismisses the dialog, toasts the total and measures the size again. Nothing here
 * runs unless an SD card is reported.
 */
package com.evmeria.android.ilisten.hd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.controls.LightnessControl;
import com.evmeria.android.ilisten.utils.player.proxy.AudioCacheConfigUtils;
import com.evmeria.android.utils.FileUtil;
import com.umeng.message.h;

import java.io.File;
import java.text.DecimalFormat;

public class HD_MoreSettingFragment extends Fragment implements
		OnClickListener {

	private View fragmentView;

	/**
	 * Delegates to fragmentView, so it is only usable after onCreateView has inflated the layout.
	 */
	private View findViewById(int id) {
		return fragmentView.findViewById(id);
	}

	private CheckBox pushBox;
	private CheckBox nightModeBox;
	private ProgressDialog progressDialog;
	private boolean isPush;
	private boolean isNightMode = false;

	/**
	 * Worker threads post their label and toast updates through this handler instead of touching
	 * views directly.
	 */
	private Handler handler = new Handler();

	private Activity activity;

	/**
	 * A window brightness fraction on the 0-to-1 scale, applied while night mode is on.
	 */
	public static final float SETTING_LIGHT = 0.1f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.hd_more_setting_fragment,
				null);
		init();
		return fragmentView;
	}

	private void init() {
        // The push and brightness calls use this activity reference: BaseAcitivity's activity
        // field when the host is of that type, otherwise the host itself.
        if(getActivity() instanceof BaseAcitivity)
            activity = ((BaseAcitivity) getActivity()).activity;
        else
            activity = getActivity();

		findViewById(R.id.more_setting_push_rl).setOnClickListener(this);
		pushBox = (CheckBox) findViewById(R.id.more_setting_push_cb);
		pushBox.setOnClickListener(this);

		findViewById(R.id.more_setting_nightmode_rl).setOnClickListener(this);
		nightModeBox = (CheckBox) findViewById(R.id.more_setting_nightmode_cb);
		nightModeBox.setOnClickListener(this);

		findViewById(R.id.more_setting_cleancommoncache_rl).setOnClickListener(
				this);
		findViewById(R.id.more_setting_cleanaudiocache_rl).setOnClickListener(
				this);

		initPush();
		initNightMode();

		getCommonCacheSize();
		getAudioCacheSize();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The row and its checkbox share one toggle. Clicking the box flips its own state too, but
		// refreshPush then sets the box from isPush, so the two agree.
		case R.id.more_setting_push_rl:
		case R.id.more_setting_push_cb:
			isPush = !isPush;
			refreshPush();
			break;

		case R.id.more_setting_nightmode_rl:
		case R.id.more_setting_nightmode_cb:
			isNightMode = !isNightMode;
			refreshNightMode();
			break;

		case R.id.more_setting_cleancommoncache_rl:
			cleanNormalCache();
			break;

		case R.id.more_setting_cleanaudiocache_rl:
			cleanAudioCache();
			break;

		}
	}

	/**
	 * A byte total accumulated over three directories on a worker thread and read by the posted
	 * runnable.
	 */
	private int cacheSize;

	private void getCommonCacheSize() {
		cacheSize = 0;
		if (FileUtil.isHaveSDCard()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					File file = new File(Constant.CACHEDIR_DATA);
					if (file.exists() && file.isDirectory()) {
						// Passes false, whereas cleanNormalCache passes true to the same call for
						// the same folders.
						cacheSize += (int) FileUtil.getFolderSize(file, false);
					}

					file = new File(Constant.CACHEDIR_CACHE);
					if (file.exists() && file.isDirectory()) {
						cacheSize += (int) FileUtil.getFolderSize(file, false);
					}

					file = new File(Constant.CACHEDIR_IMG);
					if (file.exists() && file.isDirectory()) {
						cacheSize += (int) FileUtil.getFolderSize(file, false);
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							DecimalFormat df = new DecimalFormat("0.00");
							// Converts bytes to MB with two decimals: 1572864 bytes shows "1.50".
							String size = df.format((float) cacheSize / 1024
									/ 1024);
							((TextView) findViewById(R.id.more_setting_cleancommoncache_tv))
									.setText("清空普通缓存数据(" + size + "MB)");
						}
					});
				}
			}).start();
		}
	}

	private int audioCacheSize;

	private void getAudioCacheSize() {
		if (FileUtil.isHaveSDCard()) {
			audioCacheSize = 0;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The temporary audio files are cleared before measuring, so the label
					// reflects the folder after that step.
					AudioCacheConfigUtils.clearAudioTmp(activity, null);
					File file = new File(Constant.CACHEDIR_TMP);
					if (file.exists() && file.isDirectory()) {
						audioCacheSize = (int) FileUtil
								.getFolderSize(file, false);
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							DecimalFormat df = new DecimalFormat("0.00");
							String size = df.format((float) audioCacheSize
									/ 1024 / 1024);
							((TextView) findViewById(R.id.more_setting_cleanaudiocache_tv))
									.setText("清空故事缓存数据(" + size + "MB)");
						}
					});
				}
			}).start();
		}
	}

	private void cleanNormalCache() {
		if (!FileUtil.isHaveSDCard()) {
			MyApplication.showToastCenter(R.string.common_nosdcard);
		} else {
			loadingDialog("正在清除普通缓存数据...");
			// A one-element array lets the anonymous Runnable add to a total, since captured
			// locals must be effectively final.
			final int[] cleared = new int[1];
			new Thread(new Runnable() {
				@Override
				public void run() {
					File file = new File(Constant.CACHEDIR_DATA);
					if (file.exists() && file.isDirectory()) {
						cleared[0] += (int) FileUtil.getFolderSize(file, true);
					}

					file = new File(Constant.CACHEDIR_CACHE);
					if (file.exists() && file.isDirectory()) {
						cleared[0] += (int) FileUtil.getFolderSize(file, true);
					}

					file = new File(Constant.CACHEDIR_IMG);
					if (file.exists() && file.isDirectory()) {
						cleared[0] += (int) FileUtil.getFolderSize(file, true);
					}
					// The 2000 ms delay keeps the progress dialog up for at least that long before
					// the toast.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							closeloading();
							DecimalFormat df = new DecimalFormat("0.00");
							String size = df.format((float) cleared[0] / 1024
									/ 1024);
							MyApplication.showToastCenter("共清空" + size
									+ "MB普通缓存数据");
							// Measures again so the row label shows what is left after cleaning.
							getCommonCacheSize();
						}
					}, 2000);
				}
			}).start();
		}
	}

	private void cleanAudioCache() {
		if (!FileUtil.isHaveSDCard()) {
			MyApplication.showToastCenter(R.string.common_nosdcard);
		} else {
			loadingDialog("正在清除故事缓存数据...");
			audioCacheSize = 0;
			new Thread(new Runnable() {
				@Override
				public void run() {
					File file = new File(Constant.CACHEDIR_TMP);
					if (file.exists() && file.isDirectory()) {
						audioCacheSize = (int) FileUtil.getFolderSize(file,
								true);
					}
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							closeloading();
							DecimalFormat df = new DecimalFormat("0.00");
							String size = df.format((float) audioCacheSize
									/ 1024 / 1024);
							MyApplication.showToastCenter("共清空" + size
									+ "MB故事缓存数据");
							getAudioCacheSize();
						}
					}, 2000);
				}
			}).start();
		}
	}

	/**
	 * Reuses one ProgressDialog across calls and only shows it when it is not already showing. A
	 * BadTokenException, thrown when the host window is gone, is swallowed.
	 */
	protected void loadingDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(message);
		try {
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (WindowManager.BadTokenException e) {
		}
	}

	/**
	 * Dismisses only a showing dialog. An IllegalArgumentException from a detached window is
	 * swallowed.
	 */
	protected void closeloading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException ex) {
			}
		}

	}

	/**
	 * With no stored value, push defaults to on.
	 */
	private void initPush() {
		isPush = MyApplication.getInstances()
				.getSharedPreferences("app_setting", Context.MODE_PRIVATE)
				.getBoolean("setting_push_status", true);
		pushBox.setChecked(isPush);
	}

	/**
	 * With no stored value, night mode defaults to on, but brightness is only changed later, by
	 * refreshNightMode.
	 */
	private void initNightMode() {
		isNightMode = MyApplication.getInstances()
				.getSharedPreferences("app_setting", Context.MODE_PRIVATE)
				.getBoolean("setting_nightmode_status", true);
		nightModeBox.setChecked(isNightMode);
	}

	/**
	 * commit() writes synchronously before the checkbox and the push call are updated.
	 */
	private void refreshPush() {
		MyApplication.getInstances()
				.getSharedPreferences("app_setting", Context.MODE_PRIVATE)
				.edit().putBoolean("setting_push_status", isPush).commit();
		pushBox.setChecked(isPush);
		if (isPush)
			h.a(activity).a();
		else
			h.a(activity).b();
	}

	private void refreshNightMode() {
		MyApplication.getInstances()
				.getSharedPreferences("app_setting", Context.MODE_PRIVATE)
				.edit().putBoolean("setting_nightmode_status", isNightMode)
				.commit();
		nightModeBox.setChecked(isNightMode);
		refreshLightness();
	}

	/**
	 * If automatic brightness is on, it is stopped while the window brightness is set, then
	 * started again. BRIGHTNESS_OVERRIDE_NONE returns the window to the system level.
	 */
	private void refreshLightness() {
		boolean isAutoBrightness = LightnessControl.isAutoBrightness(activity);
		if (isAutoBrightness) {
			LightnessControl.stopAutoLightness(activity);
		}

		if (isNightMode)
			LightnessControl.setLightnessForActivity(activity, SETTING_LIGHT);
		else
			LightnessControl.setLightnessForActivity(activity,
					WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);

		if (isAutoBrightness)
			LightnessControl.startAutoLightness(activity);
	}
}
