/*
 * Observes LiveData values for the playing screen's danmaku list fragment, which it finds in
 * PlayingActivity under the tag dmk; nothing happens when that fragment is absent. Kind 1 takes a
 * play state and maps it to one of the fragment's two play states. Kind 0 takes a playback
 * position in milliseconds and records it as seekPos. It then asks the fragment's DanmakuLoadTask
 * to fetch danmaku for that second when it lies outside the loaded range, and realigns the danmaku
 * view when it drifts too far.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.network.request.HttpClient2;
import app.network.request.HttpRequest;
import app.common.AppConstants;
import app.common.PolicyHolder;
import app.danmaku.loader.DanmakuListCallback;
import app.danmaku.loader.DanmakuLoadTask;
import com.google.gson.Gson;
import com.seldatra.ilisten.danmaku.ui.DanmakuListFragment;
import com.seldatra.ilisten.danmaku.viewmodel.DanmakuViewModel;
import com.seldatra.ilisten.story.ui.PlayingActivity;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

public final class DanmakuPlayObserver<T> implements Observer {
    public final int kind;
    public final Object owner;

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
            }
            Integer num = (Integer) obj;
            PlayingActivity playingActivity = (PlayingActivity) this.owner;
            Fragment findFragmentByTag = playingActivity.getSupportFragmentManager().findFragmentByTag("dmk");
            if (findFragmentByTag != null) {
                DanmakuListFragment danmakuListFragment = (DanmakuListFragment) findFragmentByTag;
                // State 3 maps to 1, and every other state, including unknown ones, maps to 0.
                if (num.intValue() == 3) {
                    danmakuListFragment.onPlayStateChanged(1);
                } else {
                    danmakuListFragment.onPlayStateChanged(0);
                }
            }
        } else {
            Integer num2 = (Integer) obj;
            PlayingActivity playingActivity2 = (PlayingActivity) this.owner;
            Fragment findFragmentByTag2 = playingActivity2.getSupportFragmentManager().findFragmentByTag("dmk");
            // Position updates apply only when AppConstants.dmkOpen is 1.
            if (AppConstants.dmkOpen == 1 && findFragmentByTag2 != null) {
                DanmakuListFragment danmakuListFragment2 = (DanmakuListFragment) findFragmentByTag2;
                // A null position is treated as 0 here and below.
                danmakuListFragment2.seekPos = num2 != null ? num2.intValue() : 0;
                DanmakuViewModel viewModel = danmakuListFragment2.getViewModel();
                long position = num2 != null ? num2.intValue() : 0L;
                DanmakuLoadTask danmakuLoadTask = viewModel.loader;
                if (danmakuLoadTask != null) {
                    danmakuLoadTask.logDebug("onDanmakuItemPlayChanged:" + position);
                    // Positions inside the already loaded range need no new request.
                    boolean inLoadedRange = false;
                    // Milliseconds are truncated to whole seconds: position 65400 gives 65, which
                    // counts as loaded when lastOffset is 60 and nextStartSecond is 120, so no
                    // request is made.
                    if (danmakuLoadTask.lastOffset <= ((int) (((double) position) / 1000.0d)) && danmakuLoadTask.nextStartSecond >= ((int) (((double) position) / 1000.0d))) {
                        inLoadedRange = true;
                    }
                    // A request already in flight or a finished task also blocks a new load.
                    if (!inLoadedRange && !danmakuLoadTask.loading && !danmakuLoadTask.finished) {
                        danmakuLoadTask.logDebug("start mChapterId:" + danmakuLoadTask.pageIndex + " - " + danmakuLoadTask.offset);
                        int offsetSeconds = (int) (((double) position) / 1000.0d);
                        danmakuLoadTask.offset = offsetSeconds;
                        // Negative positions are clamped so the request never asks for a start
                        // before second 0.
                        if (offsetSeconds < 0) {
                            danmakuLoadTask.offset = 0;
                        }
                        if (!danmakuLoadTask.loading && !danmakuLoadTask.finished) {
                            danmakuLoadTask.logDebug("will load data mChapterId:" + danmakuLoadTask.pageIndex + " - " + danmakuLoadTask.offset);
                            HttpRequest httpRequest = new HttpRequest("https://api.service.example", "inside/api/v1/inner/danmaku");
                            httpRequest.tag = String.valueOf(danmakuLoadTask.pageIndex + danmakuLoadTask.offset);
                            httpRequest.setPolicy(PolicyHolder.Companion.getDefaultPolicy());
                            httpRequest.putString("source_type", "chapter");
                            httpRequest.putString("source_id", String.valueOf(danmakuLoadTask.pageIndex));
                            httpRequest.putInt("start_seconds", danmakuLoadTask.offset);
                            // The window length is the task's durationMs in whole seconds; for
                            // example, 60000 gives 60.
                            httpRequest.putInt("seconds", (int) (((double) danmakuLoadTask.durationMs) / 1000.0d));
                            httpRequest.putString("include_fields", new Gson().toJson(new String[]{"danmaku.DmId", "danmaku.DmName", "danmaku.UserId", "danmaku.Nickname", "danmaku.Vip", "danmaku.Status", "danmaku.StartSeconds", "danmaku.DmType", "danmaku.DmText", "danmaku.DmExt1", "statis.*", "action_list.*"}));
                            // Set before the request is sent so that position updates arriving
                            // before the callback do not start a second load; DanmakuListCallback
                            // receives the task.
                            danmakuLoadTask.loading = true;
                            HttpClient2.execute(httpRequest, new DanmakuListCallback(danmakuLoadTask));
                        }
                    }
                }
                if (num2 != null) {
                    int intValue2 = num2.intValue();
                    DanmakuSurfaceView danmakuSurfaceView = danmakuListFragment2.danmakuView;
                    // The view is moved only when e() returns true, the fragment is visible and
                    // the gap exceeds 3000 ms: position 10000 against 6500 calls h(10000), while a
                    // gap of exactly 3000 does not.
                    if (danmakuSurfaceView.e() && Math.abs(((long) intValue2) - danmakuSurfaceView.getCurrentTime()) > 3000 && !danmakuListFragment2.isHidden()) {
                        danmakuSurfaceView.h((long) intValue2);
                    }
                }
            }
        }
    }

    public DanmakuPlayObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
