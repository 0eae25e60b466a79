/*
 * Holds one timed lyric line, plus static scroll and snap-back flags that LyricTextView shares.
 */
package com.evmeria.android.ilisten.hd.lyric;

public class LyricUtils {

	public String lrc;// 歌词
	/**
	 * Gap in ms to the next line, set by read; it stays 0 for the last line.
	 */
	public int timeline;// 歌词的时间
	public int begintime;// 歌词开始时间
	public int endtime;// 歌词结束时间
    public static boolean isMove = true;//歌词是否滚动（默认滚动）
    public static boolean isMoveGetBack = false;//歌词回弹
    public static boolean isMoveGetBack2 = false;//歌词回弹
    public static int lyri_i = 0;
}
