/*
 * Shows web content in a dialog-styled activity with no title bar. A "path" extra is loaded as a
 * URL first; otherwise an "html" extra is loaded as a page; with neither, the activity finishes.
 * The title row is hidden when no "title" extra is given, and the submit button closes the
 * activity.
 */
package com.evmeria.android.ilisten.controls;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ilisten.hd.R;

public class WebviewDialog extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_dialog_layout);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
			return;
		}

		WebView webview = (WebView) findViewById(R.id.web_webview);
		String url = extras.getString("path");
		String html = extras.getString("html");
		if(!StringUtils.isEmpty(url)) {
			webview.loadUrl(url);
		} else if(!StringUtils.isEmpty(html)) {
			// This branch is reached only when url is empty, so the HTML is loaded without a real
			// base URL.
			webview.loadDataWithBaseURL(url, html, "text/html", "UTF-8", "");
		} else {
			// finish() does not return, so the title setup below still runs.
			finish();
		}
		
		String title = extras.getString("title");
		if(!StringUtils.isEmpty(title)) {
			((TextView) findViewById(R.id.web_title_tv)).setText(title);
		} else {
			(findViewById(R.id.web_title_ll)).setVisibility(View.GONE);
		}
		
		findViewById(R.id.webview_dialog_submit_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
