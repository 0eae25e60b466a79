/*
 * Handles clicks on the playing screen, with one class serving eight actions chosen by actionId
 * and applied to a host that must be a PlayingActivity. Each action works on the activity's views,
 * its play view model or the shared PlayerManager, and most also send an analytics event through
 * EventBuilder or EventReporter. The favorite, danmaku toggle and danmaku post actions first read
 * current state (selection, drawable level, login, current media) and branch on it. The close,
 * share and drawer actions act directly.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.seldatra.ilisten.danmaku.ui.DanmakuEditorDialogFragment;
import com.seldatra.ilisten.story.R;
import com.seldatra.ilisten.story.play.StoryMedia;
import com.seldatra.ilisten.story.ui.PlayingActivity;

import app.common.AppConstants;
import app.stat.event.EventReporter;
import app.settings.SettingsAccessor;
import app.settings.SettingsSource;
import app.player.playback.PlayerManager;
import app.stat.event.EventBuilder;
import app.common.util.PreferenceStore;

public final class PlayingActionListener implements View.OnClickListener {
    /**
     * Picks the action in onClick; only 0 through 7 are handled, and anything else throws.
     */
    public final int actionId;
    /**
     * Cast to PlayingActivity in every case, so a host of another type fails with a
     * ClassCastException on click.
     */
    public final Object host;

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            // close the player screen
            case 0:
                ((PlayingActivity) this.host).finish();
                return;
            // toggle favorite
            case 1:
                AppCompatImageView appCompatImageView = (AppCompatImageView) ((PlayingActivity) this.host).findViewById(R.id.sty_favorite);
                appCompatImageView.setEnabled(false);
                // The current selection sets the direction: unselected means the click adds a
                // favorite and logs "click_favorite", selected means it removes one and logs
                // "click_unfavorite". Both events carry the current media's story and chapter ids
                // (null when nothing is playing) and the activity's from value.
                if (!((AppCompatImageView) ((PlayingActivity) this.host).findViewById(R.id.sty_favorite)).isSelected()) {
                    PlayingActivity playingActivity = (PlayingActivity) this.host;
                    PlayerManager playerManager = PlayerManager.INSTANCE;
                    StoryMedia storyMedia = playerManager.getCurrentMedia();
                    String str = storyMedia != null ? storyMedia.getStoryId() : null;
                    StoryMedia storyMedia2 = playerManager.getCurrentMedia();
                    String str2 = storyMedia2 != null ? storyMedia2.getChapterId() : null;
                    PlayingActivity playingActivity2 = (PlayingActivity) this.host;
                    EventBuilder builder = new EventBuilder(playingActivity, "click_favorite", "1", null);
                    builder.put("audio_id", str);
                    builder.put("video_id", null);
                    builder.put("chapter_id", str2);
                    builder.put("refer", playingActivity2.from);
                    builder.send();
                } else {
                    PlayingActivity playingActivity3 = (PlayingActivity) this.host;
                    PlayerManager playerManager2 = PlayerManager.INSTANCE;
                    StoryMedia storyMedia3 = playerManager2.getCurrentMedia();
                    String str3 = storyMedia3 != null ? storyMedia3.getStoryId() : null;
                    StoryMedia storyMedia4 = playerManager2.getCurrentMedia();
                    String str4 = storyMedia4 != null ? storyMedia4.getChapterId() : null;
                    PlayingActivity playingActivity4 = (PlayingActivity) this.host;
                    EventBuilder builder2 = new EventBuilder(playingActivity3, "click_unfavorite", "1", null);
                    builder2.put("audio_id", str3);
                    builder2.put("video_id", null);
                    builder2.put("chapter_id", str4);
                    builder2.put("refer", playingActivity4.from);
                    builder2.send();
                }
                ((PlayingActivity) this.host).getPlayViewModel().handleAction("favorite", !((AppCompatImageView) ((PlayingActivity) this.host).findViewById(R.id.sty_favorite)).isSelected());
                ((PlayingActivity) this.host).setFavorite(!((AppCompatImageView) ((PlayingActivity) this.host).findViewById(R.id.sty_favorite)).isSelected());
                // "apg_sc" is sent for both directions, after the view model and activity have
                // received the negated selection.
                PlayingActivity playingActivity5 = (PlayingActivity) this.host;
                new EventReporter(playingActivity5, "apg_sc").send();
                return;
            // toggle danmaku; drawable level 2 means danmaku is hidden
            case 2:
                ImageView imageView = (ImageView) ((PlayingActivity) this.host).findViewById(R.id.dmk_setting);
                // This branch turns danmaku on and persists "1" under dmk_is_show. The else branch
                // sets level 2, persists "0" and hides it. Both then call
                // updateDanmakuSettingIcon.
                if (imageView.getDrawable().getLevel() == 2) {
                    PreferenceStore.getInstance().putString("dmk_is_show", "1");
                    // The icon level for "shown" depends on AppConstants.danmakuSendEnabled: level 1 when it
                    // is 1, otherwise level 0. Level 2 stays reserved for hidden.
                    if (AppConstants.INSTANCE.getDanmakuSendEnabled() == 1) {
                        ImageView imageView2 = (ImageView) ((PlayingActivity) this.host).findViewById(R.id.dmk_setting);
                        imageView2.getDrawable().setLevel(1);
                    } else {
                        ImageView imageView3 = (ImageView) ((PlayingActivity) this.host).findViewById(R.id.dmk_setting);
                        imageView3.getDrawable().setLevel(0);
                    }
                    ((PlayingActivity) this.host).showDanmakuFragment();
                } else {
                    ImageView imageView4 = (ImageView) ((PlayingActivity) this.host).findViewById(R.id.dmk_setting);
                    imageView4.getDrawable().setLevel(2);
                    PreferenceStore.getInstance().putString("dmk_is_show", "0");
                    ((PlayingActivity) this.host).hideDanmaku();
                }
                ((PlayingActivity) this.host).updateDanmakuSettingIcon();
                return;
            // post a danmaku, or ask for login first
            case 3:
                SettingsSource settings = SettingsAccessor.provider;
                // A missing settings provider counts as logged out, so the login route opens
                // instead of the editor.
                if (!(settings != null ? settings.isLoggedIn() : false)) {
                    // Opens the login route with loginAction "danmakuPost", then logs a
                    // danmaku_post event marked disabled with err_code 401 and returns without
                    // opening the editor.
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/login").withString("loginAction", "danmakuPost").navigation();
                    PlayingActivity playingActivity6 = (PlayingActivity) this.host;
                    EventBuilder builder4 = new EventBuilder(playingActivity6, "danmaku_post", "1", null);
                    builder4.put("event_type", "enter");
                    builder4.put("refer", "danmaku_list");
                    builder4.put("status", "disabled");
                    builder4.put("err_code", "401");
                    PlayerManager playerManager3 = PlayerManager.INSTANCE;
                    StoryMedia storyMedia5 = playerManager3.getCurrentMedia();
                    builder4.put("audio_id", storyMedia5 != null ? storyMedia5.getStoryId() : null);
                    StoryMedia storyMedia6 = playerManager3.getCurrentMedia();
                    builder4.put("chapter_id", storyMedia6 != null ? storyMedia6.getChapterId() : null);
                    builder4.send();
                    return;
                }
                PlayingActivity playingActivity7 = (PlayingActivity) this.host;
                PlayerManager playerManager4 = PlayerManager.INSTANCE;
                StoryMedia storyMedia7 = playerManager4.getCurrentMedia();
                // With no current media, no editor opens, but the "pass" event below is still
                // sent.
                if (storyMedia7 != null) {
                    String str5 = storyMedia7.getStoryId();
                    // Ids are parsed as integers: a null id becomes 0, and a non-numeric one makes
                    // Integer.parseInt throw NumberFormatException.
                    int parseInt = str5 != null ? Integer.parseInt(str5) : 0;
                    String str6 = storyMedia7.getChapterId();
                    int parseInt2 = str6 != null ? Integer.parseInt(str6) : 0;
                    double position = (double) playerManager4.getPosition();
                    // Converts the player position to whole seconds by dividing by 1000 and
                    // truncating; e.g. 65400 gives 65.4 and then 65.
                    int startSeconds = (int) (position / 1000.0d);
                    DanmakuEditorDialogFragment fragment = new DanmakuEditorDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("storyId", parseInt);
                    bundle.putInt("chapterId", parseInt2);
                    bundle.putInt("startSeconds", startSeconds);
                    fragment.setArguments(bundle);
                    // The editor gets storyId, chapterId and startSeconds as arguments and is
                    // shown on the activity's support fragment manager.
                    fragment.show(playingActivity7.getSupportFragmentManager(), "");
                }
                // Every logged-in click sends this event with status "pass", whether or not the
                // editor opened.
                PlayingActivity playingActivity8 = (PlayingActivity) this.host;
                EventBuilder builder5 = new EventBuilder(playingActivity8, "danmaku_post", "1", null);
                builder5.put("event_type", "enter");
                builder5.put("refer", "danmaku_list");
                builder5.put("status", "pass");
                PlayerManager playerManager5 = PlayerManager.INSTANCE;
                StoryMedia storyMedia8 = playerManager5.getCurrentMedia();
                builder5.put("audio_id", storyMedia8 != null ? storyMedia8.getStoryId() : null);
                StoryMedia storyMedia9 = playerManager5.getCurrentMedia();
                builder5.put("chapter_id", storyMedia9 != null ? storyMedia9.getChapterId() : null);
                builder5.send();
                return;
            // share
            case 4:
                ((PlayingActivity) this.host).getPlayViewModel().handleAction("share", null);
                // Share goes through the view model with a null argument and then reports
                // "apg_fx".
                PlayingActivity playingActivity9 = (PlayingActivity) this.host;
                new EventReporter(playingActivity9, "apg_fx").send();
                return;
            // open the side drawer
            case 5:
                PlayingActivity playingActivity10 = (PlayingActivity) this.host;
                DrawerLayout drawerLayout = (DrawerLayout) playingActivity10.findViewById(R.id.sty_drawer);
                ConstraintLayout constraintLayout = (ConstraintLayout) playingActivity10.findViewById(R.id.sty_drawer_layout);
                // Opens the sty_drawer_layout panel inside the sty_drawer DrawerLayout and reports
                // "apg_jj". Closing it through case 6 or 7 sends no event.
                drawerLayout.openDrawer(constraintLayout);
                PlayingActivity playingActivity11 = (PlayingActivity) this.host;
                new EventReporter(playingActivity11, "apg_jj").send();
                return;
            // close the side drawer
            case 6:
                PlayingActivity playingActivity12 = (PlayingActivity) this.host;
                DrawerLayout drawerLayout2 = (DrawerLayout) playingActivity12.findViewById(R.id.sty_drawer);
                ConstraintLayout constraintLayout2 = (ConstraintLayout) playingActivity12.findViewById(R.id.sty_drawer_layout);
                drawerLayout2.closeDrawer(constraintLayout2);
                return;
            // Same as case 6: closes the side drawer without an event.
            case 7:
                PlayingActivity playingActivity13 = (PlayingActivity) this.host;
                DrawerLayout drawerLayout3 = (DrawerLayout) playingActivity13.findViewById(R.id.sty_drawer);
                ConstraintLayout constraintLayout3 = (ConstraintLayout) playingActivity13.findViewById(R.id.sty_drawer_layout);
                drawerLayout3.closeDrawer(constraintLayout3);
                return;
            default:
                // Action ids outside 0 to 7 throw a NullPointerException.
                throw null;
        }
    }

    /**
     * Neither argument is checked here, so an invalid id or host only fails when the view is
     * clicked.
     */
    public PlayingActionListener(int actionId, Object host) {
        this.actionId = actionId;
        this.host = host;
    }
}
