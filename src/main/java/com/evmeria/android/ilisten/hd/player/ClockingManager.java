/*
 * Runs a stop timer for playback, counting down either tracks or minutes, through one shared
 * instance. setClock sets a mode and a starting count. In TIME mode a java.util.Timer ticks once a
 * minute into reCalcTime, while in COUNT mode each reCalcCount call does the decrement. Both paths
 * go through checkTimeOut, which broadcasts a remaining-time update and, at zero, posts a pause
 * and clears all state through clean.
 */
package com.evmeria.android.ilisten.hd.player;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.evmeria.android.core.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

public class ClockingManager {
	private static ClockingManager clockingManager = null;
	public static enum ClockModel {
		COUNT, TIME, NO
	}

	private boolean enable = false;
	private int count = 0;
	private int currentCount = 0;
	private ClockModel clockModel = ClockModel.NO;
	/**
	 * Bound to the Looper of the thread that first builds the instance, so the pause posted by
	 * checkTimeOut runs there rather than on the Timer's own thread.
	 */
	private Handler handler = new Handler();
	private Timer timer = new Timer();

	private ClockingManager() {

	}

	public static ClockingManager getIntences() {
		if (clockingManager == null){
			clockingManager = new ClockingManager();
		}
		return clockingManager;
	}

	public synchronized void clean(){
		clockModel = ClockModel.NO;
		resetTimer();
		count = 0;
		currentCount = 0;
		enable = false;
	}

	/**
	 * A cancelled Timer can't schedule again, so a fresh one replaces it, and beginTimer's tasks
	 * compare against this reference to notice the swap.
	 */
	private void resetTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		timer = new Timer();
	}

	public synchronized void setClock(ClockModel clockModel, int count) {
		this.clockModel = clockModel;
		// Example: setClock(TIME, 30) allows 30 minute ticks. A count of zero or below leaves
		// currentCount at or under zero, so the first decrement stops playback.
		this.count = Math.abs(count);
		this.currentCount = count;
		this.enable = true;
		resetTimer();
		if (clockModel == ClockModel.TIME) {
			beginTimer();
		}
	}
	
	private boolean checkTimeOut() {
		boolean isPlaying = true;
		Log.e("CLOCK", "checkTimeOut-----------");
		Intent iQuest = new Intent(MediaPlayerCommand.ACTION_LISTENING_COMMAD);
		iQuest.putExtra(MediaPlayerCommand.EXTRA_COMMAND, MediaPlayerCommand.UPDATE_REMAIN_PLAY_TIME);
		MyApplication.getInstances().sendLocalBroadcast(iQuest);
		if (currentCount <= 0) {
			if (AudioPlayerService.status != AudioPlayerService.Status.PAUSE){
				handler.post(new Runnable() {
					@Override
					public void run() {
						Log.e("CLOCK", "停止播放-----------");
						PlayerController.pausePlay(MyApplication.getInstances());
					}
				});
			} 
			clean();
			isPlaying = false;
		}
		return isPlaying;
	}

	public synchronized boolean reCalcCount() {
		if (enable) {
			if (clockModel == ClockModel.NO) {
				clean();
			} else {
				if (clockModel != ClockModel.TIME) {
					currentCount--;
					return checkTimeOut();
				}
			}
		}
		return true;
	}

	private synchronized boolean reCalcTime() {
		if (enable) {
			if (clockModel == ClockModel.NO) {
				clean();
			} else {
				if (clockModel != ClockModel.COUNT) {
					currentCount--;
					return checkTimeOut();
				}
			}
		}
		return true;
	}

	private synchronized void beginTimer() {
		if (timer == null) {
			resetTimer();
		}
		// A tick already waiting on the lock when the timer was replaced sees a different
		// reference and does nothing.
		final Timer owner = timer;
		// The first tick fires after one minute, then one fires every minute.
		timer.schedule(new TimerTask() {
			public void run() {
				synchronized (ClockingManager.this) {
					if (timer == owner) {
						reCalcTime();
					}
				}
			}

		}, 60 * 1000, 60 * 1000);
		enable = true;
	}

	public String getLabel() {
		// Example: COUNT mode with currentCount 3 gives the remaining-tracks label with 3. Zero, a
		// negative count or NO mode give the no-limit label.
		return currentCount <= 0 ? "一直放，不限时" : clockModel == ClockModel.COUNT ? "剩"
				+ currentCount + "首" : clockModel == ClockModel.TIME ? "剩" + currentCount + "分钟" : "一直放，不限时";
	}

	public int getCount() {
		return count;
	}

	public int getCurrentCount() {
		return currentCount;
	}

	public boolean getEnable() {
		return enable;
	}

	public ClockModel getClockModel() {
		return clockModel;
	}
}
