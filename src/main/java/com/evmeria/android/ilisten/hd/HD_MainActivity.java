/*
 * Runs the tablet main screen, which has a five-tab content area, three slide-in overlay panels
 * for audio lists, scene editing and categories, a bottom player bar with seek, volume and
 * sleep-timer controls, and a full-screen now-playing view with a lyric drawer. Player state is
 * read from static fields of AudioPlayerService and redrawn whenever CommandBroadcastReceiver gets
 * a command code, while user actions go out through PlayerController. The overlay panels share one
 * slide-in animation whose listener is replaced on each open, and the back key closes the panels
 * topmost first before offering to exit. Push extras, category extras, the options dialog and an
 * update check are wired up across onCreate, onNewIntent and onResume. The update check passes
 * through SharedPreferences and UpDateApkHandler. initPage must run before any tab switch, because
 * every switch touches the tab views it looks up.
 */
package com.evmeria.android.ilisten.hd;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.push.PushManager;
import com.evmeria.android.common.util.ClickUtils;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.download.DownLoadConfigUtil;
import com.evmeria.android.event.EventArgs;
import com.evmeria.android.event.EventService;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.event.IEventHandler;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.ilisten.db.AudioDB;
import com.evmeria.android.ilisten.hd.dialog.PlayListDialog;
import com.evmeria.android.ilisten.hd.dialog.TimingDialog;
import com.evmeria.android.ilisten.hd.dialog.TopMenuDialog;
import com.evmeria.android.ilisten.hd.lyric.LyricUtils;
import com.evmeria.android.ilisten.hd.player.AudioPlayerService;
import com.evmeria.android.ilisten.hd.player.ClockingManager;
import com.evmeria.android.ilisten.hd.player.MediaPlayerCommand;
import com.evmeria.android.ilisten.hd.player.PlayTimeUtils;
import com.evmeria.android.ilisten.hd.player.PlayerController;
import com.evmeria.android.ilisten.login.Login;
import com.evmeria.android.utils.ActivityUtils;
import com.evmeria.android.utils.AgeUtil;
import com.evmeria.android.utils.ApplicationUtils;
import com.evmeria.android.utils.AudioUtil;
import com.evmeria.android.utils.DialogUtils;
import com.evmeria.android.utils.FileUtil;
import com.evmeria.android.utils.NetwotkStatus;
import com.evmeria.android.utils.PlayListHis;
import com.evmeria.android.utils.UserInfoPreferenceUtil;
import com.evmeria.android.utils.colorart.DrawableUtil;
import com.evmeria.android.utils.download.UpdateApkService;
import com.evmeria.android.view.ClickOnlySlidingDrawer;
import com.evmeria.android.view.PlaySeekBar;
import com.evmeria.android.view.RoundedImageView;
import com.evmeria.android.view.VerticalSeekBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.umeng.a.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for the tab icons and player buttons that initPage registers. It is
 * also an IEventHandler that EventService calls after onCreate adds it, until onDestroy removes
 * it.
 */
