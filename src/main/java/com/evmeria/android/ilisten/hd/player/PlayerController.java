/*
 * Turns playback requests into Intents, each carrying a "media_commad" extra, and delivers them to
 * AudioPlayerService through startService; getPlayPosition computes the next or previous playlist
 * index from the music mode. Player.onCompletion uses pausePlay and playNext, while pauseOrplay
 * and startService choose between resuming and beginning based on the service's status and
 * playlist state.
 */
package com.evmeria.android.ilisten.hd.player;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evmeria.android.core.MyApplication;

public class PlayerController {

	/**
	 * Direction of travel passed to getPlayPosition.
	 */
	public enum PlayControlFlag {
		PREVIOUS, NEXT;
	}

	/**
	 * 根据模式获取下一个播放的位置
	 * 
	 * @param context
	 * @param flag
	 * @param musicMode
	 * @param isAuto
	 *            true:播放完自动 false:手动
	 * @return -1:列表为空或已退出
	 */
	public static int getPlayPosition(Context context, PlayControlFlag flag,
			AudioPlayerService.MusicMode musicMode, boolean isAuto) { // 获取上一曲音乐或者下一曲音乐
		Playlist playlist = AudioPlayerService.getPlaylist();
		int position = playlist.getCurrentPosition();
		// For an empty list or a stale current position, the service is asked to seek to 0 and -1
		// is returned.
		if (playlist.isEmpty() || position >= playlist.size()) {
			seekToPosition(MyApplication.getInstances(), 0);
			return -1;
		}

		// In single-cycle mode an automatic NEXT keeps the same position so the track repeats,
		// while a manual step moves through the list. When playback came from the other app, the
		// service is stopped, the UI is told, and the application exits with -1.
		if (musicMode == AudioPlayerService.MusicMode.SINGLE_CYCLE) { // 单曲循环
			if (AudioPlayerService.isFromIstory) {
				stopService(context);

				final Intent intent = new Intent(
						"com.evmeria.android.ilisten.media.action.listening.COMMAND");
				intent.putExtra("media_commad", MediaPlayerCommand.STOP_FROM_OTHERAPP);
				MyApplication.getInstances().sendLocalBroadcast(intent);
				MyApplication.getInstances().exit(null);
				return -1;
			} else {
				if (flag == PlayControlFlag.PREVIOUS) {
					// Stepping back from index 0 gives -1, which is clamped to 0 rather than
					// wrapping to the end.
					position--;
					if (position < 0 || position >= playlist.size()) {
						position = 0;
					}
				} else if (flag == PlayControlFlag.NEXT && !isAuto) {
					position++;
					if (position >= playlist.size()) {
						position = 0;
					}
				}
			}
		} else if (musicMode == AudioPlayerService.MusicMode.LIST_CYCLE) { // 列表循环
			if (flag == PlayControlFlag.PREVIOUS) {
				position--;
				if (position < 0 || position >= playlist.size()) {
					position = 0;
				}
			} else if (flag == PlayControlFlag.NEXT) {
				// Wraps forward: with 5 items, index 4 plus one becomes 0.
				position++;
				if (position >= playlist.size()) {
					position = 0;
				}
			}
		} else if (musicMode == AudioPlayerService.MusicMode.LIST_RANDOM) { // 列表随机
			// Random mode ignores the direction and the isAuto flag.
			position = AudioPlayerService.getPlaylist().getRandomPosition();
		}
		return position;
	}

	public static void startService(Context context) {
		try {
			if (context == null) {
				return;
			}
			// Does nothing when the current item may not continue. Any exception is logged.
			if (!AudioPlayerService.isContinu(context, AudioPlayerService
					.getPlaylist().getCurrentItem(), false)) {
				return;
			}

			// A saved last-play mark resumes with PLAY; otherwise BEGIN_PRE_URL starts the current
			// item from scratch.
			if (AudioPlayerService.getPlaylist().getLastPlayMark() != null) {
				continuePlay(context);
			} else {
				beginPlay(context);
			}
		} catch (Exception e) {
			Log.e("PlayerController", "startService failed", e);
		}
	}

