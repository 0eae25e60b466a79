/*
 * Handles the buy buttons of a video purchase dialog. Each tap first dismisses the dialog, then
 * sends a logged-out user to login using the dialog's activity. For a logged-in user id 1 always
 * opens the single-item pay route for the Range item; id 0 does so only for a member dialog when
 * the user is subscribed or the range's duration equals its end, and otherwise opens the general
 * pay route.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.android.course.ui.VideoBuyDialogFragment;

import app.settings.SettingsAccessor;
import app.settings.SettingsSource;
import app.player.config.Range;
import app.course.play.VideoPlayerManager;

public final class VideoBuyClickListener implements View.OnClickListener {
    public final int id;
    /**
     * A Range; its level becomes the goodsId extra.
     */
    public final Object item;
    public final Object outer;

    public VideoBuyClickListener(int id, Object item, Object outer) {
        this.id = id;
        this.item = item;
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        switch (this.id) {
            case 0: {
                ((VideoBuyDialogFragment) this.outer).dismiss();
                SettingsSource user = SettingsAccessor.INSTANCE.getProvider();
                if (user != null && user.isLoggedIn()) {
                    if (((VideoBuyDialogFragment) this.outer).isMember()) {
                        SettingsSource user2 = SettingsAccessor.INSTANCE.getProvider();
                        if (user2 != null && user2.isSubscribed()) {
                            // chapterId carries the player's current URL, or an empty string when
                            // there is none.
                            Postcard withString = ARouter.getInstance().build("/order/single/pay").withString("goodsId", String.valueOf(((Range) this.item).getLevel()));
                            String currentUrl = VideoPlayerManager.INSTANCE.getCurrentUrl();
                            if (currentUrl == null) {
                                currentUrl = "";
                            }
                            withString.withString("chapterId", currentUrl).withString("action", "video_PlayVideo").navigation();
                            return;
                        }
                        SettingsSource user3 = SettingsAccessor.INSTANCE.getProvider();
                        // Reached only after the first subscription check failed; the provider is
                        // read again.
                        if (!(user3 != null && user3.isSubscribed())) {
                            Range range = (Range) this.item;
                            // Example: a range with duration 300 and end 300 goes to the
                            // single-item pay route, while end 120 falls through to the general
                            // pay route.
                            if (range.getDuration() == range.getEnd()) {
                                Postcard withString2 = ARouter.getInstance().build("/order/single/pay").withString("goodsId", String.valueOf(((Range) this.item).getLevel()));
                                String currentUrl2 = VideoPlayerManager.INSTANCE.getCurrentUrl();
                                if (currentUrl2 == null) {
                                    currentUrl2 = "";
                                }
                                withString2.withString("chapterId", currentUrl2).withString("action", "video_PlayVideo").navigation();
                                return;
                            }
                        }
                    }
                    // Reached for non-member dialogs and for unsubscribed members whose range
                    // duration differs from its end.
                    Postcard postcard = ARouter.getInstance().build("/order/pay");
                    SettingsSource user4 = SettingsAccessor.INSTANCE.getProvider();
                    // The action is renewal for a subscribed user and account otherwise.
                    postcard.withString("action", user4 != null && user4.isSubscribed() ? "renewal" : "account").navigation();
                } else {
                    // Passing the activity gives ARouter a context for starting the login screen.
                    ARouter.getInstance().build("/mine/login").withString("loginAction", "login").navigation(((VideoBuyDialogFragment) this.outer).getActivity());
                }
                return;
            }
            case 1: {
                ((VideoBuyDialogFragment) this.outer).dismiss();
                SettingsSource user = SettingsAccessor.INSTANCE.getProvider();
                if (user != null && user.isLoggedIn()) {
                    // No member or subscription checks here: any logged-in user goes to the
                    // single-item pay route.
                    Postcard withString = ARouter.getInstance().build("/order/single/pay").withString("goodsId", String.valueOf(((Range) this.item).getLevel()));
                    String currentUrl = VideoPlayerManager.INSTANCE.getCurrentUrl();
                    if (currentUrl == null) {
                        currentUrl = "";
                    }
                    withString.withString("chapterId", currentUrl).withString("action", "video_PlayVideo").navigation();
                } else {
                    ARouter.getInstance().build("/mine/login").withString("loginAction", "login").navigation(((VideoBuyDialogFragment) this.outer).getActivity());
                }
                return;
            }
            default:
                // Any other id throws a NullPointerException from throw null.
                throw null;
        }
    }
}
