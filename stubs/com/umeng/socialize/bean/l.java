package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's social entity (shrunk name l): the descriptor it was made for.
 */
public class l {
	public final String descriptor;

	public l(String descriptor) {
		this.descriptor = descriptor;
	}
}
