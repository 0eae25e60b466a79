/*
 * Watches one path and forwards file-creation and file-deletion events, with the event's path, to
 * an optional callback. All other event kinds are ignored. Events arrive only after the caller
 * starts watching.
 */
package com.evmeria.android.ilisten.receiver;

import android.os.FileObserver;

public class SDCardListener extends FileObserver {
	public SDCardListener(String path, CallBack call) {
		super(path);
		this.callBack = call;
	}

	// FileObserver.CREATE文件被创建
	// FileObserver.DELETE文件被删除；

	private CallBack callBack;

	@Override
	public void onEvent(int event, String path) {
		// The event is matched exactly, so a value carrying extra flag bits matches neither case.
		switch (event) {
		case FileObserver.CREATE:
			if (callBack != null) {
				callBack.onCreate(path);
			}
			break;
		case FileObserver.DELETE:
			if (callBack != null) {
				callBack.onDel(path);
			}
			break;
		}

	}

	/**
	 * Callbacks run on the observer's own thread, not on the main thread.
	 */
	public interface CallBack {
		public void onCreate(String path);

		public void onDel(String path);
	}

}
