package com.evmeria.android.bean;

/**
 * The last played item of a playlist and how far (ms) it was played.
 */
public class PlaylistMark {
	private String playId;
	private int duration;

	public PlaylistMark(String playId, int duration) {
		this.playId = playId;
		this.duration = duration;
	}

	public String getPlayId() {
		return playId;
	}

	public int getDuration() {
		return duration;
	}
}
