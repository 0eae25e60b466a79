/*
 * Hosts a side menu of seven items and a content frame that shows one fragment per item. A click
 * or the launch extra goes through setBgSelectAndReplace, which marks one item as selected and
 * swaps in its fragment with a slide animation. The about-us fragment gets a callback that slides
 * in a top overlay with a web page, and hideTopAllView slides the overlay out and empties it.
 * Touch dispatch hides the soft keyboard when a press lands outside the focused EditText.
 */
package com.evmeria.android.ilisten.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.evmeria.android.utils.ActivityUtils;

public class HD_MoreActivity extends BaseAcitivity implements View.OnClickListener {

	/**
	 * Extras key for the item constants 1 to 7 below. Any other value matches no case in
	 * setBgSelectAndReplace, so every item is just reset and the content frame stays as it was.
	 */
	public static final String EXTRAS_KEY_ITEM = "item";
	public static final int ITEM_feedback = 1;
	public static final int ITEM_setting = 2;
	public static final int ITEM_commonQuestion = 3;
	public static final int ITEM_aboutAs = 4;
	public static final int ITEM_BABY_SET = 5;
	public static final int ITEM_BABY_SET_OK = 6;
	public static final int ITEM_NEW_EVENT = 7;

	private View baby_set_ok;
	private View baby_set;
	private View new_event;
	private View feedbackView;
	private View settingView;
	private View commonQuestionView;
	private View aboutAsView;
	private View debug;
	/**
	 * Each replace helper and hideTopAllView overwrite this field with their own transaction, so
	 * it only ever holds the latest one.
	 */
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	private View topAllView;

	/**
	 * Must be called before replace() on the same transaction, because custom animations apply
	 * only to operations added after them.
	 */
	public void fragmentAnim(FragmentTransaction fragmentTransaction) {
		fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
	}

