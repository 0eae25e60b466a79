/*
 * Single-method contract for code that is handed a Playlist to filter.
 */
package com.evmeria.android.ilisten.hd.player;

public interface PlaylistFilter {
	public void filter(Playlist plist);
}
