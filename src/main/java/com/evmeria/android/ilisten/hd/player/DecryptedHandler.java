/*
 * Carries decryption results from a worker thread onto the thread owning this Handler's Looper and
 * hands them to one IDecryptedHandler. Each send method packs its arguments into an Object array
 * under a what code. handleMessage unpacks the array by that code and calls the matching on
 * method, which forwards to the callback only when one was given.
 */
package com.evmeria.android.ilisten.hd.player;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.account.security.DecryptedResult;

import java.io.File;

public class DecryptedHandler extends Handler {
	public static interface IDecryptedHandler {
		void onSuccessMessage(String playId, File decryptedFile, DecryptedResult decryptedResult);

		void onFailureDecryptedMessage(String playId, DecryptedResult decryptedResult);

		void onFailureENOSPCMessage(String playId, DecryptedResult decryptedResult);
	}

	/**
	 * These are the three what codes, and handleMessage ignores any other value.
	 */
	public static final int SUCCESS_MESSAGE = 1;
	public static final int FAILURE_DECRYPTED_MESSAGE = 2;
	public static final int FAILURE_ENOSPC_MESSAGE = 3;
	private IDecryptedHandler callback;

	public DecryptedHandler(IDecryptedHandler callback) {
		this.callback = callback;
	}

	public void sendSuccessMessage(String playId, File decryptedFile, DecryptedResult decryptedResult) {
		// The array order playId, file, result must match the indices read back in handleMessage.
		sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] { playId, decryptedFile, decryptedResult }));
	}

	public void sendFailureDecryptedMessage(String playId, DecryptedResult decryptedResult) {
		sendMessage(obtainMessage(FAILURE_DECRYPTED_MESSAGE, new Object[] { playId, decryptedResult }));
	}

	public void sendFailureENOSPCMessage(String playId, DecryptedResult decryptedResult) {
		sendMessage(obtainMessage(FAILURE_ENOSPC_MESSAGE, new Object[] { playId, decryptedResult }));
	}

	public void onSuccessMessage(String playId, File decryptedFile, DecryptedResult decryptedResult) {
		if (callback != null) {
			callback.onSuccessMessage(playId, decryptedFile, decryptedResult);
		}
	}

	public void onFailureDecryptedMessage(String playId, DecryptedResult decryptedResult) {
		if (callback != null) {
			callback.onFailureDecryptedMessage(playId, decryptedResult);
		}
	}

	public void onFailureENOSPCMessage(String playId, DecryptedResult decryptedResult) {
		if (callback != null) {
			callback.onFailureENOSPCMessage(playId, decryptedResult);
		}
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case SUCCESS_MESSAGE: {
			// The casts assume msg.obj was built by the matching send method; a message sent
			// elsewhere with this what and another payload throws ClassCastException here.
			Object[] resultData = (Object[]) msg.obj;
			onSuccessMessage((String) resultData[0], (File) resultData[1], (DecryptedResult) resultData[2]);
			break;
		}
		case FAILURE_DECRYPTED_MESSAGE: {
			Object[] resultData = (Object[]) msg.obj;
			onFailureDecryptedMessage((String) resultData[0], (DecryptedResult) resultData[1]);
			break;
		}
		case FAILURE_ENOSPC_MESSAGE: {
			Object[] resultData = (Object[]) msg.obj;
			onFailureENOSPCMessage((String) resultData[0], (DecryptedResult) resultData[1]);
			break;
		}
		}
	}

}
