/*
 * Lets a tester switch the server API the app talks to. The current API is shown in a label;
 * tapping the change row opens a single-choice list of hosts from an array resource, whose last
 * entry opens a free-text field instead. Either path passes the new address to
 * MyApplication.resetApi, then setEnvirlist, and refreshes the label.
 */
package com.evmeria.android.ilisten.hd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.utils.DialogUtils;

import java.util.Arrays;

public class DebugActivity extends BaseAcitivity {
	/**
	 * Starts the screen from any context with no extras.
	 */
	public static void startDebugActivity (Context context){
		Intent intent = new Intent(context, DebugActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_layout);
		((TextView) findViewById(R.id.debug_switch_api_item_text)).setText("1.切换API：" + MyApplication.API_GET);
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	private void back(){
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	/**
	 * Public click handler taking the tapped view; only the change-API row reacts.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.debug_rl_change_api:
				showChangeApiDialog();
				break;
			default:
				break;
		}
	}

	private void showChangeApiDialog() {
		final String[] apiList = getResources().getStringArray(R.array.debug_change_api_list);
		DialogUtils.createBuilder(activity).setTitle("选择服务器").setSingleChoiceItems(apiList,
				Arrays.binarySearch(apiList, MyApplication.API_GET.substring(MyApplication.API_GET.indexOf("//") + 2, MyApplication.API_GET.indexOf("."))),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The last entry is reserved for typing a full address by hand.
						if (which == (apiList.length - 1)) {
							showInputApiDialog();
						} else {
							String api = "http://" + apiList[which] + "/api.php";
							MyApplication.getInstances().resetApi(api);//点击的时候记录，上次使用的API
							MyApplication.getInstances().setEnvirlist();
							((TextView) findViewById(R.id.debug_switch_api_item_text)).setText("1.切换API：" + api);
						}
						dialog.dismiss();
					}
				}).show();

	}

	private void showInputApiDialog() {
		final EditText editText = new EditText(this);
		editText.setHint("完整的api地址");
		DialogUtils.createBuilder(activity).setTitle("输入api地址")
			.setView(editText)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Empty input only shows a toast; any other text is used unchanged as the
					// complete API address.
					if (editText.getText().toString().equals("")) {
						ToastUtils.show(DebugActivity.this, "别闹！！！认真点！！！");
					} else {
						String api = editText.getText().toString();
						MyApplication.getInstances().resetApi(api);//点击的时候记录，上次使用的API
						MyApplication.getInstances().setEnvirlist();
						((TextView) findViewById(R.id.debug_switch_api_item_text)).setText("1.切换API：" + api);
					}
				}
			})
			.show();
	}
}