	/**
	 * 拖动
	 * 
	 * @param context
	 * @param duration
	 */
	public static void seekToPosition(Context context, int duration) {
		Intent intent = new Intent(context, AudioPlayerService.class);
		intent.putExtra("media_commad", MediaPlayerCommand.SEEKTO);
		// The duration argument is the target position, sent to the service as "media_seekto".
		intent.putExtra("media_seekto", duration);
		context.startService(intent);
	}

	public static void continuePlay(Context context) {
		Intent intent = new Intent(context, AudioPlayerService.class);
		intent.putExtra("media_commad", MediaPlayerCommand.PLAY);
		context.startService(intent);
	}
	
	public static void beginPlay(Context context){
		Intent intent = new Intent(context, AudioPlayerService.class);
		intent.putExtra("media_commad", MediaPlayerCommand.BEGIN_PRE_URL);
		context.startService(intent);
	}

	/**
	 * 下一首
	 * @param context
	 * @param isNextSingle 是否下一首单曲循环
	 * @param isNextReduce 是否下一首减少播放次数
	 */
	public static void playNext(Context context, boolean isNextSingle,boolean isNextReduce) {
		Intent intent = new Intent(context, AudioPlayerService.class);
		intent.putExtra("media_commad", MediaPlayerCommand.PLAY_NEXT);
		intent.putExtra("media_next_is_single", isNextSingle);
		intent.putExtra("media_next_is_reduce", isNextReduce);
		context.startService(intent);
	}

	public static void playPrevious(Context context) {
		Intent intent = new Intent(context, AudioPlayerService.class);
		intent.putExtra("media_commad", MediaPlayerCommand.PLAY_PREVIOUS);
		context.startService(intent);
	}

	public static void pausePlay(Context context) {
		Intent intent = new Intent(context, AudioPlayerService.class);
		intent.putExtra("media_commad", MediaPlayerCommand.PAUSE);
		// This overload always asks the service to show the notification.
		intent.putExtra("media_show_notification", true);
		context.startService(intent);
	}

	public static void pausePlay(Context context, boolean isNotification) {
		Intent intent = new Intent(context, AudioPlayerService.class);
		intent.putExtra("media_commad", MediaPlayerCommand.PAUSE);
		intent.putExtra("media_show_notification", isNotification);
		context.startService(intent);
	}

	public static void stopService(Context context) {
		Intent intent = new Intent(context, AudioPlayerService.class);
		intent.putExtra("media_commad", MediaPlayerCommand.STOP);
		context.startService(intent);
	}

	public static void resetService(Context context) {
		// The static fields are reset at once, before the asynchronous STOP reaches the service;
		// the music mode returns to LIST_CYCLE.
		AudioPlayerService.playId = "";
		AudioPlayerService.status = AudioPlayerService.Status.IDLE;
		AudioPlayerService.musicMode = AudioPlayerService.MusicMode.LIST_CYCLE;

		Intent intent = new Intent(context, AudioPlayerService.class);
		intent.putExtra("media_commad", MediaPlayerCommand.STOP);
		context.startService(intent);
	}

	public static void showNotifycation(Context context, String name) {
		Intent intent = new Intent(context, AudioPlayerService.class);
		intent.putExtra("media_commad", MediaPlayerCommand.NOTIFYCATION);
		intent.putExtra("media_name", name);
		context.startService(intent);
	}

	// 继续播放或暂停
	public static void pauseOrplay(Context context) {
		// While playing, this pauses; otherwise a position of 0 goes through the gated
		// startService path, and any other position resumes directly with PLAY.
		if (AudioPlayerService.status == AudioPlayerService.Status.PLAY) {
			pausePlay(context);

		} else {
			if (AudioPlayerService.getCurrentPosition() == 0) {
				startService(context);

			} else {
				continuePlay(context);
			}
		}
	}
}
