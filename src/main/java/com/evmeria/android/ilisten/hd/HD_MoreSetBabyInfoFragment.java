/*
 * Shows and edits the stored baby profile and account details, and handles logout. initView fills
 * every view from UserInfoPreferenceUtil keys, using defaults for any missing value. It shows
 * either the logged-in panel or the not-logged-in panel, depending on Constant.isLoginHD. The
 * birthday row opens a date picker whose accepted date goes back through setBrithdayInfo, which
 * updates both the fields and the preferences. The close button confirms logout, clears the stored
 * account keys and the avatar file, reopens HD_MoreActivity with 6, finishes the host and posts
 * LogoutMessageEvent. The edit button reopens HD_MoreActivity with 5.
 */
package com.evmeria.android.ilisten.hd;

import android.app.DatePickerDialog.OnDateSetListener;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.account.permission.PermissionManager;
import de.greenrobot.event.EventBus;
import com.evmeria.android.common.util.FileUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.dialog.MyDatePickerDialog;
import com.evmeria.android.ilisten.hd.event.LogoutMessageEvent;
import com.evmeria.android.ilisten.login.Login;
import com.evmeria.android.ilisten.login.RegisterByBabyInfoToNet;
import com.evmeria.android.utils.DialogUtils;
import com.evmeria.android.utils.ImageUtils;
import com.evmeria.android.utils.UserInfoPreferenceUtil;

import java.io.File;
import java.util.Calendar;

