/*
 * Decrypts one audio item off the calling thread and reports the outcome through a
 * DecryptedHandler. run builds a DecryptedResult from the URL and security tag, blocks on
 * setDecryptedFileOnThread, then turns its state into one handler message.
 */
package com.evmeria.android.ilisten.hd.player;

import com.evmeria.android.account.security.DecryptedResult;
import com.evmeria.android.common.util.LogUtils;

public class DecryptedThread extends Thread {

	public final String playUrl;

	public final String playId;

	public final DecryptedHandler handler;

	public final String audioSecurityTag;

	public final boolean isFree;

	public DecryptedThread(String playUrl, String playId, String audioSecurityTag, boolean isFree, DecryptedHandler handler) {
		this.playUrl = playUrl;
		this.playId = playId;
		this.audioSecurityTag = audioSecurityTag;
		this.isFree = isFree;
		this.handler = handler;
	}

	@Override
	public void run() {
		DecryptedResult decryptedResult = new DecryptedResult(playUrl, audioSecurityTag);
		decryptedResult.setDecryptedFileOnThread();
		// States 1 to 3 all count as success and pass the decrypted file. State 4 is reported
		// apart as a full-storage failure. Every other state is a general failure, and both
		// failure paths are also written to the saved log.
		switch (decryptedResult.state) {
		case 1:{
			handler.sendSuccessMessage(playId, decryptedResult.decryptedFile, decryptedResult);
			break;
		}
		case 2:{
			handler.sendSuccessMessage(playId, decryptedResult.decryptedFile, decryptedResult);
			break;
		}
		case 3:{
			handler.sendSuccessMessage(playId, decryptedResult.decryptedFile, decryptedResult);
			break;
		}
		case 4:{
			// 存储空间不足
			handler.sendFailureENOSPCMessage(playId, decryptedResult);
			LogUtils.saveLog("\nDecryptedThread: playId: " + playId + "," + decryptedResult);
			break;
		}
		default:{
			// 其它
			handler.sendFailureDecryptedMessage(playId, decryptedResult);
			LogUtils.saveLog("\nDecryptedThread: playId: " + playId + "," + decryptedResult);
			break;
		}
		}
	}

}
