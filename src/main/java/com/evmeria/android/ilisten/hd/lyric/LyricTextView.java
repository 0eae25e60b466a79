/*
 * Parses LRC-style lines into a time-ordered map and draws them as a centred, vertically scrolling
 * list with the current line highlighted. The static read method fills the shared lrc_map and
 * renumbers the entries 0..n-1 in begin-time order. SelectIndex picks the current line from a
 * playback time in milliseconds, SpeedLrc returns a scroll step derived from offsetY, and onDraw
 * paints the lines around the current one. Dragging and snap-back state is shared through static
 * flags on LyricUtils. Because lrc_map is static and init replaces it, constructing any instance
 * empties the lyrics.
 */
package com.evmeria.android.ilisten.hd.lyric;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evmeria.android.common.util.ScreenUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.ilisten.hd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricTextView extends TextView {

	public static int lyricSize = 0;// 歌词的数量

	private static TreeMap<Integer, LyricUtils> lrc_map;// 构成歌词字典存储

	private float offsetY;// 滚动显示和高亮显示的Y轴开始位置
	/**
	 * Key in lrc_map of the highlighted line; SelectIndex sets it.
	 */
	private int lrcIndex = 0;
	private int SIZEWORD = 0;// 歌词字体大小
	private int SIZEWORD_SMALL = 0;// 歌词字体大小
	private int INTERVAL = 30;// 歌词行距
	private float mX;// 歌词显示的X轴开始位置
	Paint paint = new Paint();// 非当前歌词画笔
	Paint paintHL = new Paint();// 当前高亮歌词画笔
	/**
	 * Screen height in pixels. It holds 1080 only until init reads the real value.
	 */
	private int heightPixels = 1080;
	private float touchY;
	/**
	 * Begin time of the highlighted line, captured in onDraw. Other lines starting within 10 ms of
	 * it share the highlight.
	 */
	private int mTime = 0;

	public LyricTextView(Context context) {// 带构造函数的提供LyricView调用
		super(context);
		init();
	}

	public LyricTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LyricTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public static int lrcIndex1 = 0;// 记录上一次播放到的歌词(用于滚动标示)

	/**
	 * Line i is drawn at y = offsetY + (SIZEWORD + INTERVAL) * i + heightPixels / 3.8. For
	 * example, with a height of 1080, a step of 110, offsetY -220 and i = 2, y = -220 + 220 +
	 * 284.2 = 284.2.
	 */
	protected void onDraw(Canvas canvas) {

		try {
			// If the current line's offset exceeds lyricSize*38, or its magnitude exceeds
			// lyricSize*42, auto-scroll is turned back on and a snap-back restarts. With 10 lines,
			// that happens above 380 or below -420.
			if (offsetY + (SIZEWORD + INTERVAL) * lrcIndex > lyricSize * 38
					|| Math.abs(offsetY + (SIZEWORD + INTERVAL) * lrcIndex) > lyricSize * 42) {
				LyricUtils.isMove = true;
				LyricUtils.isMoveGetBack2 = true;
				LyricUtils.lyri_i = 0;
			}

			paintHL.setTextSize(SIZEWORD);
			paint.setTextSize(SIZEWORD_SMALL);

			LyricUtils mLrc = lrc_map.get(lrcIndex);

			// 绘制高亮歌词上面歌词
			for (int i = lrcIndex; i >= 0; i--) {

				mLrc = lrc_map.get(i);
				// The upward walk stops at the first line whose offset, before the
				// heightPixels/3.8 shift, is below -heightPixels/4 (-270 at a height of 1080).
				if (offsetY + (SIZEWORD + INTERVAL) * i < -heightPixels / 4) {
					break;
				}
				if (i == lrcIndex) {
					mTime = mLrc.begintime;
					canvas.drawText(mLrc.lrc, mX, (float) (offsetY + (SIZEWORD + INTERVAL) * lrcIndex + heightPixels/3.8),
							paintHL);
				} else {
					// A line split in read gets a second half 10 ms after the first, so both
					// halves fall in this window and highlight together. An mTime of 0 turns this
					// off.
					if (mTime != 0 && mLrc.begintime >= mTime - 10 && mLrc.begintime <= mTime + 10) {
						canvas.drawText(mLrc.lrc, mX, (float) (offsetY + (SIZEWORD + INTERVAL)* i + heightPixels/3.8), paintHL);
						
					} else {
						canvas.drawText(mLrc.lrc, mX, (float) (offsetY + (SIZEWORD + INTERVAL)* i + heightPixels/3.8), paint);
					}
				}
			}

			// 绘制高亮歌词下面歌词
			for (int j = lrcIndex + 1; j < lrc_map.size(); j++) {
				mLrc = lrc_map.get(j);
				// The downward walk stops at the first line whose offset exceeds the screen
				// height.
				if (offsetY + (SIZEWORD + INTERVAL) * j > heightPixels) {
					break;
				}

				if (mTime != 0 && mLrc.begintime <= mTime + 10 && mLrc.begintime >= mTime - 10) {
					canvas.drawText(mLrc.lrc, mX, (float) (offsetY + (SIZEWORD + INTERVAL) * j + heightPixels/3.8), paintHL);
				} else {
					canvas.drawText(mLrc.lrc, mX, (float) (offsetY + (SIZEWORD + INTERVAL) * j + heightPixels/3.8), paint);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDraw(canvas);
	}

	/**
	 * A drag moves the lyrics by the finger's vertical travel since the previous event. Both MOVE
	 * and UP stop auto-scroll and arm a snap-back for the next line change. The event is consumed
	 * in every case.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE:// 手指滑动事件，从新计算偏移量
			LyricUtils.isMove = false;
			LyricUtils.isMoveGetBack = true;

			float dy = y - touchY;// 与上次事件的偏移量
			offsetY += dy;

			break;

		case MotionEvent.ACTION_UP:
			LyricUtils.isMove = false;
			LyricUtils.isMoveGetBack = true;

			break;

		}
		// touchY is recorded on every event, DOWN included, so the first MOVE measures from the
		// touch point.
		touchY = y;
		return true;
	}

	/**
	 * Reads the screen height, replaces the shared map with an empty one, and sets up both paints.
	 * Text sizes are applied again in onDraw, because SetTextSize runs after the paints are built.
	 */
	public void init() {
		heightPixels = ScreenUtils.getScreenPix(MyApplication.getInstances()).heightPixels;
		lrc_map = new TreeMap<Integer, LyricUtils>();
		offsetY = ScreenUtils.getScreenPix(MyApplication.getInstances()).heightPixels / 2;

		paint = new Paint();// 非高亮部分paint设置
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(MyApplication.getInstances().getResources().getColor(R.color.lyric_color_paint));
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setAlpha(255);
		
		// SIZEWORD_SMALL is still 0 at this point.
		paint.setTextSize(SIZEWORD_SMALL);
		
        paint.setSubpixelText(true);
        // This overrides the earlier setAntiAlias(true), so the text is drawn without
        // anti-aliasing; the same holds for paintHL.
        paint.setAntiAlias(false);
        paint.setDither(true);
        
        

		paintHL = new Paint();// 高亮部分paint设置
		paintHL.setTextAlign(Paint.Align.CENTER);
		paintHL.setColor(MyApplication.getInstances().getResources().getColor(R.color.lyric_color_paintHL));
		paintHL.setAntiAlias(true);
		paintHL.setAlpha(255);
		paintHL.setTextSize(SIZEWORD);

		paintHL.setSubpixelText(true);
		paintHL.setAntiAlias(false);
		paintHL.setDither(true);
		
		SetTextSize();
		setOffsetY(heightPixels / 2);
	}

	/**
	 * Sizes scale from 22 dp. At density 2, SIZEWORD is 44, SIZEWORD_SMALL is 42 and INTERVAL is
	 * 66, giving a line step of 110 pixels. A density of 0 falls back to fixed pixel values.
	 */
	public void SetTextSize() {
		float scale = ScreenUtils.getScreenPix(MyApplication.getInstances()).density;
		if (scale != 0) {
			SIZEWORD = (int) (22 * scale);
			SIZEWORD_SMALL = (int) (22 * scale - 2);
			INTERVAL = (int) (22 * scale * 3f / 2f);
		} else {
			SIZEWORD = 36;
			SIZEWORD_SMALL = 32;
			INTERVAL = 54;
		}
		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Both paints use centre alignment, so every line is centred on this x.
		mX = (0.5f * w);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Returns the current line's offset divided by 180 while auto-scrolling, divided by 10 during
	 * snap-back, and 0 otherwise. For example, an offset of 360 gives 2 normally and 36 in
	 * snap-back. A line change since the previous call turns auto-scroll back on. Snap-back lasts
	 * 101 calls: lyri_i counts from 0 to 100, and the next call resets it and clears
	 * isMoveGetBack2.
	 */
	public Float SpeedLrc() {// 速度滚动
		Float speedLrc = 0f;
		try {

			if (lrcIndex1 != lrcIndex) {
				LyricUtils.isMove = true;
			}
			if (LyricUtils.isMove) {
				lrcIndex1 = lrcIndex;
				speedLrc = (offsetY + (SIZEWORD + INTERVAL) * lrcIndex) / 180f;

			} else {
				LyricUtils.isMove = false;
				speedLrc = 0f;
			}
			if (LyricUtils.isMoveGetBack2) {
				if (LyricUtils.lyri_i < 100) {
					LyricUtils.lyri_i = LyricUtils.lyri_i + 1;
				} else {
					LyricUtils.lyri_i = 0;
					LyricUtils.isMoveGetBack2 = false;
				}
				speedLrc = (offsetY + (SIZEWORD + INTERVAL) * lrcIndex) / 10f;
			}

		} catch (Exception e) {
			e.printStackTrace();
			speedLrc = 0f;
		}
		return speedLrc;
	}

	/**
	 * Counts the entries that start strictly before time and selects the last of them, clamped to
	 * 0. With lines at 0, 5000 and 9000 ms, time 6000 selects 1 and time 5000 selects 0. A line
	 * change after a drag turns the pending isMoveGetBack into a snap-back.
	 */
	public int SelectIndex(int time) {
		// 选择当前时间
		try {
			int index = 0;
			// Relies on read keying the entries 0..size-1.
			for (int i = 0; i < lrc_map.size(); i++) {

				if (lrc_map.get(i).begintime < time) {
					index = index + 1;
				}
			}
			lrcIndex = index - 1;
			if (lrcIndex < 0) {
				lrcIndex = 0;
			}
			if (lrcIndex1 != lrcIndex) {
				if (LyricUtils.isMoveGetBack) {
					LyricUtils.isMoveGetBack = false;
					LyricUtils.isMoveGetBack2 = true;
					LyricUtils.lyri_i = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return lrcIndex;
	}

	/**
	 * Parses lines into the static lrc_map shared by every instance. It first splits long lines,
	 * then turns each time tag into a millisecond key, then renumbers the entries by time. If an
	 * exception is thrown, what was parsed before it is still stored.
	 */
	public static void read(String[] lrcStrs) {

		// 歌词数组读取
		TreeMap<Integer, LyricUtils> lrc_map1 = new TreeMap<Integer, LyricUtils>();
		try {
			ArrayList<String> arrLyrics = new ArrayList<String>();
			for (int i = 0; i < lrcStrs.length; i++) {
				String line = lrcStrs[i].trim();
				// A line longer than 50 characters is split at the first non-[a-zA-Z] character at
				// index 32 or later. Every tag is kept on both halves, and the second half gets the
				// hundredths +1: [01:02.34] gives 01:02:35. At 99, the first half moves to 98
				// instead. If the text is 32 characters or shorter, the line is kept whole.
				if (line.length() > 50 && line.contains("]")) {
					line = line.replace("]", "@");// 将分段歌词统一化
					String strs[] = line.split("@");
					String first = "";
					String second = "";
					for (int k = 0; k < strs.length - 1; k++) {
					String time[] = strs[k].replace(":", ".").replace(".", "@").split("@");
					// A line with a non-numeric field is kept whole and left to the parser below.
					if (!time[time.length - 1].matches("\\d+")) {
						first = null;
						break;
					}
					String tagFirst = strs[k];
					String last = "";
					int lastTime = Integer.valueOf(time[time.length - 1]);
					if (lastTime < 9) {
						lastTime = lastTime + 1;
						last = "0" + String.valueOf(lastTime);
					} else if (lastTime == 99) {
						tagFirst = time[0] + ":" + time[1] + ":" + String.valueOf(lastTime - 1);
						last = String.valueOf(lastTime);
					} else {
						lastTime = lastTime + 1;
						last = String.valueOf(lastTime);
					}

					first = first + tagFirst + "]";
					// time[0] still carries the opening bracket, so the rebuilt tag reads
					// [01:02:35]. The parser below accepts it because it treats ':' and '.' alike.
					second = second + time[0] + ":" + time[1] + ":" + last + "]";
					}
					String lrc = strs[strs.length - 1];
					if (first == null || lrc.length() <= 32) {
						arrLyrics.add(lrcStrs[i].trim());
						continue;
					}
					for (int j = 32; j < lrc.length(); j++) {
						if (!isLetter(lrc.substring(j, j + 1))) {
							String s1 = lrc.substring(0, j);
							String s2 = lrc.substring(j, lrc.length());
							arrLyrics.add(first + s1);
							arrLyrics.add(second + s2);
							break;
						} else if (j == lrc.length() - 1) {
							arrLyrics.add(line);
						}
					}
				} else {
					arrLyrics.add(line);
				}
			}
			if (arrLyrics != null && arrLyrics.size() > 0) {
				lrcStrs = new String[arrLyrics.size()];
				for (int i = 0; i < arrLyrics.size(); i++) {
					lrcStrs[i] = arrLyrics.get(i);
				}
			}
			// The minute field must be exactly two digits, or the tag is skipped.
			Pattern pattern = Pattern.compile("\\d{2}");

			for (int i = 0; i < lrcStrs.length; i++) {
				// Lines holding [ar:, [ti:, [by: or [al: are skipped entirely.
				if (lrcStrs[i] != null && lrcStrs[i] != "" &&
					(!(lrcStrs[i].indexOf("[ar:") != -1 || lrcStrs[i].indexOf("[ti:") != -1 || lrcStrs[i].indexOf("[by:") != -1 || lrcStrs[i].indexOf("[al:") != -1))
						) {
					lrcStrs[i] = lrcStrs[i].replace("[", "");
					lrcStrs[i] = lrcStrs[i].replace("]", "@");
					String splitLrc_data[] = lrcStrs[i].split("@");// 将时间和歌词分开数组处理
					String mLrc = "";
					if (lrcStrs[i].endsWith("@")) {// 当歌词为空，只有时间的时候，直接加入集合
						for (int j = 0; j < splitLrc_data.length; j++) {
							String strs[] = splitLrc_data[j].replace(":", ".").replace(".", "@").split("@");
							Matcher matcher = pattern.matcher(strs[0]);
							// Only tags with exactly three fields count: minutes, seconds and
							// hundredths. For example, 01:02.34 gives 60000 + 2000 + 340 = 62340
							// ms.
							if (strs.length == 3) {
								if (matcher.matches()) {
									int minute_time = Integer.parseInt(strs[0]);// 分钟
									int second_time = Integer.parseInt(strs[1]);// 秒
									int ms = Integer.parseInt(strs[2]) * 10;

									int begintime = minute_time * 60 * 1000 + second_time * 1000 + ms;// 转换成毫秒
									LyricUtils lryicUtil = new LyricUtils();
									lryicUtil.begintime = begintime;
									lryicUtil.lrc = "";
									// Entries are keyed by begin time, so a later line with the
									// same time replaces an earlier one.
									lrc_map1.put(begintime, lryicUtil);
								}
							}
						}
					} else {
						// Every field before the last is a time tag, so a line with several tags
						// adds one entry per tag, all sharing the same text.
						mLrc = splitLrc_data[splitLrc_data.length - 1];// 得到歌词值

						for (int j = 0; j < splitLrc_data.length - 1; j++) {
							String strs[] = splitLrc_data[j].replace(":", ".").replace(".", "@").split("@");
							Matcher matcher = pattern.matcher(strs[0]);
							if (strs.length == 3) {
								if (matcher.matches()) {
									int minute_time = Integer.parseInt(strs[0]);// 分钟
									int second_time = Integer.parseInt(strs[1]);// 秒
									int ms = Integer.parseInt(strs[2]) * 10;

									int begintime = minute_time * 60 * 1000 + second_time * 1000 + ms;// 转换成毫秒
									LyricUtils lryicUtil = new LyricUtils();
									lryicUtil.begintime = begintime;
									lryicUtil.lrc = mLrc;
									lrc_map1.put(begintime, lryicUtil);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 将数据存入当前字典
		lrc_map.clear();

		// Walks the entries in ascending time, stores each under the next index, and sets timeline
		// to the gap before the following entry. For example, begin times 1000, 4000 and 9000
		// become indices 0, 1 and 2 with timelines 3000, 5000 and 0.
		int z = 0;
		LyricUtils lyricUtil_last = null;
		for (Iterator iter = lrc_map1.keySet().iterator(); iter.hasNext();) {
			LyricUtils lyricUtil = lrc_map1.get(iter.next());
			if (lyricUtil_last == null) {
				lyricUtil_last = lyricUtil;
			} else {
				lyricUtil_last.timeline = lyricUtil.begintime - lyricUtil_last.begintime;
				lrc_map.put(z, lyricUtil_last);
				lyricUtil_last = lyricUtil;
				z++;
			}
			if (!iter.hasNext()) {
				lrc_map.put(z, lyricUtil);
			}
		}
		lrc_map1.clear();

		lyricSize = lrc_map.size();
		return;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public int getSIZEWORD() {
		return SIZEWORD;
	}

	public void setSIZEWORD(int sIZEWORD) {
		SIZEWORD = sIZEWORD;
	}

	public int getLyricSize() {
		return lyricSize;
	}

	/**
	 * True only for a single ASCII letter, so the split point in read falls after a run of ASCII
	 * letters rather than inside it.
	 */
	public static boolean isLetter(String str) {
		Pattern pattern = Pattern.compile("[a-zA-Z]");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

}
