/*
 * Listener base with empty methods, so subclasses override only the events they need;
 * DownLoadCallback calls these on its looper thread with the arguments taken from each message.
 */
package com.evmeria.android.download;

public class IDownLoadCallback {

	public void onStart() {
	}

	public void onAdd(String mark, String resId, Boolean isOpanReadFlag) {
	}

	public void onLoading(String mark, String resId, long bytesRead,
			long totalSize, long speed) {
	}

	public void onMd5CheckSuccess(String mark, String resId, int dateType) {
	}

	public void onMd5CheckError(String mark, String resId, int dateType) {
	}

	public void onTTCHeaderAddErrorMessage(String mark, String resIdSrc) {
	}

	public void onTTCHeaderAddSuccessMessage(String mark, String resIdDst) {
	}

	public void onSuccess(String mark, String resId) {
	}

	public void onFailure(String mark, String resId, String err) {
	}

	public void onFinish(String mark, String resId) {
	}

	public void onStop() {
	}
	
	public void onWaitingToDowndingMessage(String mark,String resId){
		
	}
}