public class HD_MoreSetBabyInfoFragment extends BaseFragment implements
		OnClickListener {

	private TextView brithdayBtn;
	private TextView boysex;
	private TextView editeBtn;
	private TextView nicknameEt;
	private TextView userID;
	private ImageView headerIv;
	private Button close_id;

	private RelativeLayout toLogin;
	private RelativeLayout toChangeBrithday;
	private LinearLayout loginShowInfo;
	private LinearLayout noDisplayInfo;
	private ImageView login_icon;
	private TextView brithdayChangeText;

	/**
	 * The current birthday, with month 1-based (1 to 12) as it is stored; showDateSetDialog
	 * subtracts 1 because the picker is 0-based.
	 */
	private int year;
	private int month;
	private int day;

	/**
	 * Sets the default birth year when none is stored: a current year of Y gives Y - 4.
	 */
	private static final int defaultAge = 4;
	private View fragmentView;

	/**
	 * Expects a 1-based month. It writes the three fields and the three preference keys, then
	 * shows the date without zero padding, so (2016, 3, 7) displays "2016-3-7". A null view still
	 * updates the stored values.
	 */
	private void setBrithdayInfo(int year, int month, int day, TextView view) {
		this.year = year;
		this.month = month;
		this.day = day;
		UserInfoPreferenceUtil.setValue("kid_birthday_year", year);
		UserInfoPreferenceUtil.setValue("kid_birthday_month", month);
		UserInfoPreferenceUtil.setValue("kid_birthday_day", day);

		if (view != null) {
			view.setText(year + "-" + this.month + "-" + this.day);
		}
	}

	private void showDateSetDialog() {
		new MyDatePickerDialog(getActivity(),
				new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// The gap in months between now and the chosen year and month, ignoring
						// days. With now at month index 5 of year Y, a choice of Y-17 at month 5
						// gives 204, which is over 192 and rejected. A choice of Y+1 at month 6
						// gives -13, which is under -12 and rejected. So choices up to 16 years
						// back and up to 12 months ahead pass.
						Calendar instance = Calendar.getInstance();
						int nowMonth = (instance.get(Calendar.YEAR) - year) * 12
								+ instance.get(Calendar.MONTH) - monthOfYear;

						if (nowMonth > 16 * 12 || nowMonth < -12) {
							MyApplication
									.showToastCenter(MyApplication
											.getI18NString(R.string.common_outofyear));
							return;
						}
						// The picker's monthOfYear is 0-based, so 1 is added to keep the stored
						// month 1-based.
						setBrithdayInfo(year, monthOfYear + 1, dayOfMonth,
								brithdayChangeText);
					}
				}, year, month - 1, day).show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the returned view is attached by the fragment machinery,
		// not here.
		fragmentView = inflater.inflate(
				R.layout.hd_more_setbabyinformation_ok_fragment, container,
				false);
		// initView looks up every view through fragmentView, so it must run after the inflate.
		initView();
		return fragmentView;
	}

	public void initView() {
		// The flag is set before the registration call, so later creations of this fragment skip
		// it while the flag stays true.
		if (!Login.isHaveBaby) {
			Login.isHaveBaby = true;
			new RegisterByBabyInfoToNet().ByBabyInfoToNetMain(getActivity());
		}

		Constant.isAtMoreFragment = true; // 获取更多页面创建
		Calendar instance = Calendar.getInstance();
		noDisplayInfo = (LinearLayout) fragmentView
				.findViewById(R.id.setbabyinfo_no_display_show);
		toLogin = (RelativeLayout) fragmentView
				.findViewById(R.id.setbabyinfo_is_login_rl);
		toLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Login.isLoginFromFragment = true;
				Login login = new Login();
				login.Login_main(getActivity());
			}
		});

		toChangeBrithday = (RelativeLayout) fragmentView
				.findViewById(R.id.setbabyinfo_change_baby_birthday_rl);
		toChangeBrithday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HD_MoreSetBabyInfoFragment.this.showDateSetDialog();
			}
		});

		brithdayChangeText = (TextView) fragmentView
				.findViewById(R.id.setbabyinfo_change_baby_birthday_tv);
		// When the keys are missing, the date defaults to today's day and month, defaultAge years
		// back. Because setBrithdayInfo stores what it gets, this first display also saves those
		// defaults.
		setBrithdayInfo(UserInfoPreferenceUtil.getValue("kid_birthday_year",
				instance.get(Calendar.YEAR) - defaultAge),
				UserInfoPreferenceUtil.getValue("kid_birthday_month",
						instance.get(Calendar.MONTH) + 1),
				UserInfoPreferenceUtil.getValue("kid_birthday_day",
						instance.get(Calendar.DAY_OF_MONTH)),
				brithdayChangeText);

		loginShowInfo = (LinearLayout) fragmentView
				.findViewById(R.id.setbabyinfo_show_baby_info);

		if (Constant.isLoginHD) {
			noDisplayInfo.setVisibility(View.GONE);
			loginShowInfo.setVisibility(View.VISIBLE);
		} else {
			noDisplayInfo.setVisibility(View.VISIBLE);
			loginShowInfo.setVisibility(View.GONE);
		}

		nicknameEt = (TextView) fragmentView
				.findViewById(R.id.setbabyinfo_nickname_edt);
		nicknameEt.setOnClickListener(this);
		String nickName = UserInfoPreferenceUtil.getValue("kid_nickname", "宝贝");
		nicknameEt.setText(nickName);

		brithdayBtn = (TextView) fragmentView
				.findViewById(R.id.setbabyinfo_birthday_btn);
		// Reads the same three keys that setBrithdayInfo has just stored, so this view shows the
		// same date as brithdayChangeText.
		brithdayBtn.setText(UserInfoPreferenceUtil.getValue(
				"kid_birthday_year",
				instance.get(Calendar.YEAR) - defaultAge)
				+ "-"
				+ UserInfoPreferenceUtil.getValue("kid_birthday_month",
						instance.get(Calendar.MONTH) + 1)
				+ "-"
				+ UserInfoPreferenceUtil.getValue("kid_birthday_day",
						instance.get(Calendar.DAY_OF_MONTH)));

		headerIv = (ImageView) fragmentView
				.findViewById(R.id.setbabyinfo_kidheader_img);
		// The empty default fails the existence check and falls to the stock baby image. A file
		// that exists but fails to decode leaves the layout's image unchanged.
		String headerImg = UserInfoPreferenceUtil.getValue("kid_header", "");
		if (ImageUtils.fileIsExists(headerImg)) {
			Bitmap decodeFile = BitmapFactory.decodeFile(headerImg);
			if (decodeFile != null)
				headerIv.setImageBitmap(ImageUtils.toRoundBitmap(decodeFile));
		} else {
			ImageUtils.showBabyHeadImg(getActivity(), headerIv);
		}

		boysex = (TextView) fragmentView
				.findViewById(R.id.setbabyinfo_sex_btn);
		// Any stored value other than "男", including an unexpected one, is shown with the girl
		// label.
		String sex = UserInfoPreferenceUtil.getValue("kid_sex", "男");
		boolean boySex = sex.equals("男");
		if (boySex) {
			boysex.setText("男孩");
		} else {
			boysex.setText("女孩");
		}
		editeBtn = (TextView) fragmentView
				.findViewById(R.id.setbabyinfo_button_edite);
		editeBtn.setOnClickListener(editClickListener);

		userID = (TextView) fragmentView
				.findViewById(R.id.setbabyinfo_userid_btn);
		userID.setText(UserInfoPreferenceUtil.getValue("user_id", ""));

		login_icon = (ImageView) fragmentView
				.findViewById(R.id.setbabyinfo_userid_login_type);
		String userType = UserInfoPreferenceUtil.getValue("user_login_type",
				"seldatra");
		if (userType != null || userType != "") {
			try {
				// Any login type not listed here, including the default, gets the seldatra icon.
				if (userType.equals("qq_connect"))
					login_icon.setBackgroundResource(R.drawable.login_by_qq);
				else if (userType.equals("qq"))
					login_icon
							.setBackgroundResource(R.drawable.login_by_tencntweb);
				else if (userType.equals("sina"))
					login_icon
							.setBackgroundResource(R.drawable.login_by_sinaweb);
				else
					login_icon
							.setBackgroundResource(R.drawable.login_by_seldatra);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		close_id = (Button) fragmentView
				.findViewById(R.id.setbabyinfo_colse_btn);
		close_id.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isColseID();
			}
		});
	}

	/**
	 * The positive button reads kid_header to delete the avatar file before it blanks that key.
	 * Reversing these steps would leave the file behind. The nickname is reset to the same default
	 * that initView uses.
	 */
	private void isColseID() {
		DialogUtils
				.createBuilder(getActivity())
				.setTitle("提示")
				.setMessage(
						"退出此账号不会删除数据，下次依然可用。"
								+ "您是否确定退出？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						close_id.setVisibility(View.GONE);
						Constant.isLoginHD = false;
						UserInfoPreferenceUtil.setValue("user_token", "");
						UserInfoPreferenceUtil.setValue("user_id", "");
						UserInfoPreferenceUtil.setValue("user_password", "");
						UserInfoPreferenceUtil.setValue("user_login_type", "");
						UserInfoPreferenceUtil.setValue("kid_id", "");

						// 清楚下载头像
						UserInfoPreferenceUtil.setValue("kid_head_from_net", "");
						FileUtils.deleteFile(new File(UserInfoPreferenceUtil
								.getValue("kid_header", "")));
						UserInfoPreferenceUtil.setValue("kid_header", "");
						UserInfoPreferenceUtil.setValue("kid_nickname", "宝贝");

						PermissionManager.clearAuthorInfo("user_logout");

						// The panels are switched back here, although the activity is finished
						// right after.
						noDisplayInfo.setVisibility(View.VISIBLE);
						loginShowInfo.setVisibility(View.GONE);

						HD_MoreActivity.startHD_MoreActivity(getActivity(), 6);
						getActivity().finish();

						// The event is posted after finish() has been called on the host, so
						// subscribers see the logout after the new HD_MoreActivity has been
						// requested.
						EventBus.getDefault().post(new LogoutMessageEvent());
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss(); // 不退出程序
							}
						}).create().show();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Attached only to the edit button. It checks the view id anyway and ignores any other id.
	 */
	private OnClickListener editClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.setbabyinfo_button_edite:
				HD_MoreActivity.startHD_MoreActivity(getActivity(), 5);
				getActivity().finish();
				break;
			default:
				break;
			}
		}
	};
}
