/*
 * Handles a buy tap on the audio play page. For a logged-in user it opens the single-item pay
 * route, passing the goods id of the play page's chapter and the chapter id of the media the
 * player currently holds; otherwise it opens the login route. Ids 0 and 1 run the same steps.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.ilisten.story.play.StoryMedia;

import app.settings.SettingsAccessor;
import app.settings.SettingsSource;
import app.story.model.PlayQueue;
import app.story.model.PlayPageData;
import app.player.playback.PlayerManager;

public final class AudioBuyClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 and 1 are handled.
     */
    public final int id;
    public final Object item;
    /**
     * Read as a PlayPageData in both branches, so any other type fails the cast when the listener
     * is clicked.
     */
    public final Object playData;

    public AudioBuyClickListener(int id, Object item, Object playData) {
        this.id = id;
        this.item = item;
        this.playData = playData;
    }

    @Override
    public final void onClick(View it) {
        switch (this.id) {
            case 0: {
                SettingsSource user = SettingsAccessor.getProvider();
                // A null provider counts as logged out and leads to the login route.
                if (user != null && user.isLoggedIn()) {
                    Postcard payPostcard = ARouter.getInstance().build("/order/single/pay");
                    PlayQueue chapter = ((PlayPageData) this.playData).getChapter();
                    // With no chapter the goodsId extra is null rather than a string.
                    Postcard withGoods = payPostcard.withString("goodsId", chapter != null ? String.valueOf(chapter.getGoodsId()) : null);
                    StoryMedia currentMedia = PlayerManager.INSTANCE.getCurrentMedia();
                    // Stays empty when nothing is playing or the media has no chapter id, so the
                    // chapterId extra is never null.
                    String str = "";
                    if (currentMedia != null) {
                        String chapterId = currentMedia.getChapterId();
                        if (chapterId != null) {
                            str = chapterId;
                        }
                    }
                    withGoods.withString("chapterId", str).withString("action", "audio_PlayAudio").navigation();
                } else {
                    ARouter.getInstance().build("/mine/login").withString("loginAction", "login").navigation();
                }
                return;
            }
            // Same steps as id 0.
            case 1: {
                SettingsSource user2 = SettingsAccessor.getProvider();
                if (user2 != null && user2.isLoggedIn()) {
                    Postcard payPostcard2 = ARouter.getInstance().build("/order/single/pay");
                    PlayQueue chapter2 = ((PlayPageData) this.playData).getChapter();
                    Postcard withGoods2 = payPostcard2.withString("goodsId", chapter2 != null ? String.valueOf(chapter2.getGoodsId()) : null);
                    StoryMedia currentMedia2 = PlayerManager.INSTANCE.getCurrentMedia();
                    String str2 = "";
                    if (currentMedia2 != null) {
                        String chapterId2 = currentMedia2.getChapterId();
                        if (chapterId2 != null) {
                            str2 = chapterId2;
                        }
                    }
                    withGoods2.withString("chapterId", str2).withString("action", "audio_PlayAudio").navigation();
                } else {
                    ARouter.getInstance().build("/mine/login").withString("loginAction", "login").navigation();
                }
                return;
            }
            default:
                // Any other id throws a NullPointerException from throw null.
                throw null;
        }
    }
}
