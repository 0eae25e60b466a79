/*
 * Holds one chapter of an audio story as read from a BaseBean, and carries it between Android
 * components as a Parcelable. The static factory reads each field by its KEY_ constant and passes
 * the values to the constructor in its parameter order. writeToParcel and CREATOR then copy the
 * same thirteen fields in one fixed order. Most fields are final, but the download URL and the
 * linked ChaptersAudioStory can be set later, and the check methods read the URL through
 * getDownloadUrl, so a later setAudio_down_url changes their result.
 */
package com.evmeria.android.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evmeria.android.common.bean.BaseBean;

public class OneChapterStory implements Parcelable {
	public final String audio_icon;
	public final int chapter_id;
	public final String totaltime_label;
	public final String audio_demo_url;
	public final String audio_demo_url_html;
	public final String audio_play_url;
	public final String filesize_label;
	public final long filesize;
	/**
	 * Not final, so setAudio_down_url can replace it after construction; getDownloadUrl and the
	 * URL checks read the current value.
	 */
	public String audio_down_url;
	public final String chapter_name_label;
	public final int audio_id;
	public final String md5_file;
	public final int is_free;// 0:收费,1免费

	public void setAudio_down_url(String audio_down_url) {
		this.audio_down_url = audio_down_url;
	}

	/**
	 * Set only through setChaptersAudioStory and not written to the parcel, so a copy made by
	 * CREATOR starts with it null.
	 */
	private ChaptersAudioStory chaptersAudioStory;

	public ChaptersAudioStory getChaptersAudioStory() {
		return chaptersAudioStory;
	}

	public void setChaptersAudioStory(ChaptersAudioStory chaptersAudioStory) {
		this.chaptersAudioStory = chaptersAudioStory;
	}

	/**
	 * True only when both ids are non-zero and the download URL is neither null nor empty; it is
	 * the two checks below combined.
	 */
	public boolean audioId_ChapterIdAndDownloadUrlCheck() {
		return audio_id != 0 && chapter_id != 0
				&& !TextUtils.isEmpty(getDownloadUrl());
	}

	public boolean audioId_ChapterIdCheck() {
		return audio_id != 0 && chapter_id != 0;
	}
	
	public boolean downloadUrlCheck(){
		return !TextUtils.isEmpty(getDownloadUrl());
	}

	/**
	 * Joins the two ids with an underscore: audio_id 12 and chapter_id 3 give "12_3". Zero ids are
	 * not rejected here, so "0_0" can come out.
	 */
	public String getAudioChapterId() {
		return String.valueOf(audio_id) + "_" + String.valueOf(chapter_id);
	}

	public static final String KEY_AUDIO_ICON = "audio_icon";
	public static final String KEY_CHAPTER_ID = "chapter_id";
	public static final String KEY_TOTALTIME_LABEL = "totaltime_label";
	public static final String KEY_AUDIO_DEMO_URL = "audio_demo_url";
	public static final String KEY_AUDIO_DEMO_URL_HTML = "audio_demo_url_html";
	public static final String KEY_AUDIO_PLAY_URL = "audio_play_url";
	public static final String KEY_FILESIZE_LABEL = "filesize_label";
	public static final String KEY_FILESIZE = "filesize";
	public static final String KEY_AUDIO_DOWN_URL = "audio_down_url";
	public static final String KEY_CHAPTER_NAME_LABEL = "chapter_name_label";
	public static final String KEY_AUDIO_ID = "audio_id";
	public static final String KEY_MD5_FILE = "md5_file";
	public static final String KEY_IS_FREE = "is_free";
	/**
	 * The only is_free value that isFree accepts; any other number counts as not free.
	 */
	public static final int IS_FREE_VALUE_ISFREE = 1;

	/**
	 * Delegates with isForceFree false, so is_free is taken from the bean.
	 */
	public static OneChapterStory getOneChapterStoryByBean(BaseBean bean) {
		return getOneChapterStoryByBean(bean, false);
	}

	/** @param isForceFree 强制免费 */
	public static OneChapterStory getOneChapterStoryByBean(BaseBean bean, boolean isForceFree) {
		// Arguments follow the constructor's parameter order. With isForceFree true, is_free is
		// set to IS_FREE_VALUE_ISFREE whatever the bean holds, which also makes canDownloadable
		// return true.
		OneChapterStory story = new OneChapterStory(bean.getStr(KEY_AUDIO_ICON), bean.getInt(KEY_CHAPTER_ID),
				bean.getStr(KEY_TOTALTIME_LABEL), bean.getStr(KEY_AUDIO_DEMO_URL), bean.getStr(KEY_AUDIO_DEMO_URL_HTML),
				bean.getStr(KEY_AUDIO_PLAY_URL), bean.getStr(KEY_FILESIZE_LABEL), bean.getLong(KEY_FILESIZE),
				bean.getStr(KEY_AUDIO_DOWN_URL), bean.getStr(KEY_CHAPTER_NAME_LABEL), bean.getInt(KEY_AUDIO_ID),
				bean.getStr(KEY_MD5_FILE), isForceFree ? IS_FREE_VALUE_ISFREE : bean.getInt(KEY_IS_FREE));
		return story;
	}

