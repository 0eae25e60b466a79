package com.evmeria.android.bean;

/**
 * Lyric text of one play id.
 */
public class Lyric {
	private final String id;
	private final String content;

	public Lyric(String id, String content) {
		this.id = id;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	/** The content when it belongs to that play id, else null. */
	public String getContent(String playId) {
		return id != null && id.equals(playId) ? content : null;
	}
}
