/*
 * Relays download events from whatever thread reports them to a list of IDownLoadCallback
 * listeners on this handler's looper thread. Producers call the send methods, which box the
 * arguments into an Object array and queue a message tagged with one of the codes. handleMessage
 * unpacks that array by position, casts each slot back and calls the matching on method. That
 * method forwards the event to every registered listener in the order they were added. A success
 * event also raises the downloaded-list update event before the listeners hear of it.
 */
package com.evmeria.android.download;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.event.EventTypes;

import java.util.ArrayList;

public class DownLoadCallback extends Handler {

	/**
	 * Message codes for what. Each send method and its case in handleMessage must agree on the
	 * code and on the Object array layout, and protected access lets subclasses use them too.
	 */
	protected static final int START_MESSAGE = 0;
	protected static final int ADD_MESSAGE = 1;
	protected static final int PROGRESS_MESSAGE = 2;
	protected static final int SUCCESS_MESSAGE = 3;
	protected static final int FAILURE_MESSAGE = 4;
	protected static final int FINISH_MESSAGE = 5;
	protected static final int STOP_MESSAGE = 6;
	protected static final int MD5CHECK_SUCCESS_MESSAGE = 7;
	protected static final int MD5CHECK_ERROR_MESSAGE = 8;
	protected static final int TTCHEADER_ADD_SUCCESS_MESSAGE = 9;
	protected static final int TTCHEADER_ADD_ERROR_MESSAGE = 10;
	protected static final int WAITING_TO_DOWNDING_MESSAGE = 11;

	/** Download callback list */
	private ArrayList<IDownLoadCallback> downLoadCallbacks = new ArrayList<IDownLoadCallback>();

	/**
	 * The no-argument Handler super constructor binds this instance to the looper of the thread
	 * that creates it, so that thread must have a looper and every listener call runs on it.
	 */
	public DownLoadCallback() {
	}

	/**
	 * Returns false without change for null or for a listener already present by equals, so no
	 * listener hears an event twice; otherwise returns true once the listener is appended.
	 */
	public boolean addDownLoadCallback(IDownLoadCallback downLoadCallback) {
		if (downLoadCallback == null || downLoadCallbacks == null
				|| downLoadCallbacks.contains(downLoadCallback))
			return false;
		return downLoadCallbacks.add(downLoadCallback);

	}

	/**
	 * Returns true only if the listener was present and is now gone.
	 */
	public boolean removeDownLoadCallback(IDownLoadCallback downLoadCallback) {
		if (downLoadCallback == null || downLoadCallbacks == null)
			return false;
		return downLoadCallbacks.remove(downLoadCallback);

	}

	/**
	 * Each on method walks the list with a for-each loop, so a listener that adds or removes
	 * listeners inside a callback makes the ArrayList iterator throw
	 * ConcurrentModificationException.
	 */
	public void onStart() {
		for (IDownLoadCallback downLoadCallback : downLoadCallbacks) {
			downLoadCallback.onStart();
		}
	}

	public void onAdd(String mark, String resId, Boolean isOpanReadFlag) {
		for (IDownLoadCallback downLoadCallback : downLoadCallbacks) {
			downLoadCallback.onAdd(mark, resId, isOpanReadFlag);
		}
	}

	public void onLoading(String mark, String resId, long bytesRead,
			long totalSize, long speed) {
		for (IDownLoadCallback downLoadCallback : downLoadCallbacks) {
			downLoadCallback.onLoading(mark, resId, bytesRead, totalSize, speed);
		}
	}

	public void onMd5CheckSuccess(String mark, String resId, int dataType) {
		for (IDownLoadCallback downLoadCallback : downLoadCallbacks) {
			downLoadCallback.onMd5CheckSuccess(mark, resId, dataType);
		}
	}

