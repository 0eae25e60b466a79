/*
 * Holds the string keys and integer codes for player command intents. A sender builds an Intent
 * with ACTION_LISTENING_COMMAD, puts one of the int codes under EXTRA_COMMAND, and adds any other
 * EXTRA_ keys as arguments. ClockingManager sends UPDATE_REMAIN_PLAY_TIME this way through a local
 * broadcast.
 */
package com.evmeria.android.ilisten.hd.player;

public final class MediaPlayerCommand {
	/**
	 * These strings are the keys actually stored in and read from the intent, so changing one
	 * breaks any receiver still reading the old key.
	 */
	public static final String EXTRA_COMMAND = "media_commad";
	public static final String EXTRA_NAME = "media_name";
	public static final String EXTRA_PLAY_ID = "media_playid";
	public static final String EXTRA_URL = "media_url";
	public static final String EXTRA_SEEKTO = "media_seekto";
	public static final String EXTRA_PROGRESS_POSTION = "media_progress_postion";
	public static final String EXTRA_PROGRESS_DURATION = "media_progress_duration";
	public static final String EXTRA_PROGRESS_BUFFERING = "media_progress_buffering";
	public static final String EXTRA_SHOW_NOTIFICATION = "media_show_notification";
	public static final String EXTRA_IS_SINGLE = "media_next_is_single";
	public static final String EXTRA_IS_REDUCE = "media_next_is_reduce";
	public static final String EXTRA_PLAY_ALARM = "media_play_alarm";

	
	public static final String ACTION_LISTENING_COMMAD = "com.evmeria.android.ilisten.media.action.listening.COMMAND";

	/**
	 * Codes run from 1 to 22 with no repeats. A receiver tells commands apart by value, so a new
	 * code needs an unused number.
	 */
	public final static int BEGIN_PRE_URL = 1;
	public final static int STOP = 2;
	public final static int PAUSE = 3;
	public final static int PLAY = 4;
	public final static int SEEKTO = 5;
	public final static int ALARM_DONE = 6;
	public final static int UPDATE_STATUS_PLAYING = 7;
	public final static int NOTIFYCATION = 8;
	public final static int STOP_FROM_OTHERAPP = 9;
	public final static int CANCEL_LOADING = 10;
	public final static int UPDATE_REMAIN_PLAY_COUNT = 11;

	public final static int PROGRESS_UPDATE = 12;
	public final static int PROGRESS_BUFFERING = 13;

	public final static int PLAY_NEXT = 14;
	public final static int PAUSE_OR_PLAY =15;
	
	public final static int STOP_LOADING =16;
	public final static int BEGIN_PLAY =17;
	public final static int NOTIFY_PLAY_NEXT = 18;
	public final static int NOTIFY_EXIT = 19;
	public final static int UPDATE_REMAIN_PLAY_TIME = 20;
	public final static int PLAY_PREVIOUS = 21;
	public final static int START_LOADING =22;
}
