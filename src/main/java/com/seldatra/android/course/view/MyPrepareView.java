/*
 * Overlay control component for a video player: it inflates a layout holding a thumbnail, loading
 * spinner, mobile-network warning, play buttons, seek bar with time labels, and fullscreen and
 * projection buttons, then switches their visibility as the player reports play states and normal
 * or fullscreen player states. The ControlWrapper passed to attach must be set before any state
 * callback or click, since nearly every handler calls it. Progress comes in through setProgress,
 * which is skipped while the user drags the seek bar. The drag handlers pause progress and
 * fade-out, seek on release and report how far the user dragged.
 */
package com.seldatra.android.course.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldatra.android.course.R;

import app.course.quality.ProjectionListener;
import app.stat.event.EventReporter;
import app.common.util.PreferenceStore;
import app.course.play.PlayEventReportKt;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import xyz.doikki.videoplayer.util.PlayerUtils;

//use to control the part after click the play button
public class MyPrepareView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public ControlWrapper controller;
    public ImageView thumbView;
    public ProgressBar loadingView;
    public FrameLayout netWarningLayout;
    public LinearLayout bottomContainer;
    public ImageView fullscreenBtn;
    public SeekBar seekBar;
    public TextView totalTimeView;
    public TextView currTimeView;
    public ImageView playBtn;
    public ImageView playBottomBtn;
    public ViewGroup topContainer;
    public ImageView projectionBtn;
    /**
     * Last play state received in onPlayStateChanged; onPlayerStateChanged reads it to decide
     * whether to reshow the overlay when leaving fullscreen.
     */
    public int playState = 0;
    /**
     * Seek bar progress in bar units, not milliseconds, recorded when a drag starts and used to
     * compute the dragged distance on release.
     */
    public long seekStartPosition = 0;

    public MyPrepareView(@NonNull Context context) {
        this(context, null);
    }

    public MyPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view before the lookups below, so each findViewById
        // searches it; a layout from an overriding getLayoutId must contain the same ids, or the
        // casts and listener calls fail.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        thumbView = (ImageView) findViewById(R.id.thumb);
        loadingView = (ProgressBar) findViewById(R.id.loading);
        netWarningLayout = (FrameLayout) findViewById(R.id.net_warning_layout);
        findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netWarningLayout.setVisibility(View.GONE);
                // Allows mobile-network playback for the whole player manager, then starts through
                // the controller, so this click requires attach to have run.
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                controller.start();
            }
        });

        fullscreenBtn = (ImageView) findViewById(R.id.fullscreen);

        fullscreenBtn.setOnClickListener(this);

        bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeView = (TextView) findViewById(R.id.total_time);
        currTimeView = (TextView) findViewById(R.id.curr_time);
        playBtn = (ImageView) findViewById(R.id.iv_play);
        playBottomBtn = (ImageView) findViewById(R.id.iv_play_bottom);
        playBtn.setOnClickListener(this);
        playBottomBtn.setOnClickListener(this);

        topContainer = (ViewGroup) findViewById(R.id.top_container);

        projectionBtn = (ImageView) findViewById(R.id.projection_btn);
        projectionBtn.setOnClickListener(this);


        // On API 22 and below the seek bar's inflated height is replaced with wrap_content.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
            seekBar.getLayoutParams().height = (int) ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    /**
     * Called from the constructor, so an override runs before the overriding subclass's own fields
     * are initialized.
     */
    public int getLayoutId() {
        return R.layout.cos_video_prepare_view_layout;
    }
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        controller = controlWrapper;
    }

    @Override
    public View getView() {
       return this;
    }

    /**
     * Stores the state first, then shows only the views that fit it: IDLE shows the thumbnail and
     * play button, PREPARING swaps the button for the spinner, PLAYING hides the thumbnail and
     * spinner and shows both bars, START_ABORT shows the network warning on top, and ERROR and
     * PLAYBACK_COMPLETED hide the whole overlay; other states only update playState.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        this.playState = playState;
        switch (playState) {
            case BaseVideoView.STATE_ERROR:
                this.setVisibility(View.GONE);
                break;
            case BaseVideoView.STATE_IDLE:
                // Moves this view to the top of its parent's stacking order so the thumbnail and
                // play button draw over sibling views.
                this.bringToFront();
                loadingView.setVisibility(View.GONE);
                netWarningLayout.setVisibility(View.GONE);
                playBtn.setSelected(false);
                playBtn.setVisibility(VISIBLE);
                thumbView.setVisibility(VISIBLE);
                bottomContainer.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                playBottomBtn.setSelected(false);
                break;
            case BaseVideoView.STATE_PREPARING:
                this.bringToFront();
                this.setVisibility(View.VISIBLE);//主动声明可见
                playBtn.setVisibility(View.GONE);
                netWarningLayout.setVisibility(View.GONE);
                playBtn.setVisibility(GONE);
                loadingView.setVisibility(View.VISIBLE);
                thumbView.setVisibility(VISIBLE);
                bottomContainer.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                break;
            case BaseVideoView.STATE_PLAYING:
                // While the controller is locked, the overlay's own visibility is left unchanged.
                if (!controller.isLocked()) {
                    this.setVisibility(View.VISIBLE);
                }
                netWarningLayout.setVisibility(View.GONE);
                playBtn.setSelected(true);
                playBtn.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                playBottomBtn.setSelected(true);
                bottomContainer.setVisibility(VISIBLE);
                topContainer.setVisibility(VISIBLE);
                // Progress updates start only once playing; the drag handlers stop and restart
                // them.
                controller.startProgress();
                break;

            case BaseVideoView.STATE_PAUSED:
                playBtn.setSelected(false);
                playBottomBtn.setSelected(false);
                break;
            case BaseVideoView.STATE_BUFFERING:
            case BaseVideoView.STATE_BUFFERED:
                // Selection follows whether the controller reports it is playing, so the buttons
                // match actual playback whether buffering happens during play or while paused.
                playBtn.setSelected(controller.isPlaying());
                playBottomBtn.setSelected(controller.isPlaying());
                break;
            case BaseVideoView.STATE_START_ABORT:
                this.setVisibility(View.VISIBLE);
                netWarningLayout.setVisibility(View.VISIBLE);
                netWarningLayout.bringToFront();
                bottomContainer.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                break;
            case BaseVideoView.STATE_PLAYBACK_COMPLETED:
                this.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returning to normal size reshows and raises the overlay only if playback has begun (playing,
     * paused, buffered or preparing); entering fullscreen hides it. Then, in fullscreen, the
     * bottom bar is padded by the cutout height on the side the requested orientation puts it:
     * none in portrait, left in landscape, right in reverse landscape, e.g. landscape with cutout
     * 80 gives left padding 80; other orientations keep the current padding.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case BaseVideoView.PLAYER_NORMAL:
                if (playState == BaseVideoView.STATE_PLAYING || playState == BaseVideoView.STATE_PAUSED
                        || playState == BaseVideoView.STATE_BUFFERED || playState == BaseVideoView.STATE_PREPARING) {
                    this.setVisibility(VISIBLE);
                    this.bringToFront();
                }
                break;
            case BaseVideoView.PLAYER_FULL_SCREEN:
                this.setVisibility(GONE);
                break;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null &&
                controller.isFullScreen()) {
            //处理刘海屏
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = controller.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                bottomContainer.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                bottomContainer.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                bottomContainer.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    /**
     * Showing always reveals the bottom bar and play button; hiding removes the bottom bar but
     * hides the play button only while playing, so a paused video keeps it. Any given animation
     * runs on the bottom bar in both directions.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            bottomContainer.setVisibility(View.VISIBLE);
            playBtn.setVisibility(VISIBLE);
            if (anim != null) {
                bottomContainer.startAnimation(anim);
            }
        } else {
            bottomContainer.setVisibility(View.GONE);
            if (controller.isPlaying()) {
                playBtn.setVisibility(GONE);
            }
            if (anim != null) {
                bottomContainer.startAnimation(anim);
            }
        }
        Log.e("onVisibilityChanged",isVisible+"");
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking is handled as hiding the controls and unlocking as showing them, without
        // animation.
        this.onVisibilityChanged(!isLocked,null);

    }

    /**
     * Position is scaled to the bar's max: position 30000 of duration 120000 with max 1000 gives
     * progress 250. A duration of zero or less disables the bar and skips the division.
     */
    @Override
    public void setProgress(int duration, int position) {
        // Ignoring updates mid-drag keeps the thumb where the user's finger put it.
        if (tracking) {
            return;
        }
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = controller.getBufferedPercentage();
            if (percent >= 95) { //解决缓冲进度不能100%问题
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                // Percent times 10 fits a bar max of 1000: 40 percent gives 400.
                seekBar.setSecondaryProgress(percent * 10);
            }
        }
        if (totalTimeView != null)
            totalTimeView.setText(PlayerUtils.stringForTime(duration));
        if (currTimeView != null)
            currTimeView.setText(PlayerUtils.stringForTime(position));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fullscreen) {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            controller.toggleFullScreen(activity);
            // The hint shows at most once: the flag is stored only after showing, and with no
            // listener it stays false so the hint can still show later.
            if (!PreferenceStore.getInstance().getBoolean("SHOW_FULL_VIDEO_HINT",false)
                    && fullVideoHintListener != null) {
                fullVideoHintListener.show();
                PreferenceStore.getInstance().putBoolean("SHOW_FULL_VIDEO_HINT",true);
            }
        } else if (i == R.id.iv_play || i == R.id.iv_play_bottom) {
            controller.togglePlay();
        } else if (i == R.id.projection_btn) {
            // With no projection listener the click does nothing and no event is reported.
            if (projectionListener != null) {
                projectionListener.onProjection(true);
                //vpg_tp 投屏按钮点击
                new EventReporter(getContext(), "vpg_tp").send();
            }
        }


    }

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while set, setProgress returns
     * early.
     */
    public boolean tracking;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        // Stops progress updates and fade-out so neither runs during the drag.
        controller.stopProgress();
        controller.stopFadeOut();
        seekStartPosition = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = controller.getDuration();
        // Maps bar units back to milliseconds: duration 120000, progress 250 and max 1000 seek to
        // 30000; multiplying in long before dividing keeps the precision, then the result is cast
        // to int for seekTo.
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        controller.seekTo((int) newPosition);
        tracking = false;
        controller.startProgress();
        controller.startFadeOut();
        // Dragged distance in seconds, negative for a backward drag: from 250 to 500 on max 1000
        // of a 120000 ms video gives 30.
        float cap = ((float) (seekBar.getProgress()  - seekStartPosition))/this.seekBar.getMax()*duration/1000;
        PlayEventReportKt.reportDragEnd((long) cap);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time label here; setProgress already sets it for playback
        // progress.
        if (!fromUser) {
            return;
        }
        long duration = controller.getDuration();
        long newPosition = (duration * progress) / this.seekBar.getMax();
        if (currTimeView != null)
            currTimeView.setText(PlayerUtils.stringForTime((int) newPosition));
    }

    /**
     * Callback run the first time the fullscreen button is pressed while a listener is set; see
     * onClick.
     */
    public interface FullVideoHintListener {
        void show();
    }

    public FullVideoHintListener fullVideoHintListener;

    public void setFullVideoHint(FullVideoHintListener listener) {
        this.fullVideoHintListener = listener;
    }

    public ProjectionListener projectionListener;

    public void setProjectionListener(ProjectionListener projectionListener) {
        this.projectionListener = projectionListener;
    }
}
