/*
 * Shows the about-us menu and routes each tapped row. Four rows pass an AboutUsWebViewType to the
 * callback given through setOnClickAboutusWebViewItem, so that callback must be set before the
 * user taps them. One row opens the store rating page through ActivityUtils. The share row sends a
 * fixed recommendation text through ShareAndroid.
 */
package com.evmeria.android.ilisten.hd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmeria.android.share.ShareAndroid;
import com.evmeria.android.utils.ActivityUtils;

public class HD_MoreAboutUsFragment extends Fragment implements View.OnClickListener{
	
	private View fragmentView;
	
	private HD_MoreActivity.OnClickAboutusWebViewItem callback;
	
	/**
	 * Tells the callback which page to open for the tapped row.
	 */
	public enum AboutUsWebViewType {
		ABOUTUS, NEWDEF, AGREEMENT, VERSION
	}

	public void setOnClickAboutusWebViewItem(HD_MoreActivity.OnClickAboutusWebViewItem callback) {
		this.callback = callback;
	}
	
	private View findViewById(int id) {
		return fragmentView.findViewById(id);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root's layout_ attributes are not applied.
		fragmentView= inflater.inflate(R.layout.hd_more_aboutus_fragment, null);
		init();
		return fragmentView;
	}
	
	private void init(){
		findViewById(R.id.more_aboutus_shareapp_rl).setOnClickListener(this);
		findViewById(R.id.more_aboutus_markapp_rl).setOnClickListener(this);
		findViewById(R.id.more_aboutus_aboutus_rl).setOnClickListener(this);
		findViewById(R.id.more_aboutus_newdef_rl).setOnClickListener(this);
		findViewById(R.id.more_aboutus_agreement_rl).setOnClickListener(this);
		findViewById(R.id.more_aboutus_version_rl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_aboutus_aboutus_rl:
			callback.onShowWebView(AboutUsWebViewType.ABOUTUS);
			break;
		case R.id.more_aboutus_shareapp_rl:
			share();
			break;
		case R.id.more_aboutus_markapp_rl: // 评价
			ActivityUtils.startMarketCommend(getActivity());
			break;
		case R.id.more_aboutus_newdef_rl:
			callback.onShowWebView(AboutUsWebViewType.NEWDEF);
			break;
		case R.id.more_aboutus_agreement_rl: // 用户协议
			callback.onShowWebView(AboutUsWebViewType.AGREEMENT);
			break;
		case R.id.more_aboutus_version_rl:
			callback.onShowWebView(AboutUsWebViewType.VERSION);
			break;
		default:
			break;
		}
	}
	
	private void share(){
		// The package names from this string-array resource are passed to ShareAndroid together
		// with the fixed message.
		String[] packages = getResources().getStringArray(R.array.share_packagenames);
		String shareMsg = "向您推荐#口袋故事#，孩子身边的故事大王，立即下载：http://www.storyapp.example/product_3003.html";
		ShareAndroid.shareTextByPackages(getActivity(), shareMsg, packages);
	}
}
