/*
 * Declares a single callback for starting playback of a music URL.
 */
package com.evmeria.android.ilisten.hd;

public interface IPlayMusicUrl {

	public void playMusicUrl();
	
}
