/*
 * Shows the reset-password dialog and sends the new password to the server. forgetPswResetMain
 * stores the activity, recovery type, account name and verification code, then wires the views.
 * The OK button runs passwordReset, which maps the type to a find_by value, and then
 * realPasswordReset, which checks connectivity and input before posting aps.resetPassword. The
 * HTTP callback only posts codes to handler, which updates the dialog, closes the loading prompt
 * and opens login on success.
 */
package com.evmeria.android.ilisten.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.dialog.LoginCommonDialog;
import com.evmeria.android.ilisten.login.utils.RegisterUtil;

import java.util.TreeMap;

/**
 * 描述:重置密码界面
 */
public class ForgetPswReset {
	/**
	 * Message codes for handler; the three values only need to differ from each other.
	 */
	private static final int SUCCESS_GETDATA = 60001;
	private static final int FAIL_GETDATA = 60002;
	private static final int FAIL_CONN = 60003;
	private AlertDialog myDialog = null;
	private LoginCommonDialog loginCommonDialog = null;
	private String type_main,username_main,verifyCode_main;
	private Activity activity_main;
	private EditText resetPsw,resetPswReapeat;// 重置的密码
	private ImageButton forgetPsw_close;
	private TextView toLogin;
	private CheckBox showPsw;// 查看密码
	private Button resetOk;// 重置
	private LinearLayout login_main_click;// 全局按钮
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS_GETDATA:
				MyApplication.showToastCenter("重置密码成功");// 提示用户重置成功

				loginCommonDialog.closeMyDialog(myDialog);// 关闭重置密码dialog
				loginCommonDialog.closeloading();
				// 前往登陆
				new Login().Login_main(activity_main);

