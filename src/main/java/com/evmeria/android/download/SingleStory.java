/*
 * Holds one audio story's data as read from a BaseBean and passes it between Android components as
 * a Parcelable. getSignalStoryByBean reads each field by its KEY_ constant, falls back to the
 * "name" key for the title, and hands the values to the constructor. writeToParcel and CREATOR
 * copy the same twenty-seven fields in the constructor's parameter order. Every instance field is
 * final, so an instance does not change after construction. Price strings drive isFree,
 * oldPriceIsFree and hasPriceChange, which decide freeness by stripping zero characters rather
 * than by parsing a number.
 */
package com.evmeria.android.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evmeria.android.common.bean.BaseBean;

public class SingleStory implements Parcelable,IAudioStory {
	public final String play_url;
	public final String demo_url_html;
	public final int is_multichapter;
	public final String price_label;
	public final String filesize_label;
	public final int downloadable;// 0 可下载
	public final int id;
	public final String down_url;
	public final String rank;
	public final int diggup_times;
	public final int author_id;
	public final String demo_url;
	public final String age_label;
	public final String totaltime_label;
	public final String icon_url;
	public final int commenttimes;
	public final int good_id;
	public final int is_yuanchuang;
	public final long filesize;
	public final String price;
	public final int has_txt_content;
	public final String name_label;
	public final int rank_count;
	public final String md5_file;
	public final String old_price;
	public final String old_price_label;
	public final String taxonomys;
	/**
	 * canDownloadable compares downloadable against this value; any non-zero value means not
	 * downloadable.
	 */
	public static final int CAN_DOWNLOADABLE_FLAG = 0;
	
	@Override
	public int getAudioType() {
		return 0;
	}
	
	/**
	 * Returns false when the old price counts as free, even if the current price differs.
	 * Otherwise it compares the trimmed strings as text: "10.0" against "10.00" counts as a
	 * change, while " 10 " against "10" does not.
	 */
	public boolean hasPriceChange() {
		if(oldPriceIsFree()) {
			//之前免费
			return false;
		}
		if(!price.trim().equals(old_price.trim())) {
			//价格有变化
			return true;
		}
		return false;
	}
	
	/**
	 * Deletes every '0' character and trims, then treats an empty result or a lone dot as free.
	 * "0.00" becomes "." and "0" becomes empty, so both are free. "10" becomes "1" and "0.50"
	 * becomes ".5", so neither is free.
	 */
	public boolean oldPriceIsFree() {
		String price = old_price.trim().replace("0", "").trim();
		if (TextUtils.isEmpty(price) || ".".equals(price)) {
			// 免费
			return true;
		}
		return false;
	}

	public static final String KEY_PLAY_URL = "play_url";
	public static final String KEY_DEMO_URL_HTML = "demo_url_html";
	public static final String KEY_IS_MULTICHAPTER = "is_multichapter";

	public static final String KEY_PRICE_LABEL = "price_label";

	public static final String KEY_FILESIZE_LABEL = "filesize_label";
	public static final String KEY_DOWNLOADABLE = "downloadable";
	public static final String KEY_ID = "id";
	public static final String KEY_DOWN_URL = "down_url";

	public static final String KEY_RANK = "rank";
	public static final String KEY_DIGGUP_TIMES = "diggup_times";
	public static final String KEY_AUTHOR_ID = "author_id";
	public static final String KEY_DEMO_URL = "demo_url";

	public static final String KEY_AGE_LABEL = "age_label";
	public static final String KEY_TOTALTIME_LABEL = "totaltime_label";
	public static final String KEY_ICON_URL = "icon_url";
	public static final String KEY_COMMENTTIMES = "commenttimes";
	public static final String KEY_GOOD_ID = "good_id";
	public static final String KEY_IS_YUANCHUANG = "is_yuanchuang";

	public static final String KEY_FILESIZE = "filesize";
	public static final String KEY_PRICE = "price";
	public static final String KEY_HAS_TXT_CONTENT = "has_txt_content";
	public static final String KEY_NAME_LABEL = "name_label";

