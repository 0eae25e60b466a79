/*
 * First-run screen where the user picks a child's birthday. It starts with a default of four years
 * before today and lets a date picker replace it, within a limited age range. The confirm button
 * starts a background database recovery, saves the birthday, sets the age filter, push tag and
 * stored age label, then shows a timed progress dialog. When that dialog closes it opens
 * HD_MainActivity and finishes. A one-time prompt about the phone version appears on non-tablet
 * devices.
 */
package com.evmeria.android.ilisten.hd;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.push.PushManager;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.FinishAudioTotalInfo;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.dialog.MyDatePickerDialog;
import com.evmeria.android.utils.ActivityUtils;
import com.evmeria.android.utils.AgeUtil;
import com.evmeria.android.utils.BackupUtil;
import com.evmeria.android.utils.DialogUtils;
import com.evmeria.android.utils.FileUtil;
import com.evmeria.android.utils.UserInfoPreferenceUtil;
import com.evmeria.android.utils.download.UpdateApkService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirstSetBabyInformation extends BaseAcitivity implements  View.OnClickListener{
	public static String TAG = "MarkAgeActivity";

	private TextView dateLabel;
	/**
	 * mMonth is 1-based for display and saving, and mMonthCount holds the age in whole calendar
	 * months that drives the filter and tags.
	 */
	int mYear, mMonth, mDay, mMonthCount;
	private Handler handler = new Handler();
	private Button bt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstsetbabyinformation_layout);
		initPage();
		// The static flag is cleared before showing, so the prompt appears at most once per
		// process.
		if(Constant.isShowTipsDialog&&!ActivityUtils.isTablet(this))
		{
			Constant.isShowTipsDialog=false;
			showTipsDialog();
		}
	}

	private void backup() {
		// Recovery runs on a single worker thread; shutdown right after execute lets the queued
		// task finish and then releases the thread.
		final ExecutorService exe = Executors.newSingleThreadExecutor();
		exe.execute(new Runnable() {
			@Override
			public void run() {
				BackupUtil backupUtil = BackupUtil.getInstance();
				// Recovery is attempted only when canRecover returns non-null, and only the first
				// recovered result feeds the playlist history.
				if (backupUtil.canRecover() != null) {
					ArrayList<BackupUtil.ResultRecover> resultRecover = backupUtil.recoverAllDB();
					if (resultRecover == null || resultRecover.isEmpty()) {
						return;
					}
					backupUtil.reCoverPlaylistHis(resultRecover.get(0).recoverDbInfo.jsonFromFile);
					FinishAudioTotalInfo.getDbAndFileExistAudioIdSet();
				}
			}
		});
		exe.shutdown();
	}

	public void onEventMainThread() {
	}
	private void showTipsDialog() {
		DialogUtils.createBuilder(this)
				.setMessage("您当前使用的是口袋故事Pad版本，界面可能发生错乱。请下载界面美观、功能更强大的手机版本。")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							if (!FileUtil.isHaveSDCard()) {
								MyApplication.showToastCenter(R.string.common_nosdcard);
								return;
							}
							if (!NetworkUtils.isConnected(FirstSetBabyInformation.this)) {
								MyApplication.showToastCenter(R.string.common_nonet_check);
								return;
							}
							String fileUrl = "http://static.downloads.example/ilisten_final_aps-android.apk";
							// The file name is the URL's last path segment, here
							// "ilisten_final_aps-android.apk".
							String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length());
							UpdateApkService.startUpdateApkService(FirstSetBabyInformation.this, fileUrl, fileName, null, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.show();
	}
	@Override
	protected void onPause() {
	    AppAgent.onPause(this);// (非fragment请为activity调用)
		super.onPause();
	}
	private void initPage() {
		dateLabel = (TextView)findViewById(R.id.rl_tv);
		findViewById(R.id.rl).setOnClickListener(this);
		bt = (Button)findViewById(R.id.bt);
		bt.setOnClickListener(this);
		setDefaultBirthday();
	}

	private void setDefaultBirthday() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is 0-based, so one is added to match the 1-based mMonth used everywhere
		// else.
		mYear = calendar.get(Calendar.YEAR) - 4;
		mMonth = calendar.get(Calendar.MONTH) + 1;
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		// 默认生日为四年前的今天，月龄与之保持一致
		mMonthCount = 4 * 12;
		dateLabel.setText(AgeUtil.getBirthdayLabel(mYear, mMonth, mDay));
		findViewById(R.id.rl_iv_right).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl:
				showDatePickerDialog();
				break;
			case R.id.bt:
				// Backup is only started here and runs concurrently, so it may still be working
				// when the main screen opens.
				backup();
				saveBirthday();
				showFilterLoading();
				break;
			default:
				break;
        }
	}


	private void saveBirthday() {
		String label = dateLabel.getText().toString().trim();
		if (StringUtils.isEmpty(label)) {
			findViewById(R.id.rl_iv_right).setVisibility(View.INVISIBLE);
			MyApplication.showToastCenter("请输入宝贝生日");
			return;
		}
		AgeUtil.save(mYear, mMonth, mDay);
		// Age passed to the filter comes from mMonthCount, not from the stored date fields.
		MyApplication.getInstances().setFilterAge(AgeUtil.calculateAge(mMonthCount));
		PushManager pushManager = (PushManager)getSystemService("com.evmeria.android.common.push.PushManager");
		if (pushManager != null) {
			// The tag rounds months up to whole years: 48 months gives (48 + 11) / 12 = 4, 49
			// months gives 5, and 0 gives 0.
			pushManager.addTag(MyApplication.getInstances(),
					"age_" + (mMonthCount + 11) / 12);
		}
		UserInfoPreferenceUtil.setValue("kid_age", AgeUtil.calcAgeLabel(mMonthCount));
	}

	private void showDatePickerDialog() {
		// The picker expects a 0-based month, so mMonth is converted back with mMonth - 1.
		new MyDatePickerDialog(
				this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						Calendar c = Calendar.getInstance();
						c.set(year, monthOfYear, dayOfMonth);
						Calendar now = Calendar.getInstance();
						// Counts calendar months only and ignores the day, so a birthday five
						// years and two months back gives 5 * 12 + 2 = 62.
						mMonthCount = (now.get(Calendar.YEAR) - c.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - c.get(Calendar.MONTH);
						// Accepts from 12 months in the future up to 192 months (sixteen years)
						// ago; on rejection a toast shows and mYear, mMonth, mDay and the label
						// keep their old values.
						if(mMonthCount > 192 ||  mMonthCount < -12) {
							MyApplication.showToastCenter("抱歉，您孩子的年龄超过当前我们可提供内容的年龄范围");
							return;
						}
						mYear = year;
						mMonth = monthOfYear + 1;
						mDay = dayOfMonth;
						dateLabel.setText(AgeUtil.getBirthdayLabel(mYear, mMonth, mDay));
						findViewById(R.id.rl_iv_right).setVisibility(View.VISIBLE);
					}
				}, mYear, mMonth - 1, mDay).show();
	}
	private ProgressDialog loadingFilter;
	//关闭等待框,启动到主界面
	private void closeFilterLoading(){
		if (loadingFilter!=null) {
			loadingFilter.dismiss();
		}
		// Finishing after starting the main screen keeps this setup screen off the back stack.
		startActivity(new Intent(FirstSetBabyInformation.this, HD_MainActivity.class));
		finish();
	}
	//显示筛选故事的等待框，延时后进入主界面
	private void showFilterLoading() {
		// Not cancelable, so the user waits the whole delay: the message changes after 1000 ms,
		// and 2000 ms later the dialog closes and the main screen opens, about three seconds in
		// all.
		if (loadingFilter == null) {
			loadingFilter = new ProgressDialog(this);
		}
		loadingFilter.setMessage("正在筛选故事，请稍候...");
		loadingFilter.setCancelable(false);
		loadingFilter.show();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadingFilter.setMessage("正在为您宝贝筛选故事...");
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						closeFilterLoading();
					}
				}, 2000);
			}
		}, 1000);
	}
}