	public void onMd5CheckError(String mark, String resId, int dataType) {
		for (IDownLoadCallback downLoadCallback : downLoadCallbacks) {
			downLoadCallback.onMd5CheckError(mark, resId, dataType);
		}
	}

	public void onTTCHeaderAddErrorMessage(String mark, String resId) {
		for (IDownLoadCallback downLoadCallback : downLoadCallbacks) {
			downLoadCallback.onTTCHeaderAddErrorMessage(mark, resId);
		}
	}

	public void onTTCHeaderAddSuccessMessage(String mark, String resId) {
		for (IDownLoadCallback downLoadCallback : downLoadCallbacks) {
			downLoadCallback.onTTCHeaderAddSuccessMessage(mark, resId);
		}
	}

	public void onSuccess(String mark, String resId) {
		// Runs before the listeners and takes the mark, so the downloaded-list update fires even
		// when no listener is registered.
		EventTypes.updateEvent_UPDATE_DOWNLOADED_LIST(mark);

		for (IDownLoadCallback downLoadCallback : downLoadCallbacks) {
			downLoadCallback.onSuccess(mark, resId);
		}
	}

	public void onFailure(String mark, String resId, String err) {
		for (IDownLoadCallback downLoadCallback : downLoadCallbacks) {
			downLoadCallback.onFailure(mark, resId, err);
		}
	}

	public void onFinish(String mark, String resId) {
		for (IDownLoadCallback downLoadCallback : downLoadCallbacks) {
			downLoadCallback.onFinish(mark, resId);
		}
	}

	public void onStop() {
		for (IDownLoadCallback downLoadCallback : downLoadCallbacks) {
			downLoadCallback.onStop();
		}
	}