				break;
			case FAIL_GETDATA:
				String  errorMsg = "重置密码失败";
				// Uses the server's message when one is present and not a null-like string;
				// otherwise the default text stays. A reply without retcode sends no obj, so it
				// keeps the default.
				if (msg.obj != null
						&& !StringUtils.isNullOrNullStr(String.valueOf
								(msg.obj))) {
					errorMsg = msg.obj.toString();
				}
				loginCommonDialog.showDialogTitle(myDialog, errorMsg);
				break;
			case FAIL_CONN:
				loginCommonDialog.showDialogTitle(myDialog, "网络异常");// 提示用户网络异常
				break;
			}
			// Runs after every code, so the loading prompt is closed on success and on each kind
			// of failure.
			loginCommonDialog.closeloading();// 重置结束关闭加载提示
		};
	};
	
	/**
	 * Must run before any button is used, because passwordReset, checkInput and handler read the
	 * fields set here.
	 */
	public void forgetPswResetMain(
			final Activity activity_s,String type,String username,String verifyCode){
		this.activity_main = activity_s;
		loginCommonDialog = new LoginCommonDialog();
		this.type_main = type;
		this.username_main = username;// 用户名
		this.verifyCode_main = verifyCode;//验证参数
		myDialog = loginCommonDialog.creatAlertDialog(activity_s,R.layout.login_forget_psw_reset);
		
		//全局点击实现
		login_main_click = (LinearLayout) myDialog.getWindow().findViewById(R.id.login_layout_main);
		login_main_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			
				// A failure while hiding the keyboard is only printed, so a tap on the background
				// never crashes the dialog.
				try {
					//隐藏软键盘
					loginCommonDialog.hideKeyboad(login_main_click.getWindowToken(),activity_main);
							
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		});
		
		//关闭按钮实现
		forgetPsw_close = (ImageButton) myDialog.getWindow().findViewById(R.id.login_close);
		forgetPsw_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loginCommonDialog.closeMyDialog(myDialog);
			}
		});
		
		//初始重置密码框和再次输入框
		resetPsw = (EditText) myDialog.getWindow().findViewById(R.id.login_forget_psw_reset_tv);
		resetPswReapeat = (EditText) myDialog.getWindow().findViewById(R.id.login_forget_psw_reset_repeat_tv);
		
		loginCommonDialog.autoCloseKeyboadWidget(activity_s, resetPswReapeat, resetPsw);
		
		//查看密码实现
		showPsw = (CheckBox) myDialog.getWindow().findViewById(R.id.login_forget_psw_show);
		showPsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// setInputType replaces the whole type, so TYPE_CLASS_TEXT is ORed in with each
				// variation to keep these fields as text fields.
				if(isChecked){
					// 将输入框显示的内容转换成明文
					resetPsw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
							| InputType.TYPE_CLASS_TEXT);
					
					resetPswReapeat.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
							| InputType.TYPE_CLASS_TEXT);
				}else{
					//将显示的明文转换成密文
					resetPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				                     | InputType.TYPE_CLASS_TEXT);
					
					resetPswReapeat.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
	                     | InputType.TYPE_CLASS_TEXT);
				}
			}
		});
		
		//密码重置实现
		resetOk = (Button) myDialog.getWindow().findViewById(R.id.login_forget_psw_reset_bt_ok);
		resetOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//密码重置
				passwordReset();
			}
		});
		
		//前往登录实现
		toLogin = (TextView) myDialog.getWindow().findViewById(R.id.login_register_have_account_login);
		toLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new Login().Login_main(activity_main);//前往登录
				loginCommonDialog.closeMyDialog(myDialog);//关闭重置密码dialog
			}
		});
	}
	
	/**
	 * 获得重置的密码
	 * @return
	 */
	private String getPassword(){
		return resetPsw.getText().toString().trim();
	}
	
	/**
	 * 获得重置的再次密码
	 * @return
	 */
	private String getPasswordRepeat(){
		return resetPswReapeat.getText().toString().trim();
	}
	
	/**
	 * 密码重置
	 */
	private void passwordReset(){
		// Any other type, including null, does nothing, and no request is sent.
		if(type_main!=null && type_main.equals(RegisterUtil.RETRIEVE_MOBILE_VALUE)){
			realPasswordReset(username_main,"mobile",verifyCode_main,getPassword());
		}else if(type_main!=null && type_main.equals(RegisterUtil.RETRIEVE_EMAIL_VALUE)){
			realPasswordReset(username_main,"email",verifyCode_main,getPassword());
		}
	}
	
	
	/**
	 * Returns true only when the trimmed length is 6 to 16 and both fields match. Each failure
	 * shows one toast, and the checks stop at the first one. E.g. "abc" fails on length before the
	 * two fields are compared.
	 */
	private boolean checkInput(String password) {
		boolean isLogin = false;
		if (password.length() < 6) {

			MyApplication.showToastCenter("密码至少为6位");
		} else if (password.length() > 16) {

			MyApplication.showToastCenter("密码至多为16位");
		} else if (!getPassword().equals(getPasswordRepeat())) {

			MyApplication.showToastCenter("两次输入的密码不一致");
		} else {
			isLogin = true;
		}
		return isLogin;
	}
	
	/**
	 * 重置密码
	 */
	private void realPasswordReset(String passport, String find_by,
			String verify_code, String newpasswd) {
		// When offline, the method returns with no message to the user.
		if (MyApplication.getInstances().isOnline()) {
			if (checkInput(newpasswd)){
			// Shown only after the input passes, and closed by handler when any reply or error
			// arrives.
			loginCommonDialog.loadingDialog("重置密码中，请稍候...", myDialog);// 提示用户正在重置

			// TreeMap keeps the request parameters in key order.
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("passport", passport);
			params.put("find_by", find_by);
			params.put("verify_code", verify_code);
			params.put("newpasswd", newpasswd);

			MyApplication
					.getInstances()
					.getHttpTools()
					.requestToParse("aps.resetPassword", params,
							new HttpTools.RequestCallback() {

								@Override
								public void success(Response response) {
									super.success(response);
									// Success means retcode equals the string "0". Any other value
									// passes the server's message on, and a missing retcode counts
									// as a failure with no message.
									if (response.getMap().containKey("retcode")) {
										if ("0".equals(response.getMap()
												.getStr("retcode"))) {
											handler.sendEmptyMessage(SUCCESS_GETDATA);
										} else {
											String errorMsg = response.getMap().getStr("message");
											Message msg = new Message();
											msg.what = FAIL_GETDATA;
											msg.obj = errorMsg;
											handler.sendMessage(msg);

										}
									} else {
										handler.sendEmptyMessage(FAIL_GETDATA);
									}
								}
								
								@Override
								public void error(ResponseState state,
										String errorMessage) {
									super.error(state, errorMessage);
									// Every transport error maps to the same network message;
									// errorMessage is not shown to the user.
									handler.sendEmptyMessage(FAIL_CONN);
								}
							});
				}
		}
	}
}