	public static final String KEY_RANK_COUNT = "rank_count";
	public static final String KEY_MD5_FILE = "md5_file";
	public static final String KEY_OLD_PRICE = "old_price";
	public static final String KEY_OLD_PRICE_LABEL = "old_price_label";
	public static final String KEY_TAXONOMYS = "taxonomys";

	/**
	 * The title comes from name_label, or from the "name" key when name_label is null or empty;
	 * every other field is read directly by its own key.
	 */
	public static SingleStory getSignalStoryByBean(BaseBean bean) {
		String nameLabel = bean.getStr(KEY_NAME_LABEL);
		if(TextUtils.isEmpty(nameLabel)) {
			nameLabel = bean.getStr("name");
		}
		// Arguments must follow the constructor's parameter list exactly. Many neighbouring
		// parameters share a type, so a swap would still compile and quietly misplace values.
		SingleStory signalStory = new SingleStory(bean.getStr(KEY_PLAY_URL), bean.getStr(KEY_DEMO_URL_HTML),
				bean.getInt(KEY_IS_MULTICHAPTER), bean.getStr(KEY_PRICE_LABEL), bean.getStr(KEY_FILESIZE_LABEL),
				bean.getInt(KEY_DOWNLOADABLE), bean.getInt(KEY_ID), bean.getStr(KEY_DOWN_URL), bean.getStr(KEY_RANK),
				bean.getInt(KEY_DIGGUP_TIMES), bean.getInt(KEY_AUTHOR_ID), bean.getStr(KEY_DEMO_URL),
				bean.getStr(KEY_AGE_LABEL), bean.getStr(KEY_TOTALTIME_LABEL), bean.getStr(KEY_ICON_URL),
				bean.getInt(KEY_COMMENTTIMES), bean.getInt(KEY_GOOD_ID), bean.getInt(KEY_IS_YUANCHUANG),
				bean.getLong(KEY_FILESIZE), bean.getStr(KEY_PRICE), bean.getInt(KEY_HAS_TXT_CONTENT), nameLabel,
				bean.getInt(KEY_RANK_COUNT), bean.getStr(KEY_MD5_FILE), bean.getStr(KEY_OLD_PRICE),
				bean.getStr(KEY_OLD_PRICE_LABEL), bean.getStr(KEY_TAXONOMYS));
		return signalStory;
	}

	public SingleStory(String play_url, String demo_url_html, int is_multichapter, String price_label,
			String filesize_label, int downloadable, int id, String down_url, String rank, int diggup_times,
			int author_id, String demo_url, String age_label, String totaltime_label, String icon_url,
			int commenttimes, int good_id, int is_yuanchuang, long filesize, String price, int has_txt_content,
			String name_label, int rank_count, String md5_file, String old_price, String old_price_label,
			String taxonomys) {
		this.play_url = play_url;
		this.demo_url_html = demo_url_html;
		this.is_multichapter = is_multichapter;
		this.price_label = price_label;
		this.filesize_label = filesize_label;
		this.downloadable = downloadable;
		this.id = id;
		this.down_url = down_url;
		this.rank = rank;
		this.diggup_times = diggup_times;
		this.author_id = author_id;
		this.demo_url = demo_url;
		this.age_label = age_label;
		this.totaltime_label = totaltime_label;
		this.icon_url = icon_url;
		this.commenttimes = commenttimes;
		this.good_id = good_id;
		this.is_yuanchuang = is_yuanchuang;
		this.filesize = filesize;
		this.price = price;
		this.has_txt_content = has_txt_content;
		this.name_label = name_label;
		this.rank_count = rank_count;
		this.md5_file = md5_file;
		this.old_price = old_price;
		this.old_price_label = old_price_label;
		this.taxonomys = taxonomys;
	}