	public void onWaitingToDowndingMessage(String mark, String resId) {
		for (IDownLoadCallback downLoadCallback : downLoadCallbacks) {
			downLoadCallback.onWaitingToDowndingMessage(mark, resId);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes that match no case are ignored.
		switch (msg.what) {
		case START_MESSAGE:
			onStart();
			break;
		case ADD_MESSAGE:
			// Slot order mirrors sendAddMessage: mark, resId, then the flag, which may be null
			// since it travels as a Boolean.
			Object[] responseAddData = ((Object[]) msg.obj);
			onAdd((String) responseAddData[0], (String) responseAddData[1],
					(Boolean) responseAddData[2]);
			break;
		case PROGRESS_MESSAGE:
			Object[] responseProgressData = ((Object[]) msg.obj);
			// sendLoadMessage autoboxes bytesRead, totalSize and speed to Long, so slots 2 to 4
			// must hold Long values or the casts throw ClassCastException. For example,
			// {"m","r",512L,2048L,100L} becomes onLoading("m","r",512,2048,100).
			onLoading((String) responseProgressData[0],
					(String) responseProgressData[1],
					((Long) responseProgressData[2]).longValue(),
					((Long) responseProgressData[3]).longValue(),
					((Long) responseProgressData[4]).longValue());
			break;
		case SUCCESS_MESSAGE:
			Object[] responseSuccessData = (Object[]) msg.obj;
			onSuccess((String) responseSuccessData[0],
					(String) responseSuccessData[1]);
			break;
		case FAILURE_MESSAGE:
			Object[] responseFailureData = (Object[]) msg.obj;
			onFailure((String) responseFailureData[0],
					(String) responseFailureData[1],
					(String) responseFailureData[2]);
			break;
		case FINISH_MESSAGE:
			Object[] responseFinishData = (Object[]) msg.obj;
			onFinish((String) responseFinishData[0],
					(String) responseFinishData[1]);
			break;
		case STOP_MESSAGE:
			onStop();
			break;
		case MD5CHECK_SUCCESS_MESSAGE:
			// The int dataType was autoboxed to Integer by the send method and is unboxed here for
			// the int parameter.
			Object[] responseMd5CheckSuccessData = (Object[]) msg.obj;
			onMd5CheckSuccess((String) responseMd5CheckSuccessData[0],
					(String) responseMd5CheckSuccessData[1],
					(Integer) responseMd5CheckSuccessData[2]);
			break;
		case MD5CHECK_ERROR_MESSAGE:
			Object[] responseMd5CheckErrorData = (Object[]) msg.obj;
			onMd5CheckError((String) responseMd5CheckErrorData[0],
					(String) responseMd5CheckErrorData[1],
					(Integer) responseMd5CheckErrorData[2]);
			break;
		case TTCHEADER_ADD_SUCCESS_MESSAGE:
			Object[] responseTTCHeaderAddSuccessData = (Object[]) msg.obj;
			onTTCHeaderAddSuccessMessage(
					(String) responseTTCHeaderAddSuccessData[0],
					(String) responseTTCHeaderAddSuccessData[1]);
			break;
		case TTCHEADER_ADD_ERROR_MESSAGE:
			Object[] responseTTCHeaderAddErrorData = (Object[]) msg.obj;
			onTTCHeaderAddErrorMessage(
					(String) responseTTCHeaderAddErrorData[0],
					(String) responseTTCHeaderAddErrorData[1]);
			break;
		case WAITING_TO_DOWNDING_MESSAGE:
			Object[] WaitingToDowndingData = (Object[]) msg.obj;
			onWaitingToDowndingMessage((String) WaitingToDowndingData[0],
					(String) WaitingToDowndingData[1]);
		}
	}

	public void sendWaitingToDowndingMessage(String mark, String resId) {
		// Public like the TTC header senders, unlike the protected send methods, so outside code
		// can post this event directly.
		sendMessage(obtainMessage(WAITING_TO_DOWNDING_MESSAGE, new Object[] {
				mark, resId }));
	}

	protected void sendSuccessMessage(String mark, String resId) {
		sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] { mark, resId }));
	}

	protected void sendMd5CheckSuccessMessage(String mark, String resId,
			int dataType) {
		sendMessage(obtainMessage(MD5CHECK_SUCCESS_MESSAGE, new Object[] {
				mark, resId, dataType }));
	}

	protected void sendMd5CheckErrorMessage(String mark, String resId,
			int dataType) {
		sendMessage(obtainMessage(MD5CHECK_ERROR_MESSAGE, new Object[] { mark,
				resId, dataType }));
	}

	protected void sendLoadMessage(String mark, String resId, long bytesRead,
			long totalSize, long speed) {
		sendMessage(obtainMessage(PROGRESS_MESSAGE, new Object[] { mark, resId,
				bytesRead, totalSize, speed }));
	}

	protected void sendAddMessage(String mark, String resId,
			Boolean isOpanReadFlag) {
		sendMessage(obtainMessage(ADD_MESSAGE, new Object[] { mark, resId,
				isOpanReadFlag }));
	}

	protected void sendFailureMessage(String mark, String resId, String err) {
		sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { mark, resId,
				err }));
	}

	protected void sendStartMessage() {
		// Start and stop carry no payload, so their cases never read msg.obj.
		sendMessage(obtainMessage(START_MESSAGE, null));
	}

	protected void sendStopMessage() {
		sendMessage(obtainMessage(STOP_MESSAGE, null));
	}

	protected void sendFinishMessage(String mark, String resId) {
		sendMessage(obtainMessage(FINISH_MESSAGE, new Object[] { mark, resId }));
	}

	public void sendTTCHeaderAddErrorMessage(String mark, String resIdSrc) {
		sendMessage(obtainMessage(TTCHEADER_ADD_ERROR_MESSAGE, new Object[] {
				mark, resIdSrc }));
	}

	public void sendTTCHeaderAddSuccessMessage(String mark, String resIdDst) {
		sendMessage(obtainMessage(TTCHEADER_ADD_SUCCESS_MESSAGE, new Object[] {
				mark, resIdDst }));
	}
}
