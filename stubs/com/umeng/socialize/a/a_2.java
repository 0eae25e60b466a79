package com.umeng.socialize.a;

/**
 * Stand-in for the Umeng social SDK's exception (shrunk name a_2, SocializeException).
 */
public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