	public OneChapterStory(String audio_icon, int chapter_id, String totaltime_label, String audio_demo_url,
			String audio_demo_url_html, String audio_play_url, String filesize_label, long filesize,
			String audio_down_url, String chapter_name_label, int audio_id, String md5_file, int is_free) {
		this.audio_icon = audio_icon;
		this.chapter_id = chapter_id;
		this.totaltime_label = totaltime_label;
		this.audio_demo_url = audio_demo_url;
		this.audio_demo_url_html = audio_demo_url_html;
		this.audio_play_url = audio_play_url;
		this.filesize_label = filesize_label;
		this.filesize = filesize;
		this.audio_down_url = audio_down_url;
		this.chapter_name_label = chapter_name_label;
		this.audio_id = audio_id;
		this.md5_file = md5_file;
		this.is_free = is_free;
	}

	public String getFileSizeLabel() {
		return filesize_label;
	}

	/**
	 * Download permission follows the free flag alone; whether a URL exists is checked separately
	 * by downloadUrlCheck.
	 */
	public boolean canDownloadable() {
		return isFree();
	}

	public int getAudioId() {
		return audio_id;
	}

	public int getChapterId() {
		return chapter_id;
	}

	public String getIconUrl() {
		return audio_icon;
	}

	public String getDownloadUrl() {
		return audio_down_url;
	}

	public String getStoryName() {
		return chapter_name_label;
	}

	public long getFileSize() {
		return filesize;
	}

	public String getMd5File() {
		return md5_file;
	}

	public boolean isFree() {
		return is_free == IS_FREE_VALUE_ISFREE;
	}

	@Override
	public String toString() {
		return "OneChapterStory [audio_icon=" + audio_icon + ", chapter_id=" + chapter_id + ", totaltime_label="
				+ totaltime_label + ", audio_demo_url=" + audio_demo_url + ", audio_demo_url_html="
				+ audio_demo_url_html + ", audio_play_url=" + audio_play_url + ", filesize_label=" + filesize_label
				+ ", filesize=" + filesize + ", audio_down_url=" + audio_down_url + ", chapter_name_label="
				+ chapter_name_label + ", audio_id=" + audio_id + ", md5_file=" + md5_file + ", is_free=" + is_free
				+ "]";
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel field for field. Adding or
		// moving a field means changing both, or values land in the wrong fields.
		dest.writeString(audio_icon);
		dest.writeInt(chapter_id);
		dest.writeString(totaltime_label);
		dest.writeString(audio_demo_url);
		dest.writeString(audio_demo_url_html);
		dest.writeString(audio_play_url);
		dest.writeString(filesize_label);
		dest.writeLong(filesize);
		dest.writeString(audio_down_url);
		dest.writeString(chapter_name_label);
		dest.writeInt(audio_id);
		dest.writeString(md5_file);
		dest.writeInt(is_free);
	}

	public static final Parcelable.Creator<OneChapterStory> CREATOR = new Parcelable.Creator<OneChapterStory>() {
		@Override
		public OneChapterStory createFromParcel(Parcel in) {
			// Reads values into locals in exactly the order writeToParcel wrote them, then passes
			// them to the constructor in its own parameter order.
			final String audio_icon = in.readString();
			final int chapter_id = in.readInt();
			final String totaltime_label = in.readString();
			final String audio_demo_url = in.readString();
			final String audio_demo_url_html = in.readString();
			final String audio_play_url = in.readString();
			final String filesize_label = in.readString();
			final long filesize = in.readLong();
			final String audio_down_url = in.readString();
			final String chapter_name_label = in.readString();
			final int audio_id = in.readInt();
			final String md5_file = in.readString();
			final int is_free = in.readInt();

			return new OneChapterStory(audio_icon, chapter_id, totaltime_label, audio_demo_url, audio_demo_url_html,
					audio_play_url, filesize_label, filesize, audio_down_url, chapter_name_label, audio_id, md5_file,
					is_free);
		}

		@Override
		public OneChapterStory[] newArray(int size) {
			return new OneChapterStory[size];
		}
	};
}
