/*
 * Checked exception that carries only a detail message, a subtype of HomeException.
 */
package com.evmeria.android.http;

/**
 * 文件存在
 */
public class FileExitException extends HomeException{

	private static final long serialVersionUID = 1L;

	public FileExitException(String detailMessage) {
		super(detailMessage);
	}
}
