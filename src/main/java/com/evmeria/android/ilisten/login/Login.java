/*
 * Drives the account login dialog. Login_main builds the dialog and wires its buttons. A password
 * login or a third-party login then runs a network request, and each outcome is posted as a
 * Message to the instance handler, which updates the dialog. A received token is exchanged through
 * getUserInfo or getUserInfoInBack for the member profile, which saveUserBean writes to
 * UserInfoPreferenceUtil before setting Constant.isLoginHD. The activity, dialog, dialog helper
 * and last typed password are static, so every Login instance and the static saveUserBean share
 * them, and Login_main must run before the handler cases that use loginCommonDialog.
 */
package com.evmeria.android.ilisten.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.account.permission.PermissionManager;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.ClickUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.dialog.LoginCommonDialog;
import com.evmeria.android.ilisten.login.utils.UserKidNetTool;
import com.evmeria.android.utils.AgeUtil;
import com.evmeria.android.utils.EncryptionUilts;
import com.evmeria.android.utils.ImageUtils;
import com.evmeria.android.utils.UserInfoPreferenceUtil;
import com.umeng.socialize.bean.f;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Login {

	/**
	 * Starts true and is only set to false, by saveUserBean when the profile's baby field is the
	 * string false; nothing in this class sets it back to true.
	 */
	public static boolean isHaveBaby = true;
	public static boolean isLoginFromFragment = false;
	public static boolean isLoginRefreshNewEvent = false;

	/**
	 * Shared by all instances. Login_main sets all three, and getUserInfo and getUserInfoInBack
	 * also set activity_all. The static saveUserBean reads them, as does the handler of whichever
	 * instance receives a result.
	 */
	private static Activity activity_all = null;
	private static AlertDialog myDialog = null;
	private static LoginCommonDialog loginCommonDialog = null;
	/**
	 * Remote method name used by both profile requests.
	 */
	private static final String method = "aps.getMemberBasicInfo";
	private ImageButton login_close, login_by_qq, login_by_qq_webo,
			login_by_sina_webo;
	private LinearLayout login_main_click;
	private TextView forget_password, quick_register;
	private EditText user_login_acount, user_login_password;
	/**
	 * Password from the most recent daddyAccountLogin call; saveUserBean stores its encrypted
	 * form, whichever login path led there.
	 */
	private static String user_password_main = "";
	private Button login_ok;
	/**
	 * Message codes for the handler; each result callback posts one of them.
	 */
	private static final int SUCCESS_GETDATA_LOGIN = 1;
	private static final int FAIL_GETDATA = 2;
	private static final int FAIL_CONN = 4;

	private static final int OTHER_LOGIN_SUCCESS = 23;
	private static final int OTHER_LOGIN_FAIL = 24;

	private static final int USER_TOKEN_LOGIN_FAIL = 25;

	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
	 * the Login. Every network and third-party callback reaches the dialog through it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 登录框已创建但未显示时忽略消息
			if (myDialog != null && !myDialog.isShowing())
				return;
			// If Login_main has never run, myDialog is null and every message is handled.
			switch (msg.what) {
			case SUCCESS_GETDATA_LOGIN:
				// 登录成功获取用户信息
				getUserInfo(activity_all, String.valueOf(msg.obj));
				// Runs right after the profile request is sent, so the login type and the author
				// info call do not wait for the profile to arrive.
				UserInfoPreferenceUtil.setValue("user_login_type", "seldatra");
				PermissionManager.getAuthorInfo();
				break;
			case FAIL_GETDATA:
				// Used both for a non-zero retcode and for a zero retcode with an empty token.
				loginCommonDialog.showDialogTitle(myDialog, "账号或密码错误");
				Constant.isLoginHD = false;
				loginCommonDialog.closeloading();
				break;
			case FAIL_CONN:
				Constant.isLoginHD = false;
				String failConn = "网络异常";
				// The error text from the request callback replaces the default only when it is
				// non-null and passes isNullOrNullStr.
				if (msg.obj != null && !StringUtils.isNullOrNullStr(String.valueOf(msg.obj))) {
					failConn = msg.obj.toString();
				}
				loginCommonDialog.showDialogTitle(myDialog, failConn);
				loginCommonDialog.closeloading();
				break;
			case OTHER_LOGIN_SUCCESS:// 第三方登陆成功
				Bundle data = msg.getData();
				final String type = data.getString("type");
				final String token = data.getString("token");
				// Third-party login needs a second step: the member basic info call for this type
				// and token must succeed before the profile is fetched with the same token.
				UserKidNetTool.getMemberBasicInfo(type, token,
						new UserKidNetTool.IGetMemberBasicInfo() {

							@Override
							public void onSuccess() {
								// A fresh Login is used, so that profile request posts its failure
								// messages to the new instance's handler. isLoginHD is set and the
								// UI refreshed here without waiting for the profile response.
								new Login().getUserInfo(activity_all, token);
								Constant.isLoginHD = true;
								loginCommonDialog.closeloading();
								loginCommonDialog.refreshUI(activity_all);
							}

							@Override
							public void onFailure() {
								loginCommonDialog.closeloading();
							}
						});
				break;

			case OTHER_LOGIN_FAIL:// 第三方登陆失败
				String loginFailMsg = "登录失败";
				// msg.obj passes through String.valueOf, so a null obj becomes the text null
				// before the check.
				if(!StringUtils.isNullOrNullStr(String.valueOf(msg.obj))) {
					loginFailMsg = String.valueOf(msg.obj);
				}
				loginCommonDialog.showDialogTitle(myDialog, loginFailMsg);
				loginCommonDialog.closeloading();
				break;

			case USER_TOKEN_LOGIN_FAIL:
				// Reached from getUserInfo when offline, when the request fails, or when the
				// response lacks normal status, data or a user_id.
				MyApplication.showToastCenter("登录异常");
				Constant.isLoginHD = false;
				loginCommonDialog.closeloading();
				break;
			}
		}
	};

	/**
	 * Must run before any login path: it sets the shared activity, dialog helper and dialog that
	 * the handler and saveUserBean use.
	 */
	public void Login_main(Activity activity) {
		activity_all = activity;
		loginCommonDialog = new LoginCommonDialog();
		myDialog = loginCommonDialog.creatAlertDialog(activity,
				R.layout.login_layout);
		// At first a tap outside closes the dialog; the account watcher below turns this off while
		// the field holds text.
		myDialog.setCanceledOnTouchOutside(true);

		login_close = (ImageButton) myDialog.getWindow().findViewById(
				R.id.login_close);
		// 空白区域
		login_main_click = (LinearLayout) myDialog.getWindow().findViewById(
				R.id.login_layout_main);
		// Tapping the empty area only hides the soft keyboard; any failure is printed and ignored.
		login_main_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					loginCommonDialog.hideKeyboad(
							login_main_click.getWindowToken(), activity_all);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		user_login_acount = (EditText) myDialog.getWindow().findViewById(
				R.id.login_account_tv);
		user_login_acount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing one character disables cancel on outside touch, and deleting back to
				// empty enables it again, so a stray tap cannot dismiss a partly typed account.
				if (s.length() >= 1) {
					myDialog.setCanceledOnTouchOutside(false);
				} else {
					myDialog.setCanceledOnTouchOutside(true);
				}
			}
		});
		user_login_password = (EditText) myDialog.getWindow().findViewById(
				R.id.login_password_tv);
		login_ok = (Button) myDialog.getWindow().findViewById(
				R.id.login_bt_ok);
		// 忘记密码
		forget_password = (TextView) myDialog.getWindow().findViewById(
				R.id.login_forget_password);
		forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The login dialog closes before the password recovery dialog opens; quick
				// register below opens its dialog first and closes this one after.
				loginCommonDialog.closeMyDialog(myDialog);
				new ForgetPswChange().forgetPswMain(activity_all);
			}
		});
		// 快速注册
		quick_register = (TextView) myDialog.getWindow().findViewById(
				R.id.login_quick_register);
		quick_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new RegisterBySMS().registerBySms(activity_all);
				loginCommonDialog.closeMyDialog(myDialog);
			}
		});
		// QQ第三方登陆
		// 腾讯微博
		login_by_qq = (ImageButton) myDialog.getWindow().findViewById(
				R.id.login_by_qq);
		// The three third-party buttons differ only in the media constant passed to
		// otherAcountUserLogin.
		login_by_qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginQQConnect();
			}
		});
		login_by_qq_webo = (ImageButton) myDialog.getWindow().findViewById(
				R.id.login_by_qqweb);
		login_by_qq_webo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginQQ();
			}
		});
		// 新浪微博第三方登陆
		login_by_sina_webo = (ImageButton) myDialog.getWindow().findViewById(
				R.id.login_by_sinaweb);
		login_by_sina_webo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginSina();
			}
		});
		// 关闭登陆页面
		login_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loginCommonDialog.closeMyDialog(myDialog);
			}
		});

		// 登陆按钮
		login_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// isFastClick filters repeated taps, so a burst of taps starts one input check.
				if (!ClickUtils.isFastClick()) {
					checkInputInfo();
					loginCommonDialog.hideKeyboad(login_ok.getWindowToken(),
							activity_all);
				}
			}
		});
	}

	/**
	 * 获取账户名与密码进行本地验证
	 */
	private void checkInputInfo() {
		// Checks run in order (connectivity, account, password) and only the first failure is
		// shown. Values are trimmed, so whitespace-only input counts as empty.
		if (!MyApplication.getInstances().isOnline())
			MyApplication.showToastCenter("请检查网络连接");
		else if ("".equals(user_login_acount.getText().toString().trim())) {
			MyApplication.showToastCenter("请输入用户名");
		} else if ("".equals(user_login_password.getText().toString().trim())) {
			MyApplication.showToastCenter("请输入密码");
		} else {
			// The loading view stays up until a handler case or saveUserBean closes it.
			loginCommonDialog.loadingDialog("正在登录，请稍候...", myDialog);
			daddyAccountLogin(getUserName(), getUserPwd());
		}
	}

	/**
	 * 账号
	 */
	private String getUserName() {
		return user_login_acount.getText().toString().trim();
	}

	/**
	 * 密码
	 */
	private String getUserPwd() {
		return user_login_password.getText().toString().trim();
	}

	/**
	 * 爸爸帐号登陆
	 */

	public static final String METHOD_DADDYACCOUNT_USERLOGIN = "aps.genLoginToken";
	public static final String KEY_DADDYACCOUNT_USERLOGIN_USERNAME = "username";
	public static final String KEY_DADDYACCOUNT_USERLOGIN_PASSWORD = "password";
	public static final String KEY_DADDYACCOUNT_USERLOGIN_TOKEN = "token";

	// 登陆接口，绑定参数
	public static final String RETURN_DADDYACCOUNT_USERLOGIN_TOKEN = "token";

	/**
	 * Sends the username and password with an empty token to the login method. A retcode of 0 with
	 * a non-empty token posts the token as SUCCESS_GETDATA_LOGIN, and any other reply posts
	 * FAIL_GETDATA. A transport error posts FAIL_CONN with its text. Null or empty arguments send
	 * nothing and post nothing.
	 */
	public void daddyAccountLogin(String username, String password) {
		if (username != null && password != null && !username.isEmpty()
				&& !password.isEmpty()) {
			// Kept before the request so saveUserBean can store it once the profile arrives.
			user_password_main = password;
			// 将数据填入请求参数
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put(KEY_DADDYACCOUNT_USERLOGIN_USERNAME, username);
			params.put(KEY_DADDYACCOUNT_USERLOGIN_PASSWORD, password);
			params.put(KEY_DADDYACCOUNT_USERLOGIN_TOKEN, "");
			// 执行网络请求
			MyApplication.getInstances().getHttpTools()
					.requestToParse( METHOD_DADDYACCOUNT_USERLOGIN, params,
							new HttpTools.RequestCallback() {
								@Override
								public void success(Response response) {
									super.success(response);
									String retcode = response.getMap().getStr(
											"retcode");
									if ("0".equals(retcode)) {
										BaseBean map = response.getMap();
										if (!StringUtils.isEmpty(map
												.getStr(RETURN_DADDYACCOUNT_USERLOGIN_TOKEN))) {
											Message msg = new Message();
											msg.what = SUCCESS_GETDATA_LOGIN;
											msg.obj = map
													.getStr(RETURN_DADDYACCOUNT_USERLOGIN_TOKEN);
											handler.sendMessage(msg);
										} else {
											handler.sendEmptyMessage(FAIL_GETDATA);
										}
										retcode = map.getStr("retcode");
									} else {
										handler.sendEmptyMessage(FAIL_GETDATA);
									}
								}

								@Override
								public void error(ResponseState status, String failStr) {
									super.error(status, failStr);
									Message message = new Message();
									message.what = FAIL_CONN;
									message.obj = failStr;
									handler.sendMessage(message);
								}
							});
		}
	}

	/**
	 * 本地登录获取用户信息
	 */
	private Map<String, String> getUserInfoBefore(String token) {
		if (!MyApplication.getInstances().isOnline()) {
			Constant.isLoginHD = false;
			if (loginCommonDialog == null) {
				loginCommonDialog = new LoginCommonDialog();
			}
			loginCommonDialog.refreshUI(activity_all);
			return null;
		}
		// 将获取用户信息所需参数加入请求参数列表
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("need", "upload_avatar_url,account,baby,uc");
		params.put("token", token);

		UserInfoPreferenceUtil.setValue("user_token", token);

		return params;
	}

	/**
	 * Profile request that completes a login. A normal response with data and a non-empty user_id
	 * is saved with a UI refresh. Every other outcome, offline included, posts
	 * USER_TOKEN_LOGIN_FAIL to this instance's handler.
	 */
	public void getUserInfo(Activity activity, String token) {
		activity_all = activity;
		// 执行网络请求
		final Map<String, String> params = getUserInfoBefore(token);
		if (params != null) {
			MyApplication.getInstances().getHttpTools()
					.requestToParse( method, params,
							new HttpTools.RequestCallback() {
								@Override
								public void success(Response response) {
									super.success(response);
									if (response.status == ResponseState.NORMAL
											&& response.isHasData()) {
										if (!StringUtils.isEmpty(response
												.getMap().getStr("user_id"))) {
											BaseBean baseBean = response.getMap();
											if (baseBean != null) {
												saveUserBean(baseBean, true);
											} else {
												handler.sendEmptyMessage(USER_TOKEN_LOGIN_FAIL);
											}
										} else {
											handler.sendEmptyMessage(USER_TOKEN_LOGIN_FAIL);
										}
									} else {
										handler.sendEmptyMessage(USER_TOKEN_LOGIN_FAIL);
									}
								}

								@Override
								public void error(ResponseState status, String failStr) {
									super.error(status, failStr);
									handler.sendEmptyMessage(USER_TOKEN_LOGIN_FAIL);
								}
							});
		} else {
			handler.sendEmptyMessage(USER_TOKEN_LOGIN_FAIL);
		}
	}

	/*
	 * 登录以后从后台获取用户信息
	 */
	public void getUserInfoInBack(Activity activity, String token,
			final boolean isRefreshUI) {
		// Quiet variant for a session already logged in. It saves the profile whenever user_id is
		// non-empty, without checking the response status or data flag, and refreshes the UI only
		// if asked. It posts nothing on failure or when offline.
		activity_all = activity;
		// 执行网络请求

		final Map<String, String> params = getUserInfoBefore(token);
		if (params != null) {
			MyApplication.getInstances().getHttpTools()
					.requestToParse( method, params,
							new HttpTools.RequestCallback() {
								@Override
								public void success(Response response) {
									super.success(response);
									if (!StringUtils.isEmpty(response.getMap().getStr("user_id"))) {
										BaseBean baseBean = response.getMap();
										if (baseBean != null) {
											saveUserBean(baseBean, isRefreshUI);
										}
									} 
								}

								@Override
								public void error(ResponseState status, String failStr) {
									super.error(status, failStr);
								}
							}); 
		}
	}

	/**
	 * 登录成功后保存用户信息
	 */
	public static void saveUserBean(BaseBean map, boolean isRefresh) {
		// Writes the profile to UserInfoPreferenceUtil twice: each value singly, then in one
		// setValues batch at the end. The batch also carries the uc and kid fields gathered in
		// userinfoMap.
		HashMap<String, Object> userinfoMap = new HashMap<String, Object>();

		if (map != null) {
			userinfoMap.put("user_name", map.getStr("username"));
			String headImgUrl = map.getStr("header_middle");
			// A default avatar, recognised by noavatar_middle in its URL, is saved as an empty
			// string; the kid avatar below is handled the same way.
			if(headImgUrl.contains("noavatar_middle")) {
				headImgUrl = "";
			} 
			userinfoMap.put("user_header", headImgUrl);
			userinfoMap.put("user_nick", map.getStr("nickname"));
			// The balance is the account1 integer of the nested account bean.
			userinfoMap.put("user_balance", ((BaseBean)(map.get("account"))).getInt("account1"));
			userinfoMap.put("user_id", map.getStr("user_id"));
			/** 缓存当前用户信息 */
			UserInfoPreferenceUtil.setValue("user_name", map.getStr("username"));
			UserInfoPreferenceUtil.setValue("user_header", headImgUrl);
			UserInfoPreferenceUtil.setValue("user_nick", map.getStr("nickname"));
			UserInfoPreferenceUtil.setValue("user_balance", ((BaseBean)(map.get("account"))).getInt("account1"));
			UserInfoPreferenceUtil.setValue("user_id", map.getStr("user_id"));
			UserInfoPreferenceUtil.setValue("upload_avatar_url",
					map.getStr("upload_avatar_url"));
			try {
				// An encryption failure is printed and skips only the stored password; the rest of
				// the profile is still saved.
				UserInfoPreferenceUtil.setValue("user_password", EncryptionUilts.enCrypto(user_password_main));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		BaseBean ucBaseBean = (BaseBean)map.get("uc");
		if (ucBaseBean != null) {
			userinfoMap.put("uc", ucBaseBean.getStr("down_limit"));
		}

		try {
			// Kid data is read only when baby is present, is not the string false, and has a
			// non-empty kid_id. Any exception inside skips the rest of this block, but userinfoMap
			// keeps what was already put and is still saved.
			if (map.get("baby") != null
					&& !"false".equals(map.getStr("baby"))
					&& !StringUtils.isEmpty(((BaseBean)(map.get("baby"))).getStr("kid_id"))) {
				// Birthday parts are read as ints. A kid_gender of 1 is later stored in kid_sex as
				// 男, and any other value as 女.
				BaseBean babyBaseBean = (BaseBean)map.get("baby");
				int birthday_day = babyBaseBean.getInt("kid_birthday_day");
				int birthday_month = babyBaseBean.getInt("kid_birthday_month");
				int birthday_year = babyBaseBean.getInt("kid_birthday_year");
				userinfoMap.put("kid_birthday_year", birthday_year);
				userinfoMap.put("kid_birthday_month", birthday_month);
				userinfoMap.put("kid_birthday_day", birthday_day);
				userinfoMap.put("kid_id", babyBaseBean.getStr("kid_id"));
				userinfoMap.put("kid_age", babyBaseBean.getStr("age"));
				userinfoMap.put("kid_gender", babyBaseBean.getInt("kid_gender"));
				userinfoMap.put("kid_nickname", babyBaseBean.getStr("kid_nickname"));

				String headImg = babyBaseBean.getStr("middle_img");
				if (headImg.contains("noavatar_middle")) {
					headImg = "";
				} 
				userinfoMap.put("kid_head_from_net", headImg);

				/** 当前宝贝Id */
				UserInfoPreferenceUtil.setValue("kid_id",
						babyBaseBean.getStr("kid_id"));
				/** 当前宝贝昵称 */
				UserInfoPreferenceUtil.setValue("kid_nickname",
						babyBaseBean.getStr("kid_nickname"));
				/** 当前宝贝生日-年 */
				UserInfoPreferenceUtil.setValue("kid_birthday_year",
						birthday_year);
				/** 当前宝贝生日-月 */
				UserInfoPreferenceUtil.setValue("kid_birthday_month",
						birthday_month);
				/** 当前宝贝生日-日 */
				UserInfoPreferenceUtil.setValue("kid_birthday_day",
						birthday_day);
				/** 当前宝贝性别 */
				UserInfoPreferenceUtil.setValue("kid_sex", 1 == babyBaseBean
						.getInt("kid_gender") ? "男" : "女");
				/** 当前宝贝头像 */
				UserInfoPreferenceUtil.setValue("kid_head_from_net",
						headImg);
				ImageUtils.getBabyHeadImg();

				/** 根据当前宝贝生日计算月龄，并更新年龄筛选 */
				Calendar c = Calendar.getInstance();
				// Calendar months start at 0, so a stored month of 3 becomes index 2, March. The
				// month age computed from that date updates the age filter.
				c.set(birthday_year, birthday_month - 1, birthday_day);
				int kid_age = AgeUtil.calcMonth(c);

				AgeUtil.chageAgeFilter(kid_age);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when the kid block failed.
		UserInfoPreferenceUtil.setValues(userinfoMap);
		
		// Only the string false clears isHaveBaby; a missing or invalid baby leaves it unchanged.
		if ("false".equals(map.getStr("baby"))) {
			isHaveBaby = false;
		}
		/** 登录状态，是否登录 */
		Constant.isLoginHD = true;
		// isLoginHD is set before this check, so a background save marks the user logged in
		// without touching the UI. With refresh, the helper is created if Login_main never ran,
		// and the dialog and loading view are closed before the UI refresh.
		if (isRefresh) {
			if (loginCommonDialog == null) {
				loginCommonDialog = new LoginCommonDialog();
			}
			loginCommonDialog.closeMyDialog(myDialog);
			loginCommonDialog.closeloading();
			loginCommonDialog.refreshUI(activity_all);
		}
	}

	private void LoginQQConnect() {
		otherAcountUserLogin(f.QQ, activity_all);
	}

	private void loginQQ() {
		otherAcountUserLogin(f.TENCENT, activity_all);
	}

	private void loginSina() {
		otherAcountUserLogin(f.SINA, activity_all);
	}

	/**
	 * 第三方登陆
	 *
	 */
	private void otherAcountUserLogin(f media, Activity activity) {
		// Start and return-start show the loading view, while error and cancel only close it.
		// Success posts type and token in a Bundle, and failure posts its message as obj.
		UserKidNetTool.otherAcountUserLogin(media, activity,
				new UserKidNetTool.IOtherAccountUserLogin() {

					@Override
					public void onStart() {
						loginCommonDialog.loadingDialog("正在登录，请稍候...", myDialog);
					}

					@Override
					public void onError() {
						loginCommonDialog.closeloading();
					}

					@Override
					public void onCancel() {
						loginCommonDialog.closeloading();
					}

					@Override
					public void onSuccess(String type, String token) {
						Message msg = new Message();
						msg.what = OTHER_LOGIN_SUCCESS;
						Bundle bundle = new Bundle();
						bundle.putString("type", type);
						bundle.putString("token", token);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(String msg) {

						Message message = new Message();
						message.what = OTHER_LOGIN_FAIL;
						message.obj = msg;
						handler.sendMessage(message);
					}

					@Override
					public void onReturnStart() {
						loginCommonDialog.loadingDialog("正在登录，请稍候...", myDialog);
					}
				});
	}

}
