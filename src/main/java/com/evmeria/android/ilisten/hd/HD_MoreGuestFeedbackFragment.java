/*
 * Shows a chat-style feedback screen backed by a local DAO. The first page of stored feedback
 * fills an XListView that is scrolled to its last row. A background thread polls
 * `feedbackManager.getMsg()` every 40 seconds, stores each result, and signals the handler to
 * reload page 1 when any insert succeeds. Sending a message stores it locally and appends it
 * through the handler before the network send. A pull-down prepends older pages. Every list change
 * reaches the adapter only through the handler, which also hides the loading view.
 */
package com.evmeria.android.ilisten.hd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evmeria.android.common.view.xlistview.XListView;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.event.EventArgs;
import com.evmeria.android.event.EventService;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.guestfeedback.GuestFeedbackManager;
import com.evmeria.android.guestfeedback.adapter.GuestFeedbackAdapter;
import com.evmeria.android.guestfeedback.db.dao.GuestFeedbackDao;
import com.evmeria.android.guestfeedback.model.GuestFeedack;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.utils.DateTimeUtil;
import com.evmeria.android.utils.NetwotkStatus;

import java.util.Collections;
import java.util.List;

public class HD_MoreGuestFeedbackFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
	private View fragmentView;
	private XListView listView;
	private Button input;
	private EditText contentEdt;
	/**
	 * One-based page index: each pull-down increments it, and a poll refresh resets it to 1.
	 */
	private int pageCode = 1;
	private int pageSize = 5;
	private List<GuestFeedack> guestFeedackList;
	private GuestFeedbackAdapter adapter;
	private GuestFeedbackDao guestFeedbackDao;
	private View progressView;
	/**
	 * Both fields are volatile so the poll thread sees writes made on the main thread. The loop
	 * stops once `run` is false or `pollThread` no longer refers to that thread.
	 */
	private volatile boolean run;
	private volatile Thread pollThread;
	/**
	 * Delay between polls: 40 000 ms.
	 */
	private static final int REPLY_TIME = 40 * 1000;
	/**
	 * Counts messages sent from this screen. It is passed to every page query and subtracted when
	 * restoring scroll after a pull-down.
	 */
	private int newMessageCount = 0;

	GuestFeedbackManager feedbackManager = new GuestFeedbackManager();

	private View findViewById(int id) {
		return fragmentView.findViewById(id);
	}

	/**
	 * Shows the progress view for at most 2 seconds. Any handler message also hides it sooner.
	 */
	public void loadingDialog() {
		progressView.setVisibility(View.VISIBLE);
	    handler.postDelayed(new Runnable() { 
	 		public void run() {
	 			closeloading();
	 		}
	    }, 2000);
		
	}

	protected void closeloading() {
		progressView.setVisibility(View.GONE);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.hd_more_account_guestbook_fragment, null);
		progressView = findViewById(R.id.loading_rl);
		contentEdt = (EditText) findViewById(R.id.et);
		input = (Button) findViewById(R.id.send);
		input.setOnClickListener(this);
		guestFeedbackDao = new GuestFeedbackDao(MyApplication.getInstances());
		// The first page is read synchronously so the adapter starts with data.
		guestFeedackList = feedbackManager.getGuestFeedacByPage(guestFeedbackDao, pageCode, pageSize, newMessageCount);
		listView = (XListView) findViewById(R.id.pc_hd_feedback_lv);
		listView.setPullLoadEnable(false);
		listView.setIsPulldownLoadmore(true);
		listView.setXListViewListener(this);
		adapter = new GuestFeedbackAdapter(MyApplication.getInstances(), guestFeedackList);
		listView.setAdapter(adapter);
		// Selects the last row, where the newest entry sits; an empty list selects 0.
		listView.setSelection(guestFeedackList.size() == 0 ? 0 : guestFeedackList.size() - 1);
		if (MyApplication.getInstances().netWorkStatus == NetwotkStatus.UNCONN) {
			Toast.makeText(MyApplication.getInstances(), "暂无网络，请检查网络连接!", Toast.LENGTH_LONG).show();
		} else {
			loadingDialog();
		}

		// Polling starts whether or not a network is present.
		run = true;
		pollThread = new Thread() {
			public void run() {
				// The identity check retires this thread after `onDestroyView` clears
				// `pollThread`. The condition is only rechecked after a sleep, so a thread can
				// outlive the view by up to 40 seconds.
				while (run && pollThread == this) {
					List<GuestFeedack> list = feedbackManager.getMsg();
					if (list != null) {
						// Sorts with the natural ordering of GuestFeedack so entries are inserted
						// in that order.
						Collections.sort(list);
						boolean hasNew = false;
						for (GuestFeedack guestFeedack : list) {
							if (guestFeedack != null && guestFeedbackDao != null) {
								// Only a true result from insert counts as new, so a poll that
								// adds nothing causes no UI reload.
								if (guestFeedbackDao.insert(guestFeedack)) {
									hasNew = true;
								}
							}
						}
						if (hasNew) {// 如果有新消息再将信息更新到界面
							Message ms = handler.obtainMessage(WHAT_UPDATE_UI);
							handler.sendMessage(ms);
						}
					}

					try {
						// An interrupt only logs; the loop goes on and rechecks its condition.
						sleep(REPLY_TIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		pollThread.start();
		return fragmentView;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		run = false;
		pollThread = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		run = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.send:
				if (MyApplication.getInstances().netWorkStatus == NetwotkStatus.UNCONN) {
					Toast.makeText(MyApplication.getInstances(), "暂无网络，请检查网络连接!", Toast.LENGTH_LONG).show();
				} else if (TextUtils.isEmpty(contentEdt.getText().toString().trim())) {
					Toast.makeText(MyApplication.getInstances(), "请输入反馈信息！", Toast.LENGTH_LONG).show();
					contentEdt.setText("");
				} else {
					final String msg = contentEdt.getText().toString().trim();
					contentEdt.setText("");
					// Runs off the UI thread: inserts the message with id 0 and the current time,
					// has the handler append it, then sends it through the manager.
					new Thread() {
						public void run() {
							GuestFeedack guestFeedack = new GuestFeedack(0, msg);
							guestFeedack.setData(DateTimeUtil.getNowStr());
							guestFeedbackDao.insert(guestFeedack);
							Message ms = handler.obtainMessage(WHAT_UPDATE_ME, guestFeedack);
							handler.sendMessage(ms);
							feedbackManager.sengFeekbackMsg(msg);
						}
					}.start();
					// 隐藏键盘
					if (contentEdt.requestFocus()) {
						View view = contentEdt.findFocus();
						InputMethodManager imm = (InputMethodManager) MyApplication.getInstances().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Runs on the handler's thread via `onRefresh`. It advances to the next page and inserts those
	 * older rows at index 0, ahead of the rows already shown.
	 */
	private void onLoad() {
		pageCode++;
		List<GuestFeedack> listTem = feedbackManager.getGuestFeedacByPage(guestFeedbackDao, pageCode, pageSize, newMessageCount);
		guestFeedackList.addAll(0, listTem);
		Message ms = handler.obtainMessage(WHAT_UPDATE_MORE);
		handler.sendMessage(ms);
		listView.stopRefresh();
	}

	/**
	 * Message codes handled below: poll update, own message sent, older page loaded.
	 */
	public final int WHAT_UPDATE_UI = 1;
	public final int WHAT_UPDATE_ME = 2;
	public final int WHAT_UPDATE_MORE = 3;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case WHAT_UPDATE_UI:
					// A poll update rebuilds the list from page 1. Older pages loaded earlier are
					// dropped, the new-feedback count is cleared, and an event is broadcast.
					pageCode = 1;
					guestFeedackList = feedbackManager.getGuestFeedacByPage(guestFeedbackDao, pageCode, pageSize, newMessageCount);
					// 修改界面
					adapter.updateView(guestFeedackList);
					adapter.notifyDataSetChanged();
					feedbackManager.setFeedbackTime();
					listView.setSelection(guestFeedackList.size() == 0 ? 0 : guestFeedackList.size() - 1);
					Constant.newFeedbackCount = 0;
					EventArgs eventArgs = new EventArgs(EventTypes.UPDATE_TIPS_NEWFEEDBACK);
					EventService.getInstance().onUpdateEvent(eventArgs);
					break;
				case WHAT_UPDATE_ME:
					newMessageCount++;
					guestFeedackList.add((GuestFeedack) msg.obj);
					// 修改界面
					adapter.updateView(guestFeedackList);
					adapter.notifyDataSetChanged();
					listView.setSelection(guestFeedackList.size() == 0 ? 0 : guestFeedackList.size() - 1);
					break;
				case WHAT_UPDATE_MORE:

					// 修改界面
					adapter.updateView(guestFeedackList);
					adapter.notifyDataSetChanged();
					// Keeps the previously top row in view. Example with no sent messages: page 2
					// of size 5 gives a 10-row list and selection 10 − 5 − 0 = 5, the first row
					// that was shown before the load.
					listView.setSelection(guestFeedackList.size() - (pageCode - 1) * pageSize - newMessageCount);
					break;

			}
			// Every message closes the loading view, whichever case ran.
			closeloading();
		}

	};

	@Override
	public void onRefresh() {
		// The older page loads 2 seconds after the pull-down.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {

	}
}
