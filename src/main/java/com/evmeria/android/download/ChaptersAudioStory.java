/*
 * Holds the listing fields of an audio collection together with its list of chapters.
 * getChaptersAudioStoryByBean reads every field from a bean, then turns each chapter bean into a
 * OneChapterStory, passing along whether the collection is free. setOneChapterStoryListDownloadUrl
 * later copies download URLs from a response onto the matching chapters. Prices are compared as
 * strings, and "free" means the price holds only zeros and at most a dot. The object can be
 * written to a Parcel, but only its scalar fields go into it.
 */
package com.evmeria.android.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.utils.AudioUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 合辑音频及其章节列表
 */
public class ChaptersAudioStory implements Parcelable, IAudioStory {
	/**
	 * Bean keys read by getChaptersAudioStoryByBean; KEY_NAME_LABEL falls back to "name" when
	 * empty.
	 */
	public final static String KEY_DEMO_URL_HTML = "demo_url_html";
	public final static String KEY_IS_MULTICHAPTER = "is_multichapter";
	public final static String KEY_PRICE_LABEL = "price_label";
	public final static String KEY_DOWNLOADABLE = "downloadable";
	public final static String KEY_ID = "id";
	public final static String KEY_DIGGUP_TIMES = "diggup_times";
	public final static String KEY_AUTHOR_ID = "author_id";
	public final static String KEY_CHAPTER_COUNT = "chapter_count";
	public final static String KEY_AGE_LABEL = "age_label";
	public final static String KEY_ICON_URL = "icon_url";
	public final static String KEY_COMMENTTIMES = "commenttimes";
	public final static String KEY_GOOD_ID = "good_id";
	public final static String KEY_IS_YUANCHUANG = "is_yuanchuang";
	public final static String KEY_PRICE = "price";
	public final static String KEY_HAS_TXT_CONTENT = "has_txt_content";
	public final static String KEY_NAME_LABEL = "name_label";
	public final static String KEY_RANK_COUNT = "rank_count";
	public final static String KEY_OLD_PRICE = "old_price";
	public final static String KEY_OLD_PRICE_LABEL = "old_price_label";
	public final static String KEY_TAXONOMYS = "taxonomys";
	public final static String KEY_RANK = "rank";

	/**
	 * A downloadable value equal to this flag means every chapter can be downloaded; any other
	 * value means they cannot.
	 */
	public final static int CAN_DOWNLOADABLE_FLAG = 0;

	public final String age_label;
	public final String demo_url_html;
	public final int is_multichapter;
	public final String price_label;
	public final int downloadable;
	public final int id;
	public final int diggup_times;
	public final int author_id;
	public final int chapter_count;
	public final String icon_url;
	public final int commenttimes;
	public final int good_id;
	public final int is_yuanchuang;
	public final String price;
	public final int has_txt_content;
	public final String name_label;
	public final int rank_count;
	public final String old_price;
	public final String old_price_label;
	public final String taxonomys;
	public final String rank;

	/**
	 * Not included in the Parcel, so an instance rebuilt by CREATOR has a null list until
	 * setOneChapterStoryList is called.
	 */
	public ArrayList<OneChapterStory> oneChapterStoryList;

	public boolean allChapterCanDownloadable(){
		return this.downloadable == CAN_DOWNLOADABLE_FLAG;
	}
	
	public void setOneChapterStoryListDownloadUrl(BaseBean responseBean) {
		ArrayList<BaseBean> audioChapters = AudioUtil.getChapters(responseBean);
		if(audioChapters == null || audioChapters.isEmpty()){
			return;
		}
		ArrayList<OneChapterStory> oneChapterStoryList = getOneChapterStoryList();
		if(oneChapterStoryList == null || oneChapterStoryList.isEmpty()){
			return;
		}
		// Maps an "audioId_chapterId" key such as "12_3" to a URL; if a key repeats, the later
		// chapter's URL wins.
		Map<String, String> updateDataMap = new HashMap<String, String>();
		for(BaseBean audioChapter : audioChapters){
			String downloadUrl = audioChapter.getStr("audio_down_url");
			int audioId = audioChapter.getInt("audio_id");
			int chapterId = audioChapter.getInt("chapter_id");
			String audioChapterId = String.valueOf(audioId + "_" + chapterId);
			updateDataMap.put(audioChapterId, downloadUrl);
		}
		// Chapters with no matching key keep their current URL, and matching depends on
		// getAudioChapterId returning the same underscore form.
		for(OneChapterStory story : oneChapterStoryList){
			String updateKey = story.getAudioChapterId();
			if(updateDataMap.containsKey(updateKey)){
				story.setAudio_down_url(updateDataMap.get(updateKey));
			}
		}
	}
	
