/*
 * Shows the dialog that follows an email registration, naming the address the activation mail went
 * to. The verify button closes the dialog and opens a view at a URL chosen from the account's mail
 * domain. The other button closes the dialog and starts the baby-info registration step. getUrl
 * takes the first domain label after the @, and getString passes it to EmailVerifyUtils, falling
 * back to a fixed URL if that throws.
 */
package com.evmeria.android.ilisten.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.ilisten.hd.dialog.LoginCommonDialog;
import com.evmeria.android.ilisten.login.utils.EmailVerifyUtils;

public class RegisterByEmailSuccess {
	private TextView emailText;
	private Activity activity_main;
	private AlertDialog myDialog = null;
	private LoginCommonDialog loginCommonDialog = null;

	public void registerSuccess(Activity activity, final String emailAcount) {
		activity_main = activity;
		loginCommonDialog = new LoginCommonDialog();
		myDialog = loginCommonDialog.creatAlertDialog(activity_main,
				R.layout.login_register_success);
		emailText = (TextView) myDialog.getWindow().findViewById(
				R.id.login_register_success_email_tv);
		emailText.setText("已发送到激活邮箱" + emailAcount);
		myDialog.getWindow().findViewById(R.id.login_verify_email_bt)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// A new helper instance closes the same myDialog.
						LoginCommonDialog dialog = new LoginCommonDialog();
						dialog.closeMyDialog(myDialog);
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						// The URL comes from getString, never from the raw account text.
						Uri content_url = Uri.parse(getString(emailAcount));
						intent.setData(content_url);
						activity_main.startActivity(intent);
					}
				});

		myDialog.getWindow().findViewById(R.id.login_register_success_bt)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						loginCommonDialog.closeMyDialog(myDialog);
						new RegisterByBabyInfoToNet()
								.ByBabyInfoToNetMain(activity_main);
					}
				});
	}

	public String getString(String account) {
		try {
			// Any exception from the lookup yields the fixed fallback URL.
			return EmailVerifyUtils.emailVerify(getUrl(account));
		} catch (Exception e) {
			e.printStackTrace();
			return "http://www.app.example/";
		}
	}

	public String getUrl(String regstring) {
		try {
			String url = "";
			// 获取用户注册的邮箱，进而匹配获取哪一个网址
			if (regstring != null) {
				String[] random = regstring.split("\\@");
				String str1 = random[1];
				String[] random_url = str1.split("\\.");
				url = random_url[0];
			}
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