public class HD_MainActivity extends BaseAcitivity implements View.OnClickListener
        , IEventHandler {

    /**
     * These animations are loaded lazily on first use and then shared by every overlay panel, so
     * animRightIn always carries whichever listener the most recent open call attached.
     */
    private Animation animRightIn;
    private Animation animRightOut;
    private Animation fadeIn;
    private Animation fadeOut;

    /**
     * Each of the three overlay layers is a background view plus a right-hand frame. cate* is the
     * category panel, audio* is the list panel drawn over it, and audioEdit* is the scene-content
     * editor drawn over both. The visibility of each background view is what the back key and the
     * hide methods test.
     */
    private View cateBg;
    private View cateView;
    private View audioBg;
    private View audioView;
    private View audioEditBg;
    private View audioEditView;

    /**
     * Intent extra keys written by startAppStoreActivityByCategory; both onCreate and onNewIntent
     * read them to open a category list straight away.
     */
    public static final String EXTRAS_KEY_ISCATE = "type";
    public static final String EXTRAS_KEY_CATENAME = "cate_name";
    public static final String EXTRAS_KEY_CATECODE = "cate_code";

    public static final int MAIN_TAB_INDEX = 0;
    public static final int MAIN_TAB_CATE = 1;
    public static final int MAIN_TAB_SEARCH = 2;

    /**
     * These are public static so code outside this activity can reach the player's time labels and
     * seek bar; initPage reassigns them each time an instance is created.
     */
    public static TextView currentTimeTv;
    public static TextView totalTimeTv;

    private View titleMenu;

    /**
     * Holds the view id of the selected tab icon and stays 0 until the first switch. Every
     * replaceMainTabContentTo* method compares against it to skip reselecting the current tab.
     */
    private int currentTabId;

    private ImageView tabStoryImage;
    public static PlaySeekBar playSeekBar;
    private ImageView tabPocketImage;
    private ImageView tabSearchImage;
    private ImageView tabVideoImage;
    private ImageView tabXndImage;
    private TextView titleText;
    private DisplayMetrics dm;

    /**
     * The part of the screen height not covered by globalView, recomputed on every layout pass.
     * Both popup dialogs subtract it so their y coordinate matches the window's coordinate space.
     */
    private int topOffset = 0;
    private ClickOnlySlidingDrawer lyricDrawer;
    private ObjectAnimator playingInfoPushLeftAnimation;
    /**
     * True while playingInfoLayout is shifted left to make room for the lyric drawer. It is shared
     * by the push methods, the drawer scroll listener and closePlayingView so that a left shift is
     * never applied twice.
     */
    private boolean isPlayingInfoLeft = false;
    private RoundedImageView posterImage;
    private View playingLayout;
    private View playingInfoLayout;
    private ObjectAnimator playingInfoPushRightAnimation;
    private Animation playingLayoutPushUpAnimation;
    private Animation playingLayoutPushDownAnimation;

    private HD_VideoFragment videoFragment;
    private HD_PocketFragment pocketFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private HD_StoryFragment storyFragment;
    private HD_WebFragment webFragment;
    private HD_SearchFragment searchFragment;
    private HD_Main_PlayingLyricFragment playingLyricFragment;
    private RelativeLayout mBottomControlView;
    private ImageView posterImageView;
    private View posterLyricIcon;
    private PlayListDialog playlistDialog;
    private ObjectAnimator animMoveRight;
    private ObjectAnimator animMoveLeft;
    private View playlistImg;
    /**
     * Formatted total length of the current audio; it starts as the zero label before any duration
     * is known.
     */
    private String durationTxt = "00:00";
    private View audioLoadingView;
    private TextView audioTitleTextView;
    private TextView timingTV;
    private TopMenuDialog menuDialog;
    private View posterImg;
    /**
     * True while the user drags playSeekBar, so PROGRESS_UPDATE broadcasts stop moving the thumb
     * under the finger.
     */
    private boolean isMoveSeekBar = false;
    private View setVoiceBg;
    private View setvoiceSeekRl;
    private ImageView setVoiceIv;
    private VerticalSeekBar setVoiceVsb;

    /**
     * Applies the slide-in-from-right and slide-out-to-left animation pair to a transaction
     * supplied by the caller.
     */
    public void fragmentAnim(FragmentTransaction ft) {
        ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * Redraws the now-playing view only when it is already open, so player broadcasts never pop it
     * up on their own.
     */
    private void refreshPlayingView() {
        if (playingLayout.getVisibility() == View.VISIBLE) {
            displayPlayingInfoView();
            displayPlayingLyricView();
        }
    }

    /**
     * Lets an open playlist dialog move its playing marker when the track changes; a closed or
     * never-built dialog is left alone.
     */
    private void refreshPlayListDialog() {
        if (playlistDialog != null && playlistDialog.isShowing()) {
            playlistDialog.updatePlayingImg();
        }
    }

    /**
     * Slides the now-playing view down. The listener is re-attached on every call, and its end
     * callback does the real teardown: it hides the layout and clears isPlayingInfoLeft so the
     * next open can push the info left again. It also removes the lyric fragment, so
     * displayPlayingLyricView builds a fresh one next time.
     */
    private synchronized void closePlayingView() {
        if (playingLayoutPushDownAnimation == null) {
            playingLayoutPushDownAnimation = AnimationUtils.loadAnimation(this, R.anim.playing_layout_push_down);
        }
        playingLayoutPushDownAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isPlayingInfoLeft = false;
                playingLayout.setVisibility(View.GONE);
                if (fragmentManager.findFragmentByTag("playing_lyric_fragment") != null) {
                    fragmentManager.beginTransaction().remove(playingLyricFragment).commitAllowingStateLoss();
                }
                playingLayout.clearAnimation();
            }
        });
        playingLayout.startAnimation(playingLayoutPushDownAnimation);
    }

    /**
     * Shifts the info block left by a fifth of the screen width over 200 ms. For example, a 1920
     * px wide screen gives a translationX of -384 px. The animator is built once and reused, so
     * the distance stays fixed at the width captured in dm.
     */
    private synchronized void pushPlayingInfoLeft() {
        isPlayingInfoLeft = true;
        if (playingInfoPushLeftAnimation == null) {
            playingInfoPushLeftAnimation = ObjectAnimator.ofFloat(playingInfoLayout, "translationX", 0, dm.widthPixels * -1 * 0.2f);
            playingInfoPushLeftAnimation.setDuration(200);
            playingInfoPushLeftAnimation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
        }
        playingInfoPushLeftAnimation.start();
    }

    /**
     * The mirror image of pushPlayingInfoLeft: it animates from -20% of the width back to 0, and
     * only then clears the flag.
     */
    private synchronized void pushPlayingInfoRight() {
        if (playingInfoPushRightAnimation == null) {
            playingInfoPushRightAnimation = ObjectAnimator.ofFloat(playingInfoLayout, "translationX", dm.widthPixels * -1 * 0.2f, 0);
            playingInfoPushRightAnimation.setDuration(200);
            playingInfoPushRightAnimation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
        }
        playingInfoPushRightAnimation.start();
        isPlayingInfoLeft = false;
    }

    /**
     * On the first call while the view is hidden, this slides the layout up and attaches its tap
     * handlers. Every call refreshes the title and poster from the playlist's current item. When
     * that item has lyrics and the info is not shifted yet, it pushes the info left to make room
     * for the drawer.
     */
    private synchronized void displayPlayingInfoView() {
        if (playingLayout.getVisibility() != View.VISIBLE) {
            if (playingLayoutPushUpAnimation == null) {
                playingLayoutPushUpAnimation = AnimationUtils.loadAnimation(this, R.anim.playing_layout_push_up);
            }
            playingLayout.setVisibility(View.VISIBLE);
            playingLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A tap anywhere on the playing background closes an open lyric drawer; with
                    // the drawer closed the tap does nothing.
                    if (lyricDrawer != null && lyricDrawer.isOpened()) {
                        lyricDrawer.animateClose();
                        return;
                    }
                }
            });

            findViewById(R.id.hd_main_playing_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePlayingView();
                }
            });

            playingLayout.startAnimation(playingLayoutPushUpAnimation);
        }
        // A null current item leaves the title, poster and shift exactly as they were.
        BaseBean playingInfo = AudioPlayerService.getPlaylist().getCurrentItem();
        if (playingInfo != null) {
            String iconUrl = AudioUtil.getIconUrl(playingInfo);
            String name = AudioUtil.getName(playingInfo);
            titleText.setText(name);
            // The poster is loaded only when the URL is neither empty nor a null or "null" string,
            // so a missing icon keeps the previous image.
            if (!StringUtils.isEmpty(iconUrl) && !StringUtils.isNullOrNullStr(iconUrl)) {
                ImageLoader.getInstance().displayImage(iconUrl, posterImage, MyApplication.getInstances().getPosterControlImgOptions());
            }
            boolean hasLyric = AudioUtil.isHasLyric(playingInfo);
            if (hasLyric && !isPlayingInfoLeft) {
                pushPlayingInfoLeft();
            }

        }

    }

    /**
     * Shows and opens the lyric drawer when the current item has lyrics, and otherwise hides and
     * closes it. Its result depends on the same playlist item that displayPlayingInfoView reads,
     * so the two are always called together.
     */
    private void displayPlayingLyricView() {
        boolean hasLyric = AudioUtil.isHasLyric(AudioPlayerService.getPlaylist().getCurrentItem());
        if (hasLyric) {
            // The drawer is looked up and given its scroll listener only once. When a scroll
            // starts on an open drawer it is about to close, so the info slides back right. When
            // it starts on a closed drawer it is about to open, so the info is pushed left unless
            // it already is. When the scroll ends, the handle image is swapped to match.
            if (lyricDrawer == null) {
                lyricDrawer = (ClickOnlySlidingDrawer) findViewById(R.id.hd_main_playing_lyric_frame_sd);
                lyricDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {

                    @Override
                    public void onScrollStarted() {
                        if (lyricDrawer.isOpened()) {
                            pushPlayingInfoRight();
                        } else {
                            if (!isPlayingInfoLeft) {
                                pushPlayingInfoLeft();
                            }
                        }
                    }

                    @Override
                    public void onScrollEnded() {
                        if (lyricDrawer.isOpened()) {
                            ((ImageView) findViewById(R.id.hd_main_playing_lyric_img)).setImageResource(R.drawable.playing_lyric_img_pull);
                        } else {
                            ((ImageView) findViewById(R.id.hd_main_playing_lyric_img)).setImageResource(R.drawable.playing_lyric_img_push);
                        }
                    }
                });
            }
            lyricDrawer.setVisibility(View.VISIBLE);
            // A new lyric fragment is built only if none is attached under the tag or the field is
            // null, and only then is the drawer resized. The width is factor × screen width / 10.
            // For example, 1920 px × 4.7 / 10 = 902 px, while screens of 2100 px or more use 4.0,
            // so 2560 px gives 1024 px.
            if (fragmentManager.findFragmentByTag("playing_lyric_fragment") == null || playingLyricFragment == null) {
                double widthFactor = 4.7;
                if (dm.widthPixels >= 2100) {
                    widthFactor = 4.0;
                }
                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams((int) (widthFactor * dm.widthPixels / 10), RelativeLayout.LayoutParams.MATCH_PARENT);
                llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lyricDrawer.setLayoutParams(llp);

                playingLyricFragment = new HD_Main_PlayingLyricFragment();
                fragmentManager.beginTransaction().replace(R.id.hd_main_playing_lyric_frame, playingLyricFragment, "playing_lyric_fragment").commitAllowingStateLoss();
            } else {
                // An existing fragment is reused and told to show the lyrics of the new item
                // instead of being replaced.
                playingLyricFragment.showLyric();
            }

            if (lyricDrawer != null && !lyricDrawer.isOpened()) {
                lyricDrawer.animateOpen();
            }

        } else {
            // Without lyrics the drawer view is hidden by id, even if lyricDrawer was never bound,
            // and an open drawer is animated closed.
            findViewById(R.id.hd_main_playing_lyric_frame_sd).setVisibility(View.GONE);
            if (lyricDrawer != null && lyricDrawer.isOpened()) {
                lyricDrawer.animateClose();
            }
        }
    }

    /**
     * Closes the scene-content editor layer. The visibility guard makes repeated calls, such as a
     * second back press, do nothing.
     */
    private void hideTopEditAllView() {
        if (audioEditBg.getVisibility() == View.VISIBLE) {
            if (animRightOut == null) {
                animRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
            }
            if (fadeOut == null) {
                fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            }
            audioEditBg.startAnimation(fadeOut);
            audioEditView.startAnimation(animRightOut);
            audioEditBg.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the list panel and slides the category panel back from its 9% left offset. That
     * offset was applied by showAudioFragment when the list opened over it.
     */
    private void hideTopAllView() {
        if (audioBg.getVisibility() == View.VISIBLE) {
            if (animRightOut == null) {
                animRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
            }
            if (fadeOut == null) {
                fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            }
            audioBg.startAnimation(fadeOut);
            audioView.startAnimation(animRightOut);
            moveBottomViewRight();
            audioBg.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the category panel layer using the same lazily loaded fade and slide-out animations
     * as the other layers.
     */
    private void hideBottomAllView() {
        if (cateBg.getVisibility() == View.VISIBLE) {
            if (animRightOut == null) {
                animRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
            }
            if (fadeOut == null) {
                fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            }
            cateBg.startAnimation(fadeOut);
            cateView.startAnimation(animRightOut);
            cateBg.setVisibility(View.GONE);
        }
    }

    /**
     * Opens or re-enters this activity with category extras. With FLAG_ACTIVITY_SINGLE_TOP, an
     * instance already on top receives them in onNewIntent instead of onCreate.
     */
    public static void startAppStoreActivityByCategory(Context context, String cateName, String cateCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRAS_KEY_ISCATE, true);
        bundle.putString(EXTRAS_KEY_CATENAME, cateName);
        bundle.putString(EXTRAS_KEY_CATECODE, cateCode);
        Intent intent = new Intent(context, HD_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_main_layout);
        // Starts a background user-info fetch only when not yet logged in, a stored token exists
        // and the device is online. isLoginHD is set first, so later creations in the same process
        // skip the fetch.
        if (!Constant.isLoginHD && !StringUtils.isEmpty(UserInfoPreferenceUtil.getValue("user_token", ""))
                && MyApplication.getInstances().isOnline()) {
            Constant.isLoginHD = true;
            new Login().getUserInfoInBack(this,UserInfoPreferenceUtil.getValue("user_token", ""),true);
        }
        // Screen metrics are captured once here, and every width- or height-based size and
        // animation distance in this activity is derived from them.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Loads the download records into memory on a single worker thread. shutdown lets the
        // queued task finish and then lets the thread end, instead of blocking the UI thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownLoadConfigUtil.getDbAllAudioDownloadInfoToMap();
            }
        });
        executor.shutdown();
        final View globalView = findViewById(R.id.globalView);
        // The listener stays registered, so topOffset is refreshed on every layout pass. For
        // example, a 1200 px tall display with a 1150 px tall globalView gives 50.
        globalView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                topOffset = dm.heightPixels - globalView.getHeight();
            }
        });

        // 非平板设备提示下载手机版
        if (Constant.isShowTipsDialog && !ActivityUtils.isTablet(this)) {
            Constant.isShowTipsDialog = false;
            showTipsDialog();        // 显示提示dialog
        }
        audioEditBg = findViewById(R.id.main_container_top_top_ll);
        audioEditView = findViewById(R.id.main_container_top_top_right_fl);
        findViewById(R.id.main_container_top_top_left_fl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideTopEditAllView();
            }
        });

        audioBg = findViewById(R.id.main_container_top_ll);
        audioView = findViewById(R.id.main_container_top_right_fl);
        findViewById(R.id.main_container_top_left_fl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideTopAllView();
            }
        });

        cateBg = findViewById(R.id.main_container_bottom_ll);
        cateView = findViewById(R.id.main_container_bottom_right_fl);
        findViewById(R.id.main_container_bottom_left_fl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideBottomAllView();
            }
        });
        // All five tab fragments are created fresh for each activity instance, and the tab switch
        // methods decide when each one is added, shown, hidden or removed.
        fragmentManager = getSupportFragmentManager();
        pocketFragment = new HD_PocketFragment();
        storyFragment = new HD_StoryFragment();
        videoFragment = new HD_VideoFragment();
        searchFragment = new HD_SearchFragment();
        // The web tab uses the second entry of the environment array when one exists, and
        // otherwise a fixed fallback address.
        if (MyApplication.getInstances().getEnvirarray() != null) {
            webFragment = HD_WebFragment.getHD_WebFragment("小牛顿", MyApplication.getInstances().getEnvirarray()[1], true, "main", false);
        } else {
            webFragment = HD_WebFragment.getHD_WebFragment("小牛顿", "http://dev.example", true, "main", false);
        }
        // initPage must come first, because toRefreshPocket and performClick both set the tab icon
        // images it looks up.
        initPage();
        toRefreshPocket(getIntent().getExtras());
        // This selects the pocket tab through onClick with force false. If toRefreshPocket has
        // already switched to pocket, currentTabId matches and the click returns early, so the
        // fragment is not added twice.
        tabPocketImage.performClick();
        titleMenu = findViewById(R.id.title_menu);
        // The title menu icon toggles the options dialog; it does nothing while menuDialog is
        // still null.
        titleMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (menuDialog != null) {
                    if (menuDialog.isShowing()) {
                        menuDialog.dismiss();
                    } else {
                        menuDialog.show();
                    }
                }
            }
        });
        // Registers this activity for download-count and stop-playback events, which are handled
        // in onEvent; onDestroy removes it.
        EventService.getInstance().add(this);

        // 设置小红点
        refreshMessageTip();
        refreshDownloadTip();
        // Builds the options dialog from a freshly inflated menu layout, and every row shares
        // menuListener. onResume rebuilds the dialog the same way, so this instance lasts only
        // until the first resume.
        @SuppressLint("InflateParams")
        View menuView = LayoutInflater.from(this).inflate(R.layout.dialog_menu_more, null);
        refreshMessageTip(menuView);
        menuView.findViewById(R.id.dialog_menu_more_baby_set_rl).setOnClickListener(menuListener);// 宝宝设置
        menuView.findViewById(R.id.dialog_menu_more_new_event_rl).setOnClickListener(menuListener);// 新的通知
        menuView.findViewById(R.id.dialog_menu_more_feedback_rl).setOnClickListener(menuListener);// 意见反馈
        menuView.findViewById(R.id.dialog_menu_more_setting_rl).setOnClickListener(menuListener);// 设置
        menuView.findViewById(R.id.dialog_menu_more_update_rl).setOnClickListener(menuListener);// 版本更新
        menuView.findViewById(R.id.dialog_menu_more_problem_rl).setOnClickListener(menuListener);// 常见问题
        menuView.findViewById(R.id.dialog_menu_aboutus_rl).setOnClickListener(menuListener);// 关于我们
        menuDialog = new TopMenuDialog(this, menuView, 0);

        // The hardware menu key toggles the dialog while it has focus. Returning false for every
        // key leaves back and other keys to the dialog's default handling.
        menuDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    if (menuDialog != null) {
                        if (menuDialog.isShowing()) {
                            menuDialog.dismiss();
                        } else {
                            menuDialog.show();
                        }
                    }
                }

                return false;
            }
        });
        // The baby-settings row shows the menu label followed by the birthday text from AgeUtil in
        // full-width brackets.
        TextView baby_set_tv = (TextView) menuView.findViewById(R.id.dialog_menu_more_baby_set_rl_tv);
        baby_set_tv.setText(getResources().getString(R.string.menu_baby_set) + "（" + AgeUtil.getBirthday_data_cn() + "）");

        // 设置已经打开一个专辑大列表
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean(EXTRAS_KEY_ISCATE, false)) {
                String cateName = getIntent().getExtras().getString(EXTRAS_KEY_CATENAME);
                replaceTopRightToCateAudioList(getIntent().getExtras().getString(EXTRAS_KEY_CATECODE), cateName, DrawableUtil.getColor(R.color.title_default));
            }
        }
        // 更新apk
        setUpdateNewVersion();

        // Enables push on the application context and then handles any push payload that arrived
        // with the launch intent.
        PushManager pushManager = new PushManager();
        pushManager.enable(getApplicationContext());
        push(getIntent().getExtras());
        // Restores the last saved playlist only when the player is idle and its list is empty. The
        // callback then fills the seek bar, poster and now-playing view from the restored item.
        if (AudioPlayerService.status == AudioPlayerService.Status.IDLE && AudioPlayerService.getPlaylist().isEmpty()) {
            PlayListHis.recoverLastPlayList(new PlayListHis.IRecoverLastPlayList() {
                @Override
                public void onSuccess() {
                    // When playId is set, the total length is parsed from the item's time label,
                    // because the idle service has no duration to report yet. Otherwise the
                    // service's own values are used.
                    if (AudioPlayerService.playId != null) {
                        int duration = PlayTimeUtils.parsePlayTime(AudioUtil.getTotalTimeLabel(AudioPlayerService.getPlaylist().getCurrentItem()));
                        initSeekBar(duration);
                    } else {
                        initSeekBar();
                    }
                    initPlayInfo();
                    refreshPlayingView();
                }
            });
        }

        // Shortcut creation runs inside a catch-all, so a failure only prints a stack trace and
        // onCreate still finishes.
        try {
            //创建桌面快捷方式
            MyApplication.addShortcut(MyApplication.getInstances());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The receiver object is created last, after every view its onReceive touches has been
        // looked up.
        commandReceiver = new CommandBroadcastReceiver();
    }

    /**
     * Closes the shared audio database and unregisters from EventService after the framework
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioDB.getIntences().closeDB();
        EventService.getInstance().remove(this);
    }

    /**
     * Gives the options menu one item, so the menu key has a panel to open and onMenuOpened is
     * reached.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens the custom dialog in place of the system menu, building it first if it does not exist
     * yet. Returning false keeps the system panel closed.
     */
    @Override
    @SuppressLint("InflateParams")
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menuDialog == null) {
            View menuView = LayoutInflater.from(this).inflate(R.layout.dialog_menu_more, null);
            menuView.findViewById(R.id.dialog_menu_more_baby_set_rl).setOnClickListener(menuListener);// 宝宝设置
            menuView.findViewById(R.id.dialog_menu_more_new_event_rl).setOnClickListener(menuListener);// 新的通知
            menuView.findViewById(R.id.dialog_menu_more_feedback_rl).setOnClickListener(menuListener);// 意见反馈
            menuView.findViewById(R.id.dialog_menu_more_update_rl).setOnClickListener(menuListener);// 版本更新
            menuView.findViewById(R.id.dialog_menu_more_problem_rl).setOnClickListener(menuListener);// 常见问题
            menuView.findViewById(R.id.dialog_menu_aboutus_rl).setOnClickListener(menuListener);// 关于我们
            menuDialog = new TopMenuDialog(this, menuView, 0);
            menuDialog.show();
        } else {
            menuDialog.show();
        }
        return false;
    }

    /**
     * Re-enters this activity with the "refreshPocket" flag. Only onCreate passes extras to
     * toRefreshPocket; onNewIntent does not.
     */
    public static void startRefreshPocket(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshPocket", true);
        Intent intent = new Intent(context, HD_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * When the launch extras carry "refreshPocket", this forces a rebuild of the pocket tab and
     * asks HD_WebFragment to refresh. A null bundle does nothing.
     */
    private void toRefreshPocket(Bundle bundle) {
        if (null != bundle) {
            if (getIntent().getExtras().getBoolean("refreshPocket")) {
                replaceMainTabContentToPocket(true);
                HD_WebFragment.refresh();
            }
        }
    }

    /**
     * force lets callers rebuild the pocket tab even when it is already selected; onClick passes
     * false, while toRefreshPocket and onResume pass true.
     */
    private void replaceMainTabContentToPocket(boolean force) {
        if (!force && currentTabId == R.id.hd_main_tab_item_pocket) {
            return;
        }
        currentTabId = R.id.hd_main_tab_item_pocket;
        tabPocketImage.setImageResource(R.drawable.title_pocket_sel);
        tabStoryImage.setImageResource(R.drawable.title_story_selector);
        tabVideoImage.setImageResource(R.drawable.title_video_selector);
        tabXndImage.setImageResource(R.drawable.title_xnd_selector);
        tabSearchImage.setImageResource(R.drawable.title_search_selector);
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // The fragment is added under its tag only when it is neither added nor already carrying
        // that tag; otherwise it is just shown.
        if (!(pocketFragment.isAdded() || "fragment_tab_pocket".equals(pocketFragment.getTag()))) {
            ft.add(R.id.hd_main_tab_content, pocketFragment, "fragment_tab_pocket");
        } else {
            ft.show(pocketFragment);
        }
        // Story is removed, so its views are rebuilt on the next visit, whereas video, search and
        // web are only hidden and keep their state.
        if (storyFragment.isAdded()) {
            ft.remove(storyFragment);
        }
        if (videoFragment.isAdded()) {
            ft.hide(videoFragment);
        }
        if (searchFragment.isAdded()) {
            ft.hide(searchFragment);
        }
        if (webFragment.isAdded()) {
            ft.hide(webFragment);
        }
        // commitAllowingStateLoss allows the switch to run even after state has been saved, at the
        // cost of the change not being restored.
        ft.commitAllowingStateLoss();
        // Any open list or category overlay is closed on every tab switch.
        hideTopAllView();
        hideBottomAllView();
    }

    /**
     * Works like the pocket switch but without a force flag: pocket and story swap roles, so
     * pocket is removed here and story is added or shown.
     */
    public void replaceMainTabContentToStory() {
        if (currentTabId == R.id.hd_main_tab_item_story) {
            return;
        }
        currentTabId = R.id.hd_main_tab_item_story;
        tabPocketImage.setImageResource(R.drawable.title_pocket_selector);
        tabStoryImage.setImageResource(R.drawable.title_story_sel);
        tabVideoImage.setImageResource(R.drawable.title_video_selector);
        tabXndImage.setImageResource(R.drawable.title_xnd_selector);
        tabSearchImage.setImageResource(R.drawable.title_search_selector);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (pocketFragment.isAdded()) {
            ft.remove(pocketFragment);
        }
        if (!(storyFragment.isAdded() || "fragment_tab_story".equals(storyFragment.getTag()))) {
            ft.add(R.id.hd_main_tab_content, storyFragment, "fragment_tab_story");
        } else {
            ft.show(storyFragment);
        }
        if (videoFragment.isAdded()) {
            ft.hide(videoFragment);
        }
        if (searchFragment.isAdded()) {
            ft.hide(searchFragment);
        }
        if (webFragment.isAdded()) {
            ft.hide(webFragment);
        }
        ft.commitAllowingStateLoss();
        hideTopAllView();
        hideBottomAllView();
    }

    /**
     * Both pocket and story are removed here, while web and search are hidden. The posted runnable
     * runs on the UI thread after 1000 ms and asks the web fragment to check its environment.
     */
    private void replaceMainTabContentToVideo() {
        if (currentTabId == R.id.hd_main_tab_item_video) {
            return;
        }
        currentTabId = R.id.hd_main_tab_item_video;
        tabPocketImage.setImageResource(R.drawable.title_pocket_selector);
        tabStoryImage.setImageResource(R.drawable.title_story_selector);
        tabVideoImage.setImageResource(R.drawable.title_video_sel);
        tabXndImage.setImageResource(R.drawable.title_xnd_selector);
        tabSearchImage.setImageResource(R.drawable.title_search_selector);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (pocketFragment.isAdded()) {
            ft.remove(pocketFragment);
        }
        if (storyFragment.isAdded()) {
            ft.remove(storyFragment);
        }
        if (!(videoFragment.isAdded() || "fragment_tab_video".equals(videoFragment.getTag()))) {
            ft.add(R.id.hd_main_tab_content, videoFragment, "fragment_tab_video");
        } else {
            ft.show(videoFragment);
        }
        if (webFragment.isAdded()) {
            ft.hide(webFragment);
        }
        if (searchFragment.isAdded()) {
            ft.hide(searchFragment);
        }
        ft.commitAllowingStateLoss();
        hideTopAllView();
        hideBottomAllView();
        // The one-second delay runs after the commit has taken effect, so the fragment has been
        // attached by the time checkEnvir runs.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (webFragment != null) {
                    webFragment.checkEnvir();
                }
                if (videoFragment != null) {
                }
            }
        }, 1000);
    }

    /**
     * The search tab follows the same pattern: pocket and story are removed, video and web are
     * hidden, and search is added once and shown afterwards.
     */
    private void replaceMainTabContentToSearch() {
        if (currentTabId == R.id.hd_main_tab_item_search) {
            return;
        }
        currentTabId = R.id.hd_main_tab_item_search;
        tabPocketImage.setImageResource(R.drawable.title_pocket_selector);
        tabStoryImage.setImageResource(R.drawable.title_story_selector);
        tabVideoImage.setImageResource(R.drawable.title_video_selector);
        tabXndImage.setImageResource(R.drawable.title_xnd_selector);
        tabSearchImage.setImageResource(R.drawable.title_search_sel);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (pocketFragment.isAdded()) {
            ft.remove(pocketFragment);
        }
        if (storyFragment.isAdded()) {
            ft.remove(storyFragment);
        }
        if (videoFragment.isAdded()) {
            ft.hide(videoFragment);
        }
        if (webFragment.isAdded()) {
            ft.hide(webFragment);
        }
        if (!(searchFragment.isAdded() || "fragment_tab_search".equals(searchFragment.getTag()))) {
            ft.add(R.id.hd_main_tab_content, searchFragment, "fragment_tab_search");
        } else {
            ft.show(searchFragment);
        }
        ft.commitAllowingStateLoss();
        hideTopAllView();
        hideBottomAllView();
    }

    /**
     * The web fragment uses its own tag and is kept by hiding, like video. A second later both the
     * web and video fragments are asked to check their environment.
     */
    private void replaceMainTabContentToxnd() {
        if (currentTabId == R.id.hd_main_tab_item_xnd) {
            return;
        }
        currentTabId = R.id.hd_main_tab_item_xnd;
        tabPocketImage.setImageResource(R.drawable.title_pocket_selector);
        tabStoryImage.setImageResource(R.drawable.title_story_selector);
        tabVideoImage.setImageResource(R.drawable.title_video_selector);
        tabSearchImage.setImageResource(R.drawable.title_search_selector);
        tabXndImage.setImageResource(R.drawable.title_xnd_sel);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (pocketFragment.isAdded()) {
            ft.remove(pocketFragment);
        }
        if (storyFragment.isAdded()) {
            ft.remove(storyFragment);
        }
        if (videoFragment.isAdded()) {
            ft.hide(videoFragment);
        }
        if (searchFragment.isAdded()) {
            ft.hide(searchFragment);
        }
        if (!(webFragment.isAdded() || "fragment_tab_xnd".equals(webFragment.getTag()))) {
            ft.add(R.id.hd_main_tab_content, webFragment, "fragment_tab_xnd");
        } else {
            ft.show(webFragment);
        }
        ft.commitAllowingStateLoss();
        hideTopAllView();
        hideBottomAllView();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (webFragment != null) {
                    webFragment.checkEnvir();
                }
                if (videoFragment != null) {
                    videoFragment.checkEnvir();
                }
            }
        }, 1000);
    }

    /**
     * Hides the list layer at once, with no animation and no move of the category panel back, and
     * removes the given fragment.
     */
    public void closeTopRightFragment(Fragment f) {
        audioBg.setVisibility(View.GONE);
        transaction = fragmentManager.beginTransaction();
        transaction.remove(f).commitAllowingStateLoss();
    }

    // 我的下载
    public void replaceTopRightToDownload() {
        transaction = fragmentManager.beginTransaction();
        final HD_MyDownloadFragment f = new HD_MyDownloadFragment();
        if (animRightIn == null) {
            animRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        }
        if (fadeIn == null) {
            fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        }
        audioBg.startAnimation(fadeIn);
        audioView.startAnimation(animRightIn);

        audioBg.setVisibility(View.VISIBLE);
        animRightIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                f.initTabContentView();
            }
        });

        transaction.replace(R.id.main_container_top_right_fl, f, "fragment_my_download").commitAllowingStateLoss();
    }

    // 场景编辑列表
    public void replaceTopRightToEditScene() {
        transaction = fragmentManager.beginTransaction();
        final HD_SceneEditFragment f = new HD_SceneEditFragment();
        if (animRightIn == null) {
            animRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        }
        if (fadeIn == null) {
            fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        }
        audioBg.startAnimation(fadeIn);
        audioView.startAnimation(animRightIn);
        audioBg.setVisibility(View.VISIBLE);
        animRightIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                f.init();
            }
        });
        transaction.replace(R.id.main_container_top_right_fl, f, "fragment_edit_scene").commitAllowingStateLoss();
    }

    // 场景编辑
    public void replaceTopRightToEditSceneContent(String scene_id, String scene_name, int themeColor) {
        transaction = fragmentManager.beginTransaction();
        final HD_SceneContentEditFragment f = HD_SceneContentEditFragment.getHD_SceneContentEditFragment(scene_id, scene_name, themeColor);
        if (animRightIn == null) {
            animRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        }
        if (fadeIn == null) {
            fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        }
        audioEditBg.startAnimation(fadeIn);
        audioEditView.startAnimation(animRightIn);
        audioEditBg.setVisibility(View.VISIBLE);
        animRightIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                f.init();
            }
        });
        transaction.replace(R.id.main_container_top_top_right_fl, f, "fragment_edit_scene_content").commitAllowingStateLoss();
    }

    // 最多
    public void replaceTopRightToMost() {
        showAudioFragment("database", "most", false, null, null, DrawableUtil.getColor(R.color.title_most), "fragment_audiolist_most");
    }

    // 最近
    public void replaceTopRightToLately() {
        showAudioFragment("database", "lately", false, null, null, DrawableUtil.getColor(R.color.title_last), "fragment_audiolist_lately");
    }

    // 云故事
    public void replaceTopRightToCloudStory() {
        showAudioFragment("biz.getOrderedGoodList", "cloud_story", false, null, null, DrawableUtil.getColor(R.color.title_cloud_story), "fragment_audiolist_cloud_story");
    }

    // 我的收藏
    public void replaceTopRightToFavorite() {
        showAudioFragment("database", "favorite", false, null, null, DrawableUtil.getColor(R.color.title_default), "fragment_audiolist_favorite");
    }

    // 场景
    public void replaceTopRightToScene(String api, String sceneCode, String sceneName, int themeColor) {
        showAudioFragment(api, "byscene", true, sceneCode, sceneName, themeColor, "fragment_audiolist_byscene");
    }

    public void replaceTopRightToCateAudioList(String cateCode, String cateName, int themeColor) {
        showAudioFragment("ilisten.getAudioList", "update", true, cateCode, cateName, themeColor, "fragment_audiolist_cate");
    }

    // 最新故事
    public void replaceTopRightToNEWEST() {
        showAudioFragment("ilisten.getAudioList", "update", false, null, null, DrawableUtil.getColor(R.color.title_newest), "fragment_audiolist_newest");
    }

    // 热播榜
    public void replaceTopRightToRANK() {
        showAudioFragment("ilisten.getAudioList", "access-daily", false, null, null, DrawableUtil.getColor(R.color.title_ranklist), "fragment_audiolist_bank");
    }

    // 同龄听
    public void replaceTopRightToSAMEAGE() {
        showAudioFragment("ilisten.getAudioList", "sameage-play", false, null, null, DrawableUtil.getColor(R.color.title_sameage), "fragment_audiolist_sameage");
    }

    // 最火专辑
    public void replaceTopRightToTOPLIST(String cateCode, String cateName, int themeColor) {
        showAudioFragment("ilisten.getAudioList", "toplist", true, cateCode, cateName, themeColor, "fragment_audiolist_toplist");
    }

    // 故事专辑
    public void replaceTopRightToTOPIC(String cateCode, String cateName, int themeColor) {
        showAudioFragment("ilisten.getAudioList", "audiolist-bytopic", true, cateCode, cateName, themeColor, "fragment_audiolist_topic");
    }

    /**
     * Builds an audio list fragment and slides it into the list layer. Because animRightIn is
     * shared, this listener replaces any earlier one, and initView runs when the slide ends. Its
     * tag lets replace swap one list for another in the same frame.
     */
    private void showAudioFragment(String api, String listType, boolean hasCate, String cateCode, String cateName, int themeColor, String tag) {
        transaction = fragmentManager.beginTransaction();
        final HD_AudioListFragment f = HD_AudioListFragment.getHD_AudioListFragment(api, listType, hasCate, cateCode, cateName, themeColor);
        if (animRightIn == null) {
            animRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        }
        if (fadeIn == null) {
            fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        }
        audioBg.startAnimation(fadeIn);
        audioView.startAnimation(animRightIn);

        audioBg.setVisibility(View.VISIBLE);
        animRightIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // 100 ms after the slide starts, the category panel (if visible) is nudged left,
                // so the two panels sit staggered. hideTopAllView undoes this shift.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        moveBottomViewLeft();
                    }
                }, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                f.initView();
            }
        });
        transaction.replace(R.id.main_container_top_right_fl, f, tag).commitAllowingStateLoss();
    }

    /**
     * Fills the category layer with a subcategory list and routes a picked subcategory to the
     * matching list opener.
     */
    public void replaceBottonRightToNewTwoCate(final String requestType, String cateName, ArrayList<BaseBean> cates, final int themeColor) {
        transaction = fragmentManager.beginTransaction();
        final HD_Main_Cate_BottomRightFragment f = HD_Main_Cate_BottomRightFragment.getHD_Main_Cate_BottomRightFragment(requestType, cateName, cates, themeColor);
        f.setCallback(new HD_Main_Cate_BottomRightFragment.IHD_Main_Cate_BottomRightFragment() {

            // The route is chosen by requestType: "local" opens a category list,
            // "ilisten.getToplist" opens the top list and "ilisten.getAudioTopics" opens the topic
            // list. Any other type ignores the click.
            @Override
            public void oncClickOneCate(String cateCode, String cateTitle) {
                if ("local".equals(requestType)) {
                    replaceTopRightToCateAudioList(cateCode, cateTitle, themeColor);
                } else if ("ilisten.getToplist".equals(requestType)) {
                    replaceTopRightToTOPLIST(cateCode, cateTitle, themeColor);
                } else if ("ilisten.getAudioTopics".equals(requestType)) {
                    replaceTopRightToTOPIC(cateCode, cateTitle, themeColor);
                }
            }
        });

        if (animRightIn == null) {
            animRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        }
        if (fadeIn == null) {
            fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        }
        cateBg.startAnimation(fadeIn);
        cateView.startAnimation(animRightIn);

        cateBg.setVisibility(View.VISIBLE);
        animRightIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                f.initView();
            }
        });

        // The tag includes the category name, so panels for different categories get distinct
        // tags.
        transaction.replace(R.id.main_container_bottom_right_fl, f, "right_catetwo_" + cateName).commitAllowingStateLoss();
    }

    /**
     * Shows a web page in the list layer, with the web fragment in "ad" mode. No animation
     * listener is attached here.
     */
    public void showWebFragment(String title, String url) {
        transaction = fragmentManager.beginTransaction();
        HD_WebFragment adWebFragment = HD_WebFragment.getHD_WebFragment(title, url, true, "ad", false);
        if (animRightIn == null) {
            animRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        }
        if (fadeIn == null) {
            fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        }
        audioBg.startAnimation(fadeIn);
        audioView.startAnimation(animRightIn);
        audioBg.setVisibility(View.VISIBLE);
        transaction.replace(R.id.main_container_top_right_fl, adWebFragment, "web_view").commitAllowingStateLoss();
    }

    /**
     * Shifts the category panel left by 9% of the width over 150 ms; a 1920 px screen gives -172.8
     * px. It does nothing while the category frame is not visible.
     */
    private void moveBottomViewLeft() {
        if (cateView.getVisibility() == View.VISIBLE) {
            if (animMoveLeft == null) {
                animMoveLeft = ObjectAnimator.ofFloat(cateBg, "translationX", 0, dm.widthPixels * -1 * 0.09f);
                animMoveLeft.setDuration(150);
                animMoveLeft.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));
            }
            animMoveLeft.start();
        }
    }

    /**
     * Returns the category panel from -9% to 0 over 250 ms, with the same visibility guard as the
     * left move.
     */
    private void moveBottomViewRight() {
        if (cateView.getVisibility() == View.VISIBLE) {
            if (animMoveRight == null) {
                animMoveRight = ObjectAnimator.ofFloat(cateBg, "translationX", dm.widthPixels * -1 * 0.09f, 0);
                animMoveRight.setDuration(250);
                animMoveRight.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));
            }
            animMoveRight.start();
        }
    }

    /**
     * Handles intents delivered to an existing SINGLE_TOP instance. A true "is_miui" extra asks
     * for exit confirmation, push payloads are dispatched, and category extras open their list
     * exactly as in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.hasExtra("is_miui") && intent.getBooleanExtra("is_miui", false)) {
                showExitDialog();
            }
            push(intent.getExtras());
        }
        fragmentManager = getSupportFragmentManager();

        // 设置已经打开一个专辑大列表
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().getBoolean(EXTRAS_KEY_ISCATE, false)) {
                String cateName = intent.getExtras().getString(EXTRAS_KEY_CATENAME);
                replaceTopRightToCateAudioList(intent.getExtras().getString(EXTRAS_KEY_CATECODE), cateName, DrawableUtil.getColor(R.color.title_default));
            }
        }
    }

    /**
     * Refreshes the timer label, any pending push dialog, the poster and the seek bar from the
     * service, and syncs the volume slider. It then rebuilds the options dialog so the version,
     * feedback count and birthday text are current. super.onResume is called last.
     */
    @Override
    @SuppressLint("InflateParams")
    protected void onResume() {
        AppAgent.onResume(this);
        refreshClockingTips();
        showTipsDoalog();
        initPlayInfo();
        initSeekBar();
        getMusicVoiceInitSetVoiceView();

        @SuppressLint("InflateParams")
        View menuView = LayoutInflater.from(this).inflate(R.layout.dialog_menu_more, null);
        refreshMessageTip(menuView);
        menuView.findViewById(R.id.dialog_menu_more_baby_set_rl).setOnClickListener(menuListener);// 宝宝设置
        menuView.findViewById(R.id.dialog_menu_more_new_event_rl).setOnClickListener(menuListener);// 新的通知
        menuView.findViewById(R.id.dialog_menu_more_feedback_rl).setOnClickListener(menuListener);// 意见反馈
        menuView.findViewById(R.id.dialog_menu_more_setting_rl).setOnClickListener(menuListener);// 设置
        menuView.findViewById(R.id.dialog_menu_more_update_rl).setOnClickListener(menuListener);// 版本更新
        menuView.findViewById(R.id.dialog_menu_more_problem_rl).setOnClickListener(menuListener);// 常见问题
        menuView.findViewById(R.id.dialog_menu_aboutus_rl).setOnClickListener(menuListener);// 关于我们
        menuDialog = new TopMenuDialog(this, menuView, 0);
        TextView baby_set_tv = (TextView) menuView.findViewById(R.id.dialog_menu_more_baby_set_rl_tv);
        baby_set_tv.setText(getResources().getString(R.string.menu_baby_set) + "（" + AgeUtil.getBirthday_data_cn() + "）");

        Login.isLoginFromFragment = false;
        // A pending return from the more screen forces a pocket rebuild, but only while pocket is
        // the selected tab, and then the flag is cleared.
        if (Constant.isAtMoreFragment && currentTabId == R.id.hd_main_tab_item_pocket) {
            replaceMainTabContentToPocket(true);
            Constant.isAtMoreFragment = false;
        }
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Confirms exit while audio plays; confirming calls the application's exit with a null
     * argument, and cancelling just closes the dialog.
     */
    private void showExitDialog() {
        DialogUtils.createBuilder(activity).setTitle("提示").setMessage("当前有故事正在播放，确定退出口袋故事？").setPositiveButton(R.string.text_dialog_confirm, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MyApplication.getInstances().exit(null);
            }
        }).setNegativeButton(R.string.text_dialog_cancel, null).show();
    }

    @Override
    protected void onPause() {
        AppAgent.onPause(this);
        super.onPause();
    }

    /**
     * Consumes the global push flag, so the push dialog appears once per push.
     */
    private void showTipsDoalog() {
        if (Constant.isPushMsg) {
            Constant.isPushMsg = false;
            ActivityUtils.pushDialog(this);
        }
    }

    /**
     * Each row first dismisses the dialog if it is showing. It then opens HD_MoreActivity with a
     * page code: 6 baby settings, 7 notices, 1 feedback, 2 settings, 3 questions, 4 about. The
     * update row instead runs the version check in place.
     */
    private View.OnClickListener menuListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_menu_more_baby_set_rl:// 宝宝设置
                    if (menuDialog != null && menuDialog.isShowing()) {
                        menuDialog.dismiss();
                    }
                    HD_MoreActivity.startHD_MoreActivity(HD_MainActivity.this, 6);
                    HD_MainActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case R.id.dialog_menu_more_new_event_rl:// 新的通知
                    if (menuDialog != null && menuDialog.isShowing()) {
                        menuDialog.dismiss();
                    }
                    HD_MoreActivity.startHD_MoreActivity(HD_MainActivity.this, 7);
                    HD_MainActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

                    break;
                case R.id.dialog_menu_more_feedback_rl:// 意见反馈
                    if (menuDialog != null && menuDialog.isShowing()) {
                        menuDialog.dismiss();
                    }
                    HD_MoreActivity.startHD_MoreActivity(HD_MainActivity.this, 1);
                    HD_MainActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

                    break;
                case R.id.dialog_menu_more_setting_rl:// 设置
                    if (menuDialog != null && menuDialog.isShowing()) {
                        menuDialog.dismiss();
                    }
                    HD_MoreActivity.startHD_MoreActivity(HD_MainActivity.this, 2);
                    HD_MainActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case R.id.dialog_menu_more_update_rl:// 版本更新
                    if (menuDialog != null && menuDialog.isShowing()) {
                        menuDialog.dismiss();
                    }
                    getNewVersionData();
                    break;
                case R.id.dialog_menu_more_problem_rl:// 常见问题
                    if (menuDialog != null && menuDialog.isShowing()) {
                        menuDialog.dismiss();
                    }
                    HD_MoreActivity.startHD_MoreActivity(HD_MainActivity.this, 3);
                    HD_MainActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                case R.id.dialog_menu_aboutus_rl:// 关于我们
                    if (menuDialog != null && menuDialog.isShowing()) {
                        menuDialog.dismiss();
                    }
                    HD_MoreActivity.startHD_MoreActivity(HD_MainActivity.this, 4);
                    HD_MainActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Looks up the player bar and tab views and wires their listeners. It has to run before any
     * tab switch or player refresh, since those methods use the fields set here without null
     * checks.
     */
    private void initPage() {
        playSeekBar = (PlaySeekBar) findViewById(R.id.main_player_seek_progress);
        currentTimeTv = ((TextView) findViewById(R.id.main_player_time));
        totalTimeTv = ((TextView) findViewById(R.id.main_player_totaltime_tv));
        tabPocketImage = (ImageView) findViewById(R.id.hd_main_tab_item_pocket);
        tabStoryImage = (ImageView) findViewById(R.id.hd_main_tab_item_story);
        tabVideoImage = (ImageView) findViewById(R.id.hd_main_tab_item_video);
        tabSearchImage = (ImageView) findViewById(R.id.hd_main_tab_item_search);
        tabXndImage = (ImageView) findViewById(R.id.hd_main_tab_item_xnd);
        tabStoryImage.setOnClickListener(this);
        tabPocketImage.setOnClickListener(this);
        tabVideoImage.setOnClickListener(this);
        tabSearchImage.setOnClickListener(this);
        tabXndImage.setOnClickListener(this);
        playingLayout = findViewById(R.id.hd_main_playing_layout_rl);
        playingInfoLayout = findViewById(R.id.hd_main_playing_info_rl);
        posterImage = (RoundedImageView) findViewById(R.id.hd_main_playing_poster_img);
        titleText = (TextView) findViewById(R.id.hd_main_playing_title);
        mBottomControlView = (RelativeLayout) findViewById(R.id.hd_main_playercontrol);
        posterImageView = (ImageView) findViewById(R.id.main_player_poster_img);
        posterLyricIcon = findViewById(R.id.hd_main_player_poster_lyric_icon);
        audioTitleTextView = (TextView) findViewById(R.id.main_player_tips_tv);
        playlistImg = findViewById(R.id.main_player_playlist_img);// 播放列表
        audioLoadingView = findViewById(R.id.pb_audio_loading);
        timingTV = (TextView) findViewById(R.id.main_player_setplaytime_tv);

        // A transparent layer over the poster that acts as the button for the now-playing view.
        // Its alpha also shows the pressed state and the loading state.
        posterImg = findViewById(R.id.main_player_poster_top_layer);
        posterImg.setAlpha(0f);
        posterImg.setOnClickListener(this);
        // Press dims the layer to 0.25 alpha, and release clears it and fires the click. Other
        // actions are not consumed and leave the alpha unchanged.
        posterImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isHandler = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.25f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(0f);
                        v.performClick();
                        break;
                    default:
                        isHandler = false;
                        break;
                }
                return isHandler;
            }
        });

        findViewById(R.id.main_player_next_img).setOnClickListener(this);
        findViewById(R.id.main_player_previous_img).setOnClickListener(this);
        findViewById(R.id.main_player_repeat_img).setOnClickListener(this);
        findViewById(R.id.main_player_setplaytime_img).setOnClickListener(this);
        timingTV.setOnClickListener(this);

        playlistImg.setOnClickListener(this);// 播放列表
        playSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        //音量调整
        setVoiceBg = findViewById(R.id.main_player_setvoice_tv);
        setvoiceSeekRl = findViewById(R.id.main_player_setvoice_seek_rl);
        setVoiceIv = (ImageView) findViewById(R.id.main_player_setvoice_img);
        setVoiceVsb = (VerticalSeekBar) findViewById(R.id.main_player_setvoice_vsb);
        setVoiceBg.setVisibility(View.GONE);
        setvoiceSeekRl.setVisibility(View.GONE);
        getMusicVoiceInitSetVoiceView();
        setVoiceBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceBg.setVisibility(View.GONE);
                setvoiceSeekRl.setVisibility(View.GONE);
                getMusicVoiceInitSetVoiceView();
            }
        });
        // The speaker icon toggles the slider and its dimmed background together, then re-reads
        // the system volume, so changes made with the hardware keys are shown.
        setVoiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setvoiceSeekRl.getVisibility() == View.VISIBLE) {
                    setVoiceBg.setVisibility(View.GONE);
                    setvoiceSeekRl.setVisibility(View.GONE);
                } else {
                    setVoiceBg.setVisibility(View.VISIBLE);
                    setvoiceSeekRl.setVisibility(View.VISIBLE);
                }
                getMusicVoiceInitSetVoiceView();
            }
        });
        setVoiceVsb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Every progress change, whether from the user or from code, writes to the music
            // stream, and the icon switches to muted exactly at 0.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setMusicVoiceAndSetVoiceView(progress);
                if (progress == 0) {
                    setVoiceIv.setImageResource(R.drawable.player_setvoice_mute_normal);
                } else {
                    setVoiceIv.setImageResource(R.drawable.player_setvoice_normal);
                }
            }
        });
    }

    /**
     * Copies the music stream's maximum and current volume into the slider. For example, a maximum
     * of 15 with the stream at 0 sets max 15, progress 0 and the mute icon.
     */
    private void getMusicVoiceInitSetVoiceView(){
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        setVoiceVsb.setMax(maxVolume);
        setVoiceVsb.setProgress(progress);
        if (progress == 0) {
            setVoiceIv.setImageResource(R.drawable.player_setvoice_mute_normal);
        } else {
            setVoiceIv.setImageResource(R.drawable.player_setvoice_normal);
        }
    }

    /**
     * FLAG_REMOVE_SOUND_AND_VIBRATE means the change sounds no system tick, so dragging the slider
     * stays silent.
     */
    private void setMusicVoiceAndSetVoiceView(int progress){
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hd_main_tab_item_pocket:
                replaceMainTabContentToPocket(false);
                break;
            case R.id.hd_main_tab_item_story:
                replaceMainTabContentToStory();
                break;
            case R.id.hd_main_tab_item_video:
                replaceMainTabContentToVideo();
                break;
            case R.id.hd_main_tab_item_xnd:
                replaceMainTabContentToxnd();
                break;
            case R.id.hd_main_tab_item_search:
                replaceMainTabContentToSearch();
                break;

            case R.id.main_player_poster_top_layer:// 展开播放详情
                // The now-playing view toggles open or closed only when the player is not idle;
                // when idle, a toast asks the user to pick a story first.
                if (AudioPlayerService.status != AudioPlayerService.Status.IDLE) {
                    if (playingLayout.getVisibility() == View.VISIBLE) {
                        closePlayingView();
                    } else {
                        displayPlayingInfoView();
                        displayPlayingLyricView();
                    }
                } else {
                    ToastUtils.show(this, "先选一个故事播放吧");
                }
                break;

            case R.id.main_player_setplaytime_img:
            case R.id.main_player_setplaytime_tv:// 定时播放
                // The timer dialog needs a non-empty playlist and otherwise shows the same prompt.
                if (AudioPlayerService.getPlaylist().isEmpty()) {
                    MyApplication.showToastCenter("先选一个故事播放吧");
                } else {
                    setPlayAlarm();
                }
                break;

            case R.id.main_player_previous_img:
                // ClickUtils.isFastClick drops rapid repeat taps, so one burst skips only one
                // track.
                if (!ClickUtils.isFastClick()) {
                    PlayerController.playPrevious(activity);
                }
                break;
            case R.id.main_player_next_img:
                if (!ClickUtils.isFastClick()) {
                    PlayerController.playNext(activity, false, false);
                }
                break;
            case R.id.main_player_repeat_img:
                // The repeat button toggles between single and list cycle, and any mode other than
                // single cycle switches to single cycle.
                if (AudioPlayerService.musicMode == AudioPlayerService.MusicMode.SINGLE_CYCLE) {
                    ((ImageView) v).setImageResource(R.drawable.listening_repeat_img_list);
                    AudioPlayerService.musicMode = AudioPlayerService.MusicMode.LIST_CYCLE;
                    MyApplication.showToastCenter(R.string.common_playtype_listrecycle);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.listening_repeat_img_one);
                    AudioPlayerService.musicMode = AudioPlayerService.MusicMode.SINGLE_CYCLE;
                    MyApplication.showToastCenter(R.string.common_playtype_signal);
                }
                break;
            case R.id.main_player_playlist_img:// 播放列表
                if (AudioPlayerService.getPlaylist().isEmpty()) {
                    MyApplication.showToastCenter("先选一个故事播放吧");
                } else {
                    showPlayList();
                }
                break;
        }
    }

    /**
     * The dialog is reused, and scrolled to the playing item, only while it still holds the
     * service's current playlist; otherwise a new one is built. show runs before sizing because
     * the window attributes are adjusted after the dialog is up.
     */
    private void showPlayList() {
        if (playlistDialog != null && AudioPlayerService.getPlaylist().equals(playlistDialog.getPlaylist())) {
            playlistDialog.locatePosition();
        } else {
            playlistDialog = new PlayListDialog(this);
            playlistDialog.setCanceledOnTouchOutside(true);
        }
        playlistDialog.show();
        int location[] = new int[2];
        playlistImg.getLocationInWindow(location);
        // The dialog is 30% × 60% of the screen, and x puts its 7/8 point over the icon centre.
        // For example, on 1920 × 1200 the width is 576 and the height 720. An icon at x 1500 with
        // width 60 then gives 1500 − 504 + 30 = 1026, and y is the icon top − 720 − topOffset.
        playlistDialog.getWindow().setLayout(dm.widthPixels * 30 / 100, dm.heightPixels * 60 / 100);
        WindowManager.LayoutParams lp = playlistDialog.getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.x = location[0] - lp.width * 7 / 8 + playlistImg.getMeasuredWidth() / 2;//使对话框宽度7/8处对准播放列表图标中心点
        lp.y = location[1] - lp.height - topOffset;
        playlistDialog.getWindow().setAttributes(lp);
    }

    /**
     * 设置定时播放
     */
    private void setPlayAlarm() {
        // Opens the sleep-timer picker above the timer label and applies the chosen item to the
        // service's ClockingManager.
        TimingDialog timingDialog = new TimingDialog(this);
        timingDialog.setCanceledOnTouchOutside(true);
        timingDialog.setOnTimingItemClickListener(new TimingDialog.OnTimingItemClickListener() {

            public void clickItem(int position) {
                int minute = 0;
                switch (position) {
                    case 0:
                        minute = 0;
                        break;
                    case 1:
                        minute = 10;
                        break;
                    case 2:
                        minute = 20;
                        break;
                    case 3:
                        minute = 30;
                        break;
                    case 4:
                        minute = 60;
                        break;
                    case 5:
                        minute = 120;
                        break;
                    case 6:
                        minute = -1;
                        break;
                    case 7:
                        minute = -3;
                        break;
                    case 8:
                        minute = -5;
                        break;
                    case 9:
                        minute = -10;
                        break;
                }
                // The position maps to a signed code. 0 clears the clock, and positions 1–5 give
                // 10, 20, 30, 60 and 120 minutes in TIME mode. Positions 6–9 give −1, −3, −5 and
                // −10, which become counts of 1, 3, 5 and 10 in COUNT mode. Any other position
                // leaves 0 and clears the clock.
                if (minute == 0) {
                    AudioPlayerService.clockingManager.clean();
                } else if (minute > 0) {
                    AudioPlayerService.clockingManager.setClock(ClockingManager.ClockModel.TIME, minute);
                } else {
                    AudioPlayerService.clockingManager.setClock(ClockingManager.ClockModel.COUNT, Math.abs(minute));
                }
                refreshClockingTips();
            }
        });
        timingDialog.show();
        // The dialog is 25% wide and 60% tall. Its left edge lines up with the timer label, and it
        // is lifted a further 10 px above the label on top of its own height and topOffset.
        timingDialog.getWindow().setLayout(dm.widthPixels * 25 / 100, dm.heightPixels * 60 / 100);
        int location[] = new int[2];
        timingTV.getLocationInWindow(location);
        WindowManager.LayoutParams lp = timingDialog.getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.x = location[0];
        lp.y = location[1] - lp.height - topOffset - 10;
        timingDialog.getWindow().setAttributes(lp);
    }

    /**
     * Shows the clock manager's label; the text is left unchanged while the service has no clock
     * manager.
     */
    public void refreshClockingTips() {
        if (AudioPlayerService.clockingManager != null) {
            String timingTips = AudioPlayerService.clockingManager.getLabel();
            timingTV.setText(timingTips);
        }
    }

    /**
     * Pauses while playing. Otherwise a current position of 0 starts the service, so a new audio
     * begins, and any other position resumes where playback stopped.
     */
    public void pauseOrplay() {
        if (AudioPlayerService.status == AudioPlayerService.Status.PLAY) {
            PlayerController.pausePlay(activity);
        } else {
            if (AudioPlayerService.getCurrentPosition() == 0) {
                // 播放新音频
                PlayerController.startService(activity);
            } else {
                // 继续播放
                PlayerController.continuePlay(activity);
            }
        }
    }

    /**
     * The poster is dimmed to half alpha while loading and cleared to 0 when loading ends; the
     * visibility guards keep the repeated commands from reapplying the changes.
     */
    private void showAudioLoadingView() {
        if (audioLoadingView.getVisibility() == View.GONE) {
            audioLoadingView.setVisibility(View.VISIBLE);
            posterImg.setAlpha(0.5f);
        }
    }

    private void hideAudioLoadingView() {
        if (audioLoadingView.getVisibility() == View.VISIBLE) {
            audioLoadingView.setVisibility(View.GONE);
            posterImg.setAlpha(0f);
        }
    }

    /**
     * Fills the bar's poster, title and lyric badge from the current item. INVISIBLE keeps the
     * badge's space, so the layout does not shift between tracks, and a null item leaves
     * everything unchanged.
     */
    private void initPlayInfo() {
        BaseBean playingInfo = AudioPlayerService.getPlaylist().getCurrentItem();
        if (playingInfo != null) {
            String iconUrl = AudioUtil.getIconUrl(playingInfo);
            String name = AudioUtil.getName(playingInfo);
            if (AudioUtil.isHasLyric(playingInfo)) {
                posterLyricIcon.setVisibility(View.VISIBLE);
            } else {
                posterLyricIcon.setVisibility(View.INVISIBLE);
            }

            if (!StringUtils.isNullOrNullStr(iconUrl)) {
                ImageLoader.getInstance().displayImage(iconUrl, posterImageView, MyApplication.getInstances().getPosterAudioImgOptions());
            }
            audioTitleTextView.setText(name);
        }
    }

    /**
     * Reads the duration in milliseconds from the service. The total rounds to seconds, while the
     * elapsed time truncates. For example, 125600 ms gives a total of 126 s, but a currentTime of
     * 125600 shows 125 s.
     */
    private void initSeekBar() {
        int duration = AudioPlayerService.getDuration();
        LogUtils.iHAHA("ID: " + AudioPlayerService.playId + ", duration:" + duration);
        durationTxt = StringUtils.formatss2mmColomss(Math.round(duration * 1.0f / 1000));
        totalTimeTv.setText(durationTxt);
        playSeekBar.setMax(duration);
        playSeekBar.setSecondaryProgress(AudioPlayerService.bufferTime);
        playSeekBar.setProgress(AudioPlayerService.currentTime);

        if (AudioPlayerService.status == AudioPlayerService.Status.PLAY) {
            playSeekBar.setSelected(true);
        } else {
            playSeekBar.setSelected(false);
        }
        int currentTime = AudioPlayerService.currentTime / 1000;
        currentTimeTv.setText(StringUtils.formatss2mmColomss(currentTime));
    }

    /**
     * Same as initSeekBar() but with the duration supplied by the caller. The value is divided by
     * 1000 for the label and used as the bar's max, just like the service's own duration.
     */
    private void initSeekBar(int duration) {
        LogUtils.iHAHA("FIX: ID: " + AudioPlayerService.playId + ", duration:" + duration);
        durationTxt = StringUtils.formatss2mmColomss(Math.round(duration * 1.0f / 1000));
        totalTimeTv.setText(durationTxt);
        playSeekBar.setMax(duration);
        playSeekBar.setSecondaryProgress(AudioPlayerService.bufferTime);
        playSeekBar.setProgress(AudioPlayerService.currentTime);

        if (AudioPlayerService.status == AudioPlayerService.Status.PLAY) {
            playSeekBar.setSelected(true);
        } else {
            playSeekBar.setSelected(false);
        }
        int currentTime = AudioPlayerService.currentTime / 1000;
        currentTimeTv.setText(StringUtils.formatss2mmColomss(currentTime));
    }

    /**
     * Shows the exit dialog with text for the playing or not-playing state. Exiting sets
     * isShowUpdateDialog and isShowTipsDialog back to true, so a later launch in the same process
     * shows those dialogs again.
     */
    protected void alertPlaying() {
        String messageTxt;
        if (AudioPlayerService.status == AudioPlayerService.Status.PLAY) {
            messageTxt = getResources().getString(R.string.code_exit_text_play);
        } else {
            messageTxt = getResources().getString(R.string.code_exit_text_unplay);
        }
        Logger.d((Object) a_2.b(InnerAPI.context));
        // When a_2.b returns either fixed value (ignoring case), the dialog has no minimise
        // button; otherwise a neutral button logs an event and sends the app to the home screen.
        if (a_2.b(InnerAPI.context).equalsIgnoreCase("zaijia") || a_2.b(InnerAPI.context).equalsIgnoreCase("dushulang")) {
            new AlertDialog.Builder(this).setMessage(messageTxt).setPositiveButton(getResources().getString(R.string.common_exit), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {

                    MyApplication.getInstances().exit(HD_MainActivity.this);
                    Constant.isShowUpdateDialog = true;
                    Constant.isShowTipsDialog = true;
                    finish();
                }
            }).setNegativeButton(getResources().getString(R.string.common_dialog_cancel), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            new AlertDialog.Builder(this).setMessage(messageTxt).setPositiveButton(getResources().getString(R.string.common_exit), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    MyApplication.getInstances().exit(HD_MainActivity.this);
                    Constant.isShowUpdateDialog = true;
                    Constant.isShowTipsDialog = true;
                    finish();
                }
            }).setNeutralButton("最小化", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    AppAgent.onEvent(HD_MainActivity.this, "alert_exit", "hide");
                    ActivityUtils.performHome(HD_MainActivity.this);
                }
            }).setNegativeButton(getResources().getString(R.string.common_dialog_cancel), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Back closes the topmost visible layer in order: editor, then list, then category. Only when
     * none is open does it show the exit dialog, and it always consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (audioEditBg != null && audioEditBg.getVisibility() == View.VISIBLE) {
                hideTopEditAllView();
            } else if (audioBg != null && audioBg.getVisibility() == View.VISIBLE) {
                hideTopAllView();
            } else if (cateBg != null && cateBg.getVisibility() == View.VISIBLE) {
                hideBottomAllView();
            } else {

                alertPlaying();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            getMusicVoiceInitSetVoiceView();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            getMusicVoiceInitSetVoiceView();
        }
        return false;
    }

    /**
     * Turns the service's command codes into UI updates. Any exception thrown while handling one
     * command is caught and dropped, so a single failure does not stop later broadcasts.
     */
    private class CommandBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // 播放服务发来的命令码
                int type = intent.getIntExtra("media_commad", -1);
                switch (type) {
                    // A new track is being prepared, so the loading state is shown and the poster,
                    // now-playing view, seek bar and playlist marker are all refreshed.
                    case MediaPlayerCommand.BEGIN_PRE_URL:
                        showAudioLoadingView();
                        initPlayInfo();
                        refreshPlayingView();
                        initSeekBar();
                        refreshPlayListDialog();
                        break;

                    case MediaPlayerCommand.PROGRESS_UPDATE:// 更新播放进度
                        // Position updates are skipped while the user drags, otherwise the thumb
                        // would jump back under the finger.
                        if (!isMoveSeekBar) {
                            playSeekBar.setProgress(AudioPlayerService.getCurrentPosition());
                        }
                        break;
                    case MediaPlayerCommand.PAUSE:
                        playSeekBar.setSelected(false);
                        break;
                    case MediaPlayerCommand.PLAY:
                        playSeekBar.setSelected(true);
                        LyricUtils.isMoveGetBack2 = true;
                        break;
                    // Once playback begins, loading is hidden and the seek bar reads the duration
                    // from the service again.
                    case MediaPlayerCommand.BEGIN_PLAY:
                        hideAudioLoadingView();
                        initSeekBar();
                        playSeekBar.setSelected(true);
                        LyricUtils.isMoveGetBack2 = true;
                        break;
                    case MediaPlayerCommand.PROGRESS_BUFFERING:// 更新缓冲进度
                        // The buffered amount arrives in its own extra, defaults to 0, and is
                        // drawn as the secondary progress.
                        int progress = intent.getIntExtra("media_progress_buffering", 0);
                        playSeekBar.setSecondaryProgress(progress);
                        break;
                    case MediaPlayerCommand.STOP_LOADING:
                        hideAudioLoadingView();
                        break;
                    // Both timer updates, remaining count and remaining time, just redraw the
                    // timer label.
                    case MediaPlayerCommand.UPDATE_REMAIN_PLAY_COUNT:
                        refreshClockingTips();
                        break;
                    case MediaPlayerCommand.UPDATE_REMAIN_PLAY_TIME:
                        refreshClockingTips();
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Forwards a serializable String map stored under "pramas_push" to the push dispatcher; a
     * missing key or null map does nothing.
     */
    private void push(Bundle extras) {
        if (extras != null && extras.containsKey("pramas_push")) {
            @SuppressWarnings("unchecked")
            HashMap<String, String> pushParams = (HashMap<String, String>) extras.getSerializable("pramas_push");
            if (pushParams != null) {
                ActivityUtils.pushDistribution(this, pushParams);
            }
        }
    }

    /**
     * The feedback badge shows the count when it is above zero. Otherwise it is blanked and made
     * INVISIBLE, so it keeps its layout space.
     */
    private void refreshMessageTip() {
        // 设置小红点
        TextView feedback_count_tv = (TextView) findViewById(R.id.feedback_count_tv);
        if (Constant.newFeedbackCount > 0) {
            feedback_count_tv.setText("" + Constant.newFeedbackCount);
            feedback_count_tv.setVisibility(View.VISIBLE);
        } else {
            feedback_count_tv.setText("");
            feedback_count_tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The pocket tab's new-marker is GONE at zero active downloads and visible for any other
     * count.
     */
    private void refreshDownloadTip() {
        // 设置小红点
        ImageView pocketNew = (ImageView) findViewById(R.id.hd_main_tab_item_pocket_new);
        if (DownLoadConfigUtil.getDownloadingCount() == 0) {
            pocketNew.setVisibility(View.GONE);
        } else {
            pocketNew.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the version label and feedback badge into the given menu view, using the same
     * above-zero rule as the title badge.
     */
    @SuppressLint("InflateParams")
    private void refreshMessageTip(View v) {
        // 设置小红点
        TextView current_version_tv = (TextView) v.findViewById(R.id.dialog_menu_more_update_rl_tv);
        current_version_tv.setText("软件更新（" + Constant.PRD_VERSION + "）");

        @SuppressLint("InflateParams")
        View menuView = LayoutInflater.from(this).inflate(R.layout.dialog_menu_more, null);
        TextView baby_set_tv = (TextView) menuView.findViewById(R.id.dialog_menu_more_baby_set_rl_tv);
        baby_set_tv.setText(getResources().getString(R.string.menu_baby_set) + "（" + AgeUtil.getBirthday_data_cn() + "）");
        TextView feedback_count_tv = (TextView) v.findViewById(R.id.dialog_menu_more_feedback_count_tv);
        if (Constant.newFeedbackCount > 0) {
            feedback_count_tv.setText("" + Constant.newFeedbackCount);
            feedback_count_tv.setVisibility(View.VISIBLE);
        } else {
            feedback_count_tv.setText("");
            feedback_count_tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks at startup whether an already downloaded APK should be offered. That needs
     * isUpdateApk, the file at PATH_APK to exist, its version to be at least the stored server
     * version (the current version when none is stored) and isShowUpdateDialog. The flag is
     * cleared so the offer comes once, and the dialog appears after 1000 ms.
     */
    @SuppressWarnings("deprecation")
    private void setUpdateNewVersion() {

        SharedPreferences sp = getSharedPreferences("ilisten_product", Context.MODE_PRIVATE);
        String prd_version = sp.getString("prd_version", Constant.PRD_VERSION);

        // Parse or comparison errors inside the block are caught and only printed, so startup
        // carries on with no dialog.
        if (Constant.isUpdateApk && (new File(Constant.PATH_APK)).exists()) {
            try {
                com.evmeria.android.bean.ApplicationInfo pkgInfo = ApplicationUtils.getApplicationInfoByApkFilePath(this, Constant.PATH_APK);
                if (ActivityUtils.compareVersion(pkgInfo.versionName, prd_version) >= 0) {
                    if (Constant.isShowUpdateDialog) {
                        Constant.isShowUpdateDialog = false;
                        // 显示更新对话框
                        handler.sendEmptyMessageDelayed(UpDateApkHandler.UPDATEAPK_MESSAGE, 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The manual update check. It stops with a toast when offline, shows a loading dialog and
     * posts the device size and channel to "ilisten.preload". UpDateApkHandler then either shows
     * the update dialog or reports that the app is up to date, and both paths close the loading
     * dialog.
     */
    private void getNewVersionData() {
        if (MyApplication.getInstances().netWorkStatus == NetwotkStatus.UNCONN) {
            MyApplication.showToastCenter("暂无网络，请检查网络连接!");
            return;
        }
        loadingDialog("检测中...");
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("need", "push");
        map.put("width_px", String.valueOf(Constant.width_px));
        map.put("height_px", String.valueOf(Constant.height_px));
        map.put("market_channel_id", Constant.CHANNEL_ID);

        MyApplication.getInstances().getHttpTools().requestToParse("ilisten.preload", map, new HttpTools.RequestCallback() {

            @Override
            public void success(Response response) {
                // A response with no map, or with no product_info, counts as "no update" and
                // stores nothing.
                BaseBean item = response.getMap();
                if (item == null) {
                    handler.sendUnUpdateApkMessage();
                    return;
                }

                BaseBean productInfo = (BaseBean) item.get("product_info");
                if (productInfo == null) {
                    handler.sendUnUpdateApkMessage();
                } else {
                    // The product fields are saved before the comparison, so showUpdateDialog and
                    // the startup check read the same values later.
                    SharedPreferences sp = getSharedPreferences("ilisten_product", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("prd_version", productInfo.getStr("prd_version"));
                    edit.putString("prd_size", productInfo.getStr("prd_size"));
                    edit.putString("new_feature", productInfo.getStr("new_feature"));
                    edit.putString("prd_download_url", productInfo.getStr("prd_download_url"));
                    edit.putString("product_upgrade", item.getStr("product_upgrade"));
                    edit.commit();
                    String version = productInfo.getStr("prd_version");
                    // An update is offered only when the version is not the literal "null" and
                    // compareVersion(current, server) is negative; equal or higher versions take
                    // the "no update" path.
                    if (!"null".equals(version) && ActivityUtils.compareVersion(Constant.PRD_VERSION, version) < 0) {
                        handler.sendUpdateApkMessage();
                    } else {
                        handler.sendUnUpdateApkMessage();
                    }
                }
            }

            // complete closes the loading dialog as well; the handler callbacks close it again.
            @Override
            public void complete() {
                closeloading();
            }
        });
    }

    /**
     * Builds the update dialog entirely from saved preferences. The button reads "install" when
     * the APK file already exists and "upgrade" otherwise, and the release notes are rendered as
     * HTML in a WebView.
     */
    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    private void showUpdateDialog() {
        SharedPreferences sp = getSharedPreferences("ilisten_product", Context.MODE_PRIVATE);

        final String new_feature = sp.getString("new_feature", "");
        final String prd_download_url = sp.getString("prd_download_url", "");
        final String title = getString(R.string.app_name) + " V" + sp.getString("prd_version", Constant.PRD_VERSION);
        boolean new_apk_exist = new File(Constant.PATH_APK).exists();
        String buttonName = new_apk_exist ? "立即安装" : "立即升级";

        WebView webView = (WebView) LayoutInflater.from(this).inflate(R.layout.updateapk_web_content, null);
        // new_feature is HTML text rendered as UTF-8 with an empty base URL, so an empty
        // preference shows an empty page.
        webView.loadDataWithBaseURL("", new_feature, "text/html", "UTF-8", "");

        // Once the page loads, the WebView is set to wrap its content, so the dialog fits the
        // notes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        });

        DialogUtils.createBuilder(HD_MainActivity.this).setTitle(title).setView(webView).setPositiveButton(buttonName, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                AppAgent.onEvent(MyApplication.getInstances(), "updatedialog_click", "update");

                // The file is checked again on click, so a download finished while the dialog was
                // open gets installed instead of downloaded twice. Without external storage the
                // user is told to mount it and the dialog closes.
                if ((new File(Constant.PATH_APK)).exists()) {
                    ApplicationUtils.startInstallIntent(Uri.fromFile(new File(Constant.PATH_APK)));
                } else {
                    try {
                        if (!FileUtil.isHaveSDCard()) {
                            MyApplication.showToastCenter("请先装载存储卡");
                            dialog.dismiss();
                        } else {
                            UpdateApkService.startUpdateApkService(HD_MainActivity.this, prd_download_url, title, null, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).setNegativeButton("稍后提醒", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	AppAgent.onEvent(MyApplication.getInstances(), "updatedialog_click", "cancel");
            }
        }).show().setCanceledOnTouchOutside(false);

    }

    /**
     * A Handler that forwards its two message codes to an IUpDateApkHandler callback. The
     * no-argument Handler constructor binds it to the looper of the thread that creates it, which
     * for this activity's field is the UI thread, so callbacks may touch views.
     */
    public static class UpDateApkHandler extends Handler implements IUpDateApkHandler {

        private IUpDateApkHandler callback;

        public static final int UPDATEAPK_MESSAGE = 0X001;// 更新
        public static final int UN_UPDATEAPK_MESSAGE = 0X002;// 不更新

        public UpDateApkHandler(IUpDateApkHandler callback) {
            this.callback = callback;
        }

        public void sendUpdateApkMessage() {
            sendMessage(obtainMessage(UPDATEAPK_MESSAGE));
        }

        public void sendUnUpdateApkMessage() {
            sendMessage(obtainMessage(UN_UPDATEAPK_MESSAGE));
        }

        /**
         * Codes other than the two constants are ignored, and a null callback makes both handlers
         * do nothing.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATEAPK_MESSAGE:
                    handleUpdateApkMessage();
                    break;
                case UN_UPDATEAPK_MESSAGE:
                    handleUnUpdateApkMessage();
                    break;
            }
        }

        @Override
        public void handleUpdateApkMessage() {
            if (callback != null) {
                callback.handleUpdateApkMessage();
            }
        }

        @Override
        public void handleUnUpdateApkMessage() {
            if (callback != null) {
                callback.handleUnUpdateApkMessage();
            }
        }
    }

    public static interface IUpDateApkHandler {
        public void handleUpdateApkMessage();

        public void handleUnUpdateApkMessage();
    }

    /**
     * Besides the update messages, this handler also runs the delayed category-panel move in
     * showAudioFragment.
     */
    private UpDateApkHandler handler = new UpDateApkHandler(new IUpDateApkHandler() {

        @Override
        public void handleUpdateApkMessage() {
            showUpdateDialog();
            closeloading();
        }

        @Override
        public void handleUnUpdateApkMessage() {
            MyApplication.showToastCenter("你使用的已是最新版本");
            closeloading();
        }
    });

    /**
     * Offers the phone build to non-tablet devices. Without external storage it shows a toast;
     * otherwise it downloads the fixed APK through UpdateApkService. Cancel just closes the
     * dialog.
     */
    private void showTipsDialog() {
        DialogUtils.createBuilder(this).setMessage("您当前使用的是口袋故事Pad版本，界面可能发生错乱。请下载界面美观、功能更强大的手机版本。").setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (!FileUtil.isHaveSDCard()) {
                        MyApplication.showToastCenter(R.string.common_nosdcard);
                    } else {
                        String prd_download_url = "http://static.example/app_final-android.apk";
                        // The download title is the text after the last slash, so "a/b/app.apk"
                        // becomes "app.apk".
                        String title = prd_download_url.substring(prd_download_url.lastIndexOf("/") + 1, prd_download_url.length());
                        UpdateApkService.startUpdateApkService(HD_MainActivity.this, prd_download_url, title, null, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * 停止播放
     */
    private void stopAudioPlay() {
        if (AudioPlayerService.status == AudioPlayerService.Status.PLAY || AudioPlayerService.status == AudioPlayerService.Status.LOADING) {
            PlayerController.pausePlay(activity);
        }

    }

    /**
     * When the whole app goes to the background and the "permitBackgroundPlay" preference is 0,
     * playback is paused. The default of 1 keeps it playing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // 不允许后台播放时，切到后台即暂停
        if (isApplicationBroughtToBackground()) {
            if (UserInfoPreferenceUtil.getValue("permitBackgroundPlay", 1) == 0) {
                stopAudioPlay();
            }
        }
    }

    /**
     * Events may come from other threads, so both handlers run on the UI thread. Returning false
     * leaves the event available to other handlers.
     */
    @Override
    public boolean onEvent(Object sender, EventArgs args) {
        if (args.getType() == EventTypes.UPDATE_DOWNLOAD_COUNT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshDownloadTip();
                }
            });
        } else if (args.getType() == EventTypes.MAIN_STOP_AUDIO_PLAY) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopAudioPlay();
                }
            });
        }

        return false;
    }

    /**
     * Drives the bar's drag behaviour: isMoveSeekBar blocks service progress updates during a
     * drag, and releasing the thumb seeks and resumes.
     */
    public class SeekBarChangeEvent implements android.widget.SeekBar.OnSeekBarChangeListener {

        /**
         * Records the last progress set by code rather than by the user.
         */
        public int playProgress;

        /**
         * The elapsed-time label follows every progress change, including during a drag. For
         * example, 83500 ms rounds to 84 s.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            currentTimeTv.setText(StringUtils.formatss2mmColomss(Math.round(progress * 1.0f / 1000)));
            if (!fromUser) {
                playProgress = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (!isMoveSeekBar) {
                isMoveSeekBar = true;
            }
        }

        /**
         * Releasing the thumb clears the drag flag, seeks to the thumb's position and then
         * resumes, so dragging on a paused track also starts playback.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isMoveSeekBar = false;
            PlayerController.seekToPosition(activity, seekBar.getProgress());
            // 继续播放
            PlayerController.continuePlay(activity);
        }
    }
}
