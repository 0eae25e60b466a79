/*
 * Shows the forgot-password dialog, where the user picks phone or email recovery or goes back to
 * login. forgetPswMain loads the layout through LoginCommonDialog and then wires each view. Every
 * listener closes this dialog, and each one except the close button also opens the next screen
 * with the same activity. The phone and email buttons hand TYPE_PHONE or TYPE_EMAIL to
 * ForgetPswVerify.
 */
package com.evmeria.android.ilisten.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.dialog.LoginCommonDialog;

/**
 * 描述:忘记密码找回界面
 */
public class ForgetPswChange {
	private LoginCommonDialog loginCommonDialog;// 对话框管理对象
	private AlertDialog myDialog = null;// 对话框
	private ImageButton forgetPsw_close;// 关闭按钮
	private RelativeLayout foundByPhone,foundByEmail;// 分别用手机和邮箱方式找回密码
	private TextView toLogin;// 前往登录
	public static final String TYPE_PHONE = "phone";// 手机传参
	public static final String TYPE_EMAIL = "email";// 邮箱参数
	private Activity activity_main;
	
	/**
	 * Must be called before any listener can fire, since the listeners read myDialog and
	 * activity_main stored here; a second call replaces both with a new dialog.
	 */
	public void forgetPswMain(Activity activity_s){
		this.activity_main = activity_s;
		loginCommonDialog = new LoginCommonDialog();// 加载登录管理封装类
		myDialog = loginCommonDialog.creatAlertDialog(activity_s,R.layout.login_forget_psw_change);//加载忘记密码布局
		
		//关闭按钮实现
		forgetPsw_close = (ImageButton) myDialog.getWindow().findViewById(R.id.login_close);
		forgetPsw_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loginCommonDialog.closeMyDialog(myDialog);
			}
		});
		
		//通过手机方式找回按钮实现
		foundByPhone = (RelativeLayout) myDialog.getWindow().findViewById(R.id.login_forget_psw_phone);
		foundByPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginCommonDialog.closeMyDialog(myDialog);//关闭当前dialog
				// The dialog is closed before the next screen opens, so two dialogs are never up
				// at once through this path.
				new ForgetPswVerify().forgetPswVerifyMain(activity_main, TYPE_PHONE);//跳转
			}
		});
		
		//通过邮箱方式找回按钮实现
		foundByEmail = (RelativeLayout) myDialog.getWindow().findViewById(R.id.login_forget_psw_email);
		foundByEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginCommonDialog.closeMyDialog(myDialog);//关闭当前dialog
				new ForgetPswVerify().forgetPswVerifyMain(activity_main, TYPE_EMAIL);//跳转
			}
		});
		
		//前往登录按钮实现
		toLogin = (TextView) myDialog.getWindow().findViewById(R.id.login_register_have_account_login);
		toLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Unlike the recovery buttons, this one opens the login screen first and closes
				// this dialog afterwards.
				new Login().Login_main(activity_main);//跳转到登录
				loginCommonDialog.closeMyDialog(myDialog);
				
			}
		});
	}
}
