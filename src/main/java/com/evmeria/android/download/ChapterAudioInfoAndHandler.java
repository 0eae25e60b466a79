/*
 * Pairs one chapter story with its download handler and a selection flag that starts false; the
 * name and size labels are read from the wrapped chapter.
 */
package com.evmeria.android.download;

import com.evmeria.android.http.AudioFileHttpResponseHandler;

/**
 * 章节数据与其下载处理器的组合
 */
public class ChapterAudioInfoAndHandler {
	/**
	 * Final and used by both label getters and by equals without a null check, so it must not be
	 * null.
	 */
	public final OneChapterStory oneChapterStory;
	private boolean isSelect;
	/**
	 * Can be swapped after construction; equality does not depend on it.
	 */
	private AudioFileHttpResponseHandler handler;

	public ChapterAudioInfoAndHandler(OneChapterStory oneChapterStory, AudioFileHttpResponseHandler handler) {
		super();
		isSelect = false;

		this.oneChapterStory = oneChapterStory;
		this.handler = handler;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public AudioFileHttpResponseHandler getHandler() {
		return handler;
	}

	public void setHandler(AudioFileHttpResponseHandler handler) {
		this.handler = handler;
	}

	public String getStoryName() {
		return oneChapterStory.getStoryName();
	}

	public String getFileSizeLabel() {
		return oneChapterStory.getFileSizeLabel();
	}

	// 音频 id 和章节 id 都相同即视为相等
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (this == o) {
			return true;
		} else if (o instanceof ChapterAudioInfoAndHandler) {
			ChapterAudioInfoAndHandler one = (ChapterAudioInfoAndHandler) o;
			// Only the audio id and the chapter id decide equality; the selection flag and the
			// handler play no part.
			if (one.oneChapterStory.getAudioId() == this.oneChapterStory.getAudioId()
					&& one.oneChapterStory.getChapterId() == this.oneChapterStory.getChapterId()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