	/**
	 * Reads only the downloadable flag, unlike isFree, which looks at the price string.
	 */
	public boolean canDownloadable() {
		return downloadable == CAN_DOWNLOADABLE_FLAG;
	}

	public int getAudioId() {
		return id;
	}
	
	/**
	 * Just the story id as text, with no chapter part: id 12 gives "12".
	 */
	public String getAudioChapterId() {
		return String.valueOf(getAudioId());
	}

	public String getIconUrl() {
		return icon_url;
	}

	public String getDownloadUrl() {
		return down_url;
	}

	public String getPlayUrl() {
		return play_url;
	}

	public String getStoryName() {
		return name_label;
	}

	public long getFileSize() {
		return filesize;
	}

	public String getMd5File() {
		return md5_file;
	}

	public String getPrice() {
		return price;
	}

	public boolean isFree() {
		// Same zero-stripping rule as oldPriceIsFree, applied to the current price. "0.00" and "0"
		// are free, while "1.00" becomes "1." and is not.
		String price = getPrice().trim().replace("0", "").trim();
		if (TextUtils.isEmpty(price) || ".".equals(price)) {
			// 免费
			return true;
		}
		return false;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel; both follow the
		// constructor's parameter sequence, so a new field goes into all three places.
		dest.writeString(play_url);
		dest.writeString(demo_url_html);
		dest.writeInt(is_multichapter);
		dest.writeString(price_label);
		dest.writeString(filesize_label);
		dest.writeInt(downloadable);
		dest.writeInt(id);
		dest.writeString(down_url);
		dest.writeString(rank);
		dest.writeInt(diggup_times);
		dest.writeInt(author_id);
		dest.writeString(demo_url);
		dest.writeString(age_label);
		dest.writeString(totaltime_label);
		dest.writeString(icon_url);
		dest.writeInt(commenttimes);
		dest.writeInt(good_id);
		dest.writeInt(is_yuanchuang);
		dest.writeLong(filesize);
		dest.writeString(price);
		dest.writeInt(has_txt_content);
		dest.writeString(name_label);
		dest.writeInt(rank_count);
		dest.writeString(md5_file);
		dest.writeString(old_price);
		dest.writeString(old_price_label);
		dest.writeString(taxonomys);
	}

	public static final Parcelable.Creator<SingleStory> CREATOR = new Parcelable.Creator<SingleStory>() {
		@Override
		public SingleStory createFromParcel(Parcel in) {
			// Reads values in exactly the order writeToParcel wrote them. One read of the wrong
			// type or in the wrong position shifts every later field.
			final String play_url = in.readString();
			final String demo_url_html = in.readString();
			final int is_multichapter = in.readInt();
			final String price_label = in.readString();
			final String filesize_label = in.readString();
			final int downloadable = in.readInt();
			final int id = in.readInt();
			final String down_url = in.readString();
			final String rank = in.readString();
			final int diggup_times = in.readInt();
			final int author_id = in.readInt();
			final String demo_url = in.readString();
			final String age_label = in.readString();
			final String totaltime_label = in.readString();
			final String icon_url = in.readString();
			final int commenttimes = in.readInt();
			final int good_id = in.readInt();
			final int is_yuanchuang = in.readInt();
			final long filesize = in.readLong();
			final String price = in.readString();
			final int has_txt_content = in.readInt();
			final String name_label = in.readString();
			final int rank_count = in.readInt();
			final String md5_file = in.readString();
			final String old_price = in.readString();
			final String old_price_label = in.readString();
			final String taxonomys = in.readString();

			return new SingleStory(play_url, demo_url_html, is_multichapter, price_label, filesize_label, downloadable,
					id, down_url, rank, diggup_times, author_id, demo_url, age_label, totaltime_label, icon_url,
					commenttimes, good_id, is_yuanchuang, filesize, price, has_txt_content, name_label, rank_count,
					md5_file, old_price, old_price_label, taxonomys);
		}

		@Override
		public SingleStory[] newArray(int size) {
			return new SingleStory[size];
		}
	};
}
