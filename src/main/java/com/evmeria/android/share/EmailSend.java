/*
 * Opens the device's mail apps to compose a message. The array overload sends an ACTION_SEND
 * intent carrying the recipients through a system chooser, while the single-address overload
 * builds a mailto: URI and sends ACTION_SENDTO straight to the system. Both put subject and body
 * extras, add FLAG_ACTIVITY_NEW_TASK, and show a long toast instead of failing when starting the
 * activity throws, such as when no app handles the intent.
 */
package com.evmeria.android.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class EmailSend {
	public synchronized void sendMessage(Activity activity,
			final String[] reciver, String text, String subject) {
		try {
			Intent it = new Intent(android.content.Intent.ACTION_SEND);
			it.setType("plain/text");
			// 设置邮件地址
			it.putExtra(android.content.Intent.EXTRA_EMAIL, reciver);
			// 设置邮件主题
			it.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			// 设置邮件内容
			it.putExtra(android.content.Intent.EXTRA_TEXT, text);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The chooser makes the system list every matching app each time rather than silently
			// using a default one.
			activity.startActivity(Intent.createChooser(it, "请选择Email客户端软件"));
		} catch (Exception e) {
			Toast.makeText(activity, "没有找到邮件客户端软件", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 发送邮件
	 * 
	 * @param adr_single
	 *            收件人地址
	 * @param text
	 *            邮件内容
	 * @param subject
	 *            邮件主题
	 */
	public synchronized void sendMessage(Activity activity, String adr_single,
			String text, String subject) {
		try {
			StringBuilder sb = new StringBuilder();
			// The address is appended as is, so a null address becomes the text "null" after the
			// scheme.
			sb.append("mailto:").append(adr_single);
			Uri uri = Uri.parse(sb.toString());
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			// 设置邮件主题
			it.putExtra(Intent.EXTRA_SUBJECT, subject);
			// 设置邮件内容
			it.putExtra(Intent.EXTRA_TEXT, text);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Without a chooser the system resolves the intent itself; if nothing matches, the
			// exception is caught below and the toast is shown.
			activity.startActivity(it);
		} catch (Exception e) {
			Toast.makeText(activity, "没有找到邮件客户端软件", Toast.LENGTH_LONG).show();
		}
	}
}