	public ArrayList<OneChapterStory> getOneChapterStoryList() {
		return oneChapterStoryList;
	}

	public void setOneChapterStoryList(ArrayList<OneChapterStory> oneChapterStoryList) {
		this.oneChapterStoryList = oneChapterStoryList;
	}

	/**
	 * 原价是否有改变过
	 */
	public boolean hasPriceChange() {
		// True only when the old price is not free and the trimmed prices differ; for example old
		// "20.00" and price "15.00" give true, while old "0.00" gives false whatever the price is.
		return (!oldPriceIsFree() && !price.trim().equals(old_price.trim()));
	}

	/**
	 * 原价是否免费
	 */
	public boolean oldPriceIsFree() {
		// Removes every '0' and then trims; "0.00" becomes "." and "0" becomes "", and both count
		// as free, while "10" becomes "1" and does not.
		String oldPrice_tmp = old_price.trim().replace("0", "").trim();

		if (TextUtils.isEmpty(oldPrice_tmp) || ".".equals(oldPrice_tmp)) {
			return true;
		}
		return false;
	}

	public static ChaptersAudioStory getChaptersAudioStoryByBean(BaseBean bean) {
		// Returns null when the bean is null or has no chapters, so callers must handle null.
		if (bean == null) {
			return null;
		}

		ArrayList<BaseBean> chapterList = AudioUtil.getChapters(bean);
		if (chapterList == null || chapterList.size() == 0) {
			return null;
		}

		String nameLabel = bean.getStr(KEY_NAME_LABEL);
		if (TextUtils.isEmpty(nameLabel)) {
			nameLabel = bean.getStr("name");
		}
		ChaptersAudioStory story = new ChaptersAudioStory(bean.getStr(KEY_DEMO_URL_HTML),
				bean.getInt(KEY_IS_MULTICHAPTER), bean.getStr(KEY_PRICE_LABEL), bean.getInt(KEY_DOWNLOADABLE),
				bean.getInt(KEY_ID), bean.getInt(KEY_DIGGUP_TIMES), bean.getInt(KEY_AUTHOR_ID),
				bean.getInt(KEY_CHAPTER_COUNT), bean.getStr(KEY_AGE_LABEL), bean.getStr(KEY_ICON_URL),
				bean.getInt(KEY_COMMENTTIMES), bean.getInt(KEY_GOOD_ID), bean.getInt(KEY_IS_YUANCHUANG),
				bean.getStr(KEY_PRICE), bean.getInt(KEY_HAS_TXT_CONTENT), nameLabel, bean.getInt(KEY_RANK_COUNT),
				bean.getStr(KEY_OLD_PRICE), bean.getStr(KEY_OLD_PRICE_LABEL), bean.getStr(KEY_TAXONOMYS),
				bean.getStr(KEY_RANK));

		// Chapters whose bean gives no OneChapterStory are skipped, so the list can be shorter
		// than chapter_count.
		ArrayList<OneChapterStory> oneChapterStoryList = new ArrayList<>();
        for (BaseBean chapterBean : chapterList) {
        	// 章节按合辑是否免费生成
        	OneChapterStory oneChapterStory = OneChapterStory.getOneChapterStoryByBean(chapterBean, story.isFree());
        	if(oneChapterStory != null){
        		oneChapterStoryList.add(oneChapterStory);
        	}
        }
        story.setOneChapterStoryList(oneChapterStoryList);

		return story;
	}

