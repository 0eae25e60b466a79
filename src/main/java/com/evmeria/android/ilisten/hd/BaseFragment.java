/*
 * Gives fragments the same command-receiver pairing as the base activity, registering on resume
 * and unregistering on pause. It also offers two loading-dialog styles, a ProgressDialog tied to a
 * caller-supplied activity and a custom LoadingDialog tied to the host activity. During enter and
 * exit animations it renders the fragment's view on a hardware layer.
 */
package com.evmeria.android.ilisten.hd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.hd.dialog.LoadingDialog;

public class BaseFragment extends Fragment {
	/** 数据请求延迟时间 */
	public final static int dataDelayTime = 100;
	protected BroadcastReceiver commandReceiver;
	/**
	 * Subclasses must assign this before calling findViewById, or the lookup throws a
	 * NullPointerException.
	 */
	public View fragmentView;
	public View findViewById(int id) {
		return fragmentView.findViewById(id);
	}

	@Override
	public void onResume() {
		// Subclasses set commandReceiver before this runs; the matching unregister happens in
		// onPause.
		if (commandReceiver != null) {
			MyApplication.getInstances().registerLocalReceiver(commandReceiver, getCommandIntentFilter());
		}
        super.onResume();
	}

	@Override
	public void onPause() {
		if (commandReceiver != null) MyApplication.getInstances().unregisterLocalReceiver(commandReceiver);
		super.onPause();
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// When the support library supplies no animation but a resource id was given, the
			// resource is loaded directly so the layer handling below still applies.
			if (anim == null && nextAnim != 0) {
				anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
			}
			if (anim != null) {
				// The view must exist here; it is drawn on a hardware layer for the animation's
				// duration and returned to no layer when the animation ends.
				final View view = getView();
				view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						view.setLayerType(View.LAYER_TYPE_NONE, null);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
			}
		}
		return anim;
	}

	private IntentFilter commandFilter = null;
	private IntentFilter getCommandIntentFilter() {
		// Built once and cached; a failing addAction is swallowed, leaving the filter without that
		// action.
		if (commandFilter == null) {
			commandFilter = new IntentFilter();
			try {
				commandFilter.addAction("com.evmeria.android.ilisten.media.action.listening.COMMAND");
			}
			catch (IllegalStateException ex) {
			}
		}
		return commandFilter;
	}

	public ProgressDialog progressDialog=null;
	public boolean isLoadingDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 等待框
	 */
	public void loadingDialog(Activity activity,String text) {
		if (progressDialog==null) {
			// With no dialog yet and no activity there is nothing to build on, so the call does
			// nothing.
			if (activity == null) return;
			progressDialog=new ProgressDialog(activity);
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(text);
		// An existing dialog still gets its message updated when activity is null, but it is only
		// shown when an activity is passed.
		if(null != activity){
			try {
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 关闭等待框
	 */
	public void closeloading() {
		if (progressDialog!=null) {
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}

	//加载对话框
	private LoadingDialog mLoadingDialogView;
	/**
	 * 等待框
	 */
	public void mLoadingDialog() {
		// The dialog is bound to whichever activity hosts the fragment on first use and reused
		// afterwards.
		if (mLoadingDialogView == null) {
			mLoadingDialogView = LoadingDialog.createDialog(getActivity());
		}
		mLoadingDialogView.show();
	}
	//关闭对话框
	public void mCloseDialog() {
		if (mLoadingDialogView != null && mLoadingDialogView.isShowing())
			mLoadingDialogView.dismiss();
	}
}