	/**
	 * If activity is null, the NullPointerException is caught and printed, so nothing starts.
	 */
	public static void startHD_MoreActivity(Activity activity, int item) {
		try {
			Bundle bundle = new Bundle();
			bundle.putInt(EXTRAS_KEY_ITEM, item);
			Intent intent = new Intent(activity, HD_MoreActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hd_more_layout);
		fragmentManager = getSupportFragmentManager();
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		((ScrollView) findViewById(R.id.hd_more_sl)).setVerticalScrollBarEnabled(false);
		baby_set_ok = findViewById(R.id.hd_more_baby_set_tv_ok);
		baby_set = findViewById(R.id.hd_more_baby_set_tv);
		new_event = findViewById(R.id.hd_more_new_event_tv);
		feedbackView = findViewById(R.id.hd_more_feedback_tv);
		settingView = findViewById(R.id.hd_more_setting_tv);
		commonQuestionView = findViewById(R.id.hd_more_commonquestion_tv);
		aboutAsView = findViewById(R.id.hd_more_aboutas_tv);
		debug = findViewById(R.id.debug);
		baby_set_ok.setOnClickListener(this);
		baby_set.setOnClickListener(this);
		new_event.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		settingView.setOnClickListener(this);
		commonQuestionView.setOnClickListener(this);
		aboutAsView.setOnClickListener(this);
		// Falls back to ITEM_aboutAs when there is no intent, no extras or no key. For example,
		// launching with item 2 opens the settings fragment with settingView selected.
		int intExtra = (getIntent() != null && getIntent().getExtras() != null) ? getIntent().getExtras().getInt(EXTRAS_KEY_ITEM, ITEM_aboutAs) : ITEM_aboutAs;
		setBgSelectAndReplace(intExtra);
		topAllView = findViewById(R.id.more_container_top_ll);
		findViewById(R.id.more_container_top_left_fl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideTopAllView();
			}
		});
		// Acts only if the overlay is already VISIBLE after inflation; otherwise it does nothing.
		hideTopAllView();
		ActivityUtils.openDebug(debug,this);
	}

	/**
	 * Every content helper uses the same container and the tag "pc_aboutas", so that tag always
	 * finds whichever fragment is current. Committing with state loss avoids an exception if this
	 * runs after the activity state is saved.
	 */
	private void replaceToBaby_set_ok() {
		transaction = fragmentManager.beginTransaction();
		fragmentAnim(transaction);
		HD_MoreSetBabyInfoFragment hd_more_setBabyInfoFragment = new HD_MoreSetBabyInfoFragment();
		transaction.replace(R.id.pc_hd_more_ctx_fl, hd_more_setBabyInfoFragment, "pc_aboutas");
		transaction.commitAllowingStateLoss();
	}

	private void replaceToBaby_set() {
		transaction = fragmentManager.beginTransaction();
		fragmentAnim(transaction);
		HD_MoreSetBabyInfoFragmentEdit hd_more_setBabyInfoFragment = new HD_MoreSetBabyInfoFragmentEdit();
		transaction.replace(R.id.pc_hd_more_ctx_fl, hd_more_setBabyInfoFragment, "pc_aboutas");
		transaction.commitAllowingStateLoss();
	}

	private void replaceToNewEvent() {
		transaction = fragmentManager.beginTransaction();
		fragmentAnim(transaction);
		HD_MoreNewEventFragment hd_newEventFragment = new HD_MoreNewEventFragment();
		transaction.replace(R.id.pc_hd_more_ctx_fl, hd_newEventFragment, "pc_aboutas");
		transaction.commitAllowingStateLoss();
	}

	private void replaceToFeedback() {
		transaction = fragmentManager.beginTransaction();
		fragmentAnim(transaction);
		HD_MoreGuestFeedbackFragment hd_more_guestfeedbackfragment = new HD_MoreGuestFeedbackFragment();
		transaction.replace(R.id.pc_hd_more_ctx_fl, hd_more_guestfeedbackfragment, "pc_aboutas");
		transaction.commitAllowingStateLoss();
	}
	private void replaceToSetting() {
		transaction = fragmentManager.beginTransaction();
		fragmentAnim(transaction);
		HD_MoreSettingFragment hdMoreSettingFragment = new HD_MoreSettingFragment();
		transaction.replace(R.id.pc_hd_more_ctx_fl, hdMoreSettingFragment, "pc_aboutas");
		transaction.commitAllowingStateLoss();
	}

	private void replaceToCommonQuestion() {
		transaction = fragmentManager.beginTransaction();
        // Unlike the other helpers, this one shows a remote page through the shared web fragment
        // factory instead of a dedicated fragment class.
        HD_WebFragment hd_more_commonquestionfragment = HD_WebFragment.getHD_WebFragment("常见问题解答", "https://help.example/phone/exp/list-105-hidden.html", true, "more", false);
		fragmentAnim(transaction);
		transaction.replace(R.id.pc_hd_more_ctx_fl, hd_more_commonquestionfragment, "pc_aboutas");
		transaction.commitAllowingStateLoss();
	}

	/**
	 * The callback is set before commit, so it is already in place when the fragment is attached.
	 */
	private void replaceToAboutAs() {
		transaction = fragmentManager.beginTransaction();
        HD_MoreAboutUsFragment hd_more_aboutasfragment = new HD_MoreAboutUsFragment();
        fragmentAnim(transaction);
		hd_more_aboutasfragment.setOnClickAboutusWebViewItem(new OnClickAboutusWebViewItem() {
			public void onShowWebView(HD_MoreAboutUsFragment.AboutUsWebViewType type) {
				// This uses its own transaction. The delayed run() below commits this one when it
				// fires, 260 ms later.
				final FragmentTransaction transaction = fragmentManager.beginTransaction();
				// The overlay becomes visible and starts its slide-in before the web fragment is
				// added.
				showTopAllView();
                switch (type) {
                case ABOUTUS:
                    HD_WebFragment hd_WebFragment = HD_WebFragment.getHD_WebFragment("关于我们", "file:///android_asset/about_us.html", false, "more",true);
					// Each of the four types fills the overlay's right frame with a different
					// bundled asset page under its own tag.
					transaction.replace(R.id.more_container_top_right_fl, hd_WebFragment, "pc_aboutus");
					break;
				case NEWDEF:
		            HD_WebFragment hd_WebFragment2 = HD_WebFragment.getHD_WebFragment("产品新特性", "file:///android_asset/new_feature.html", false, "more",true);
					transaction.replace(R.id.more_container_top_right_fl, hd_WebFragment2, "pc_newdef");
					break;
				case AGREEMENT:
		            HD_WebFragment hd_WebFragment3 = HD_WebFragment.getHD_WebFragment("网络服务协议", "file:///android_asset/appshare_agreement.html", false, "more",true);
					transaction.replace(R.id.more_container_top_right_fl, hd_WebFragment3, "pc_agreement");
					break;
				case VERSION:
		            HD_WebFragment hd_WebFragment4 = HD_WebFragment.getHD_WebFragment("版权说明", "file:///android_asset/copyright.html", false, "more",true);
					transaction.replace(R.id.more_container_top_right_fl, hd_WebFragment4, "pc_version");
					break;
                }
				// commit after the slide-in animation has started
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						transaction.commitAllowingStateLoss();
					}
				},260);
			}
		});
		// Here the field transaction is used; the local final transaction inside the callback
		// shadows it and is committed separately.
		transaction.replace(R.id.pc_hd_more_ctx_fl, hd_more_aboutasfragment, "pc_aboutas");
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Resets every item, then marks the chosen one selected and not clickable, so clicking the
	 * current item again does nothing. Only ITEM_BABY_SET shows baby_set and hides baby_set_ok;
	 * every other item does the reverse. For example, position 6 selects baby_set_ok and loads
	 * HD_MoreSetBabyInfoFragment, and position 5 loads HD_MoreSetBabyInfoFragmentEdit.
	 */
	public void setBgSelectAndReplace(int position) {
		resetViewState();
		switch (position) {
		case ITEM_feedback:
			feedbackView.setSelected(true);
			feedbackView.setClickable(false);
			replaceToFeedback();
			baby_set_ok.setVisibility(View.VISIBLE);
			baby_set.setVisibility(View.GONE);
			break;
		case ITEM_setting:
			settingView.setSelected(true);
			settingView.setClickable(false);
			replaceToSetting();
			baby_set_ok.setVisibility(View.VISIBLE);
			baby_set.setVisibility(View.GONE);
			break;
		case ITEM_commonQuestion:
			commonQuestionView.setSelected(true);
			commonQuestionView.setClickable(false);
			replaceToCommonQuestion();
			baby_set_ok.setVisibility(View.VISIBLE);
			baby_set.setVisibility(View.GONE);
			break;
		case ITEM_aboutAs:
			aboutAsView.setSelected(true);
			aboutAsView.setClickable(false);
			replaceToAboutAs();
			baby_set_ok.setVisibility(View.VISIBLE);
			baby_set.setVisibility(View.GONE);
			break;
		case ITEM_BABY_SET:
			baby_set.setSelected(true);
			baby_set.setClickable(false);
			replaceToBaby_set();
			baby_set_ok.setVisibility(View.GONE);
			baby_set.setVisibility(View.VISIBLE);
			break;
		case ITEM_BABY_SET_OK:
			baby_set_ok.setSelected(true);
			baby_set_ok.setClickable(false);
			replaceToBaby_set_ok();
			baby_set_ok.setVisibility(View.VISIBLE);
			baby_set.setVisibility(View.GONE);
			break;
		case ITEM_NEW_EVENT:
			new_event.setSelected(true);
			new_event.setClickable(false);
			replaceToNewEvent();
			baby_set_ok.setVisibility(View.VISIBLE);
			baby_set.setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * Clears the selected state and restores clickability on all seven items, so only one item is
	 * ever disabled at a time.
	 */
	private void resetViewState() {
		baby_set_ok.setSelected(false);
		baby_set.setSelected(false);
		new_event.setSelected(false);
		feedbackView.setSelected(false);
		settingView.setSelected(false);
		commonQuestionView.setSelected(false);
		aboutAsView.setSelected(false);
		baby_set_ok.setClickable(true);
		baby_set.setClickable(true);
		new_event.setClickable(true);
		feedbackView.setClickable(true);
		settingView.setClickable(true);
		commonQuestionView.setClickable(true);
		aboutAsView.setClickable(true);
	}
	/**
	 * Loaded lazily on first use and then reused for later calls.
	 */
	private Animation animRightIn;
	private Animation animRightOut;

	/**
	 * Has no visibility check, so calling it while the overlay is shown restarts the slide-in.
	 */
	private void showTopAllView() {
		if (animRightIn == null) {
			animRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		}
		topAllView.startAnimation(animRightIn);
		topAllView.setVisibility(View.VISIBLE);
	}

	/**
	 * Skipped when the overlay is already gone, so the onCreate call and repeated taps do no work.
	 * After the slide-out, an empty Fragment replaces the web page so it does not stay loaded.
	 * This transaction has no custom animation.
	 */
	private void hideTopAllView() {
		if (topAllView.getVisibility() == View.VISIBLE) {
			if (animRightOut == null) {
				animRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
			}
			topAllView.startAnimation(animRightOut);
			topAllView.setVisibility(View.GONE);
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.more_container_top_right_fl, new Fragment());
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Lets HD_MoreAboutUsFragment ask the activity to open one of the overlay pages.
	 */
	public interface OnClickAboutusWebViewItem {
		public void onShowWebView(HD_MoreAboutUsFragment.AboutUsWebViewType type);
	}

	/**
	 * overridePendingTransition must follow finish() directly; 0 gives the screen underneath no
	 * enter animation while this one slides out right.
	 */
	private void back() {
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		// Maps each menu view id to its item constant; the back button and the overlay's left area
		// have their own listeners.
		switch (v.getId()) {
		case R.id.hd_more_baby_set_tv_ok:
			setBgSelectAndReplace(ITEM_BABY_SET_OK);
			break;
		case R.id.hd_more_baby_set_tv:
			setBgSelectAndReplace(ITEM_BABY_SET);
			break;
		case R.id.hd_more_new_event_tv:
			setBgSelectAndReplace(ITEM_NEW_EVENT);
			break;
		case R.id.hd_more_feedback_tv:
			setBgSelectAndReplace(ITEM_feedback);
			break;
		case R.id.hd_more_setting_tv:
			setBgSelectAndReplace(ITEM_setting);
			break;
		case R.id.hd_more_commonquestion_tv:
			setBgSelectAndReplace(ITEM_commonQuestion);
			break;
		case R.id.hd_more_aboutas_tv:
			setBgSelectAndReplace(ITEM_aboutAs);
			break;
		}
	}


	// hides the soft keyboard when touching outside the focused EditText
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN the keyboard is hidden first, then the event goes through the normal
		// dispatch. Other actions go straight to the window, falling back to onTouchEvent when
		// nothing handled them. That is the usual Activity dispatch without the onUserInteraction
		// call it makes on a press.
		boolean ret = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// v is non-null here, because isShouldHideInput returns false for null.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			ret = super.dispatchTouchEvent(ev);
		} else {
			ret = getWindow().superDispatchTouchEvent(ev)?true:onTouchEvent(ev);
		}
		return ret;
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch is outside its
	 * on-window bounds. The comparisons are strict, so a touch exactly on an edge counts as
	 * outside. For example, with an EditText at (100, 200) sized 300x50, a touch at (250, 220)
	 * returns false, while (100, 220) returns true.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}


}