	/** 是否免费 */
	public boolean isFree() {
		// Same zero-stripping rule as oldPriceIsFree, applied to the current price; it needs price
		// to be non-null.
		String oldPrice_tmp = price.trim().replace("0", "").trim();

		if (TextUtils.isEmpty(oldPrice_tmp) || ".".equals(oldPrice_tmp)) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "ChaptersAudioStory [demo_url_html=" + demo_url_html + ", is_multichapter=" + is_multichapter
				+ ", price_label=" + price_label + ", downloadable=" + downloadable + ", id=" + id + ", diggup_times="
				+ diggup_times + ", author_id=" + author_id + ", chapter_count=" + chapter_count + ", age_label="
				+ age_label + ", icon_url=" + icon_url + ", commenttimes=" + commenttimes + ", good_id=" + good_id
				+ ", is_yuanchuang=" + is_yuanchuang + ", price=" + price + ", has_txt_content=" + has_txt_content
				+ ", name_label=" + name_label + ", rank_count=" + rank_count + ", old_price=" + old_price
				+ ", old_price_label=" + old_price_label + ", taxonomys=" + taxonomys + ", oneChapterStoryList="
				+ oneChapterStoryList + "]";
	}

	public ChaptersAudioStory(String demo_url_html, int is_multichapter, String price_label, int downloadable,
			int id, int diggup_times, int author_id, int chapter_count, String age_label, String icon_url,
			int commenttimes, int good_id, int is_yuanchuang, String price, int has_txt_content, String name_label,
			int rank_count, String old_price, String old_price_label, String taxonomys, String rank) {
		super();

		this.demo_url_html = demo_url_html;
		this.is_multichapter = is_multichapter;
		this.price_label = price_label;
		this.downloadable = downloadable;
		this.id = id;
		this.diggup_times = diggup_times;
		this.author_id = author_id;
		this.chapter_count = chapter_count;
		this.age_label = age_label;
		this.icon_url = icon_url;
		this.commenttimes = commenttimes;
		this.good_id = good_id;
		this.is_yuanchuang = is_yuanchuang;
		this.price = price;
		this.has_txt_content = has_txt_content;
		this.name_label = name_label;
		this.rank_count = rank_count;
		this.old_price = old_price;
		this.old_price_label = old_price_label;
		this.taxonomys = taxonomys;
		this.rank = rank;
	}

	@Override
	public int getAudioType() {
		// Always 1, the type value that BaseAudioDownloadInfo uses for collection chapters.
		return 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the fields in a fixed order that createFromParcel must read back in exactly the
		// same order and with the same types.
		dest.writeString(demo_url_html);
		dest.writeInt(is_multichapter);
		dest.writeString(price_label);
		dest.writeInt(downloadable);
		dest.writeInt(id);
		dest.writeInt(diggup_times);
		dest.writeInt(author_id);
		dest.writeInt(chapter_count);
		dest.writeString(age_label);
		dest.writeString(icon_url);
		dest.writeInt(commenttimes);
		dest.writeInt(good_id);
		dest.writeInt(is_yuanchuang);
		dest.writeString(price);
		dest.writeInt(has_txt_content);
		dest.writeString(name_label);
		dest.writeInt(rank_count);
		dest.writeString(old_price);
		dest.writeString(old_price_label);
		dest.writeString(taxonomys);
		dest.writeString(rank);
	}

	public static final Parcelable.Creator<ChaptersAudioStory> CREATOR = new Creator<ChaptersAudioStory>() {

		@Override
		public ChaptersAudioStory[] newArray(int size) {
			return new ChaptersAudioStory[size];
		}

		@Override
		public ChaptersAudioStory createFromParcel(Parcel source) {
			// Reads in the order of writeToParcel; reordering either side would load values into
			// the wrong fields.
			String demo_url_html = source.readString();
			int is_multichapter = source.readInt();
			String price_label = source.readString();
			int downloadable = source.readInt();
			int id = source.readInt();
			int diggup_times = source.readInt();
			int author_id = source.readInt();
			int chapter_count = source.readInt();
			String age_label = source.readString();
			String icon_url = source.readString();
			int commenttimes = source.readInt();
			int good_id = source.readInt();
			int is_yuanchuang = source.readInt();
			String price = source.readString();
			int has_txt_content = source.readInt();
			String name_label = source.readString();
			int rank_count = source.readInt();
			String old_price = source.readString();
			String old_price_label = source.readString();
			String taxonomys = source.readString();
			String rank = source.readString();
			// Only the constructor runs, so the chapter list is left null.
			return new ChaptersAudioStory(demo_url_html, is_multichapter, price_label, downloadable, id, diggup_times,
					author_id, chapter_count, age_label, icon_url, commenttimes, good_id, is_yuanchuang, price,
					has_txt_content, name_label, rank_count, old_price, old_price_label, taxonomys, rank);
		}
	};
}
