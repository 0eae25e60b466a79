package com.evmeria.android.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.utils.AudioUtil;

import java.util.ArrayList;

/**
 * Where listening stopped in an audio: the chapter and the position (ms) in it. A play id is
 * "audioId_chapterId" for a chapter, the audio id otherwise; one mark is kept per audio.
 */
public class AudioMarkBean {
	private static final String SP = "audio_mark";

	private final String audioId;
	private final String chapterId;
	private final int position;

	public AudioMarkBean(String audioId, String chapterId, int position) {
		this.audioId = audioId;
		this.chapterId = chapterId;
		this.position = position;
	}

	public String getAudioId() {
		return audioId;
	}

	public String getChapterId() {
		return chapterId;
	}

	public int getPosition() {
		return position;
	}

	private static SharedPreferences sp() {
		return MyApplication.getInstances().getSharedPreferences(SP, Context.MODE_PRIVATE);
	}

	/** Stores the position of the play id as the mark of its audio. */
	public static void insterChapterInfo(String playId, int currentTime) {
		if (playId == null || playId.length() == 0) {
			return;
		}
		int sep = playId.indexOf('_');
		String audioId = sep > 0 ? playId.substring(0, sep) : playId;
		String chapterId = sep > 0 ? playId.substring(sep + 1) : "";
		sp().edit().putString(audioId, chapterId + "|" + currentTime).apply();
	}

	/** The mark of the audio, or null when it has none. */
	public static AudioMarkBean getChapterPosition(String audioId) {
		String v = sp().getString(audioId, null);
		if (v == null) {
			return null;
		}
		int sep = v.lastIndexOf('|');
		int pos;
		try {
			pos = Integer.parseInt(v.substring(sep + 1));
		} catch (NumberFormatException e) {
			pos = 0;
		}
		return new AudioMarkBean(audioId, v.substring(0, sep), pos);
	}

	/**
	 * {chapter index, position} of the audio's mark: {-1, 0} when there is none or the marked
	 * chapter is not in the audio's chapter list.
	 */
	public static int[] findChapterMark(BaseBean audio) {
		int[] r = new int[] { -1, 0 };
		if (audio == null) {
			return r;
		}
		AudioMarkBean mark = getChapterPosition(AudioUtil.getCheckId(audio));
		if (mark == null) {
			return r;
		}
		ArrayList<BaseBean> chapters = AudioUtil.getChapters(audio);
		if (chapters == null) {
			return r;
		}
		for (int i = 0; i < chapters.size(); i++) {
			if (mark.chapterId.equals(AudioUtil.getChapterId(chapters.get(i)))) {
				r[0] = i;
				r[1] = mark.position;
				break;
			}
		}
		return r;
	}
}
