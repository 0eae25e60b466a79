/*
 * Checked exception thrown when a file's header does not mark it as a TTS-encrypted audio file.
 */
package com.evmeria.android.account.security;

/**
 * 用于标记文件不是一个已采用TTS技术的加密音频文件
 */
public class InvalidAudioHeaderException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidAudioHeaderException(String message) {
		super(message);
	}
}
