/*
 * Checked base exception offering constructors with and without a message.
 */
package com.evmeria.android.http;

/**
 *自定义的异常
 */
public class HomeException extends Exception{
	private static final long serialVersionUID = 1L;
	public HomeException(){
		
	}
	public HomeException(String message) {
		super(message);
	}
}
