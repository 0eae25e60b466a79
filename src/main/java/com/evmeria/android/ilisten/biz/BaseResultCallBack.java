/*
 * Callbacks report a start, and a failure with a code and a message.
 */
package com.evmeria.android.ilisten.biz;

public interface BaseResultCallBack {
		/**
		 * 执行开始
		 */
		public void onStart();
		public void onError(int errorCode,String errors);
	
}
