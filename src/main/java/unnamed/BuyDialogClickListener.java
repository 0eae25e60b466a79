/*
 * Handles taps on the buy dialog's buttons, with kind choosing the branch. Each branch first
 * dismisses the dialog. It then reads the login and subscription state from SettingsAccessor and
 * hands either the order payment route or the VIP purchase route, together with the fragment's
 * activity, to StoryRepo.appService. Logged-out users in kinds 0 and 1 are sent to the login route
 * instead, and kind 2 also reports a click event.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.settings.SettingsAccessor;
import app.settings.SettingsSource;
import app.stat.event.EventReporter;
import app.story.model.PlayQueue;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldatra.ilisten.service.IAppService;
import com.seldatra.ilisten.story.repo.StoryRepo;
import com.seldatra.ilisten.story.ui.BuyDialogFragment;

import java.util.Arrays;

public final class BuyDialogClickListener implements View.OnClickListener {

    /**
     * Branch selector: 0 checks the login and VIP rules, 1 checks login only, and 2 goes straight
     * to payment; any other value makes onClick throw a NullPointerException.
     */
    public final int kind;
    /**
     * Read as a PlayQueue; its getMediaList value becomes the payment id, and kind 0 compares its
     * status with its chapter count.
     */
    public final Object item;
    /**
     * Read as the BuyDialogFragment that owns the button; it supplies the activity and the isVip
     * flag.
     */
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((BuyDialogFragment) this.fragment).dismiss();
                SettingsSource source = SettingsAccessor.getProvider();
                // A null provider counts as logged out and leads to the login route.
                if (source != null && source.isLoggedIn()) {
                    // VIP offers open the payment page when subscribed or when the item's counts match;
                    // every other case opens the VIP purchase page.
                    vipCheck:
                    {
                        if (((BuyDialogFragment) this.fragment).isVip()) {
                            SettingsSource source2 = SettingsAccessor.getProvider();
                            if (!(source2 != null && source2.isSubscribed())) {
                                SettingsSource source3 = SettingsAccessor.getProvider();
                                if (source3 != null && source3.isSubscribed()) {
                                    // Leaving the labeled block skips the payment route and falls
                                    // through to the VIP purchase route below.
                                    break vipCheck;
                                }
                                PlayQueue playQueue = (PlayQueue) this.item;
                                // For example, status 5 with 5 chapters goes on to the payment
                                // route, while status 3 with 5 chapters breaks out to the VIP
                                // purchase route.
                                if (playQueue.getStatus() != playQueue.getChapterCount()) {
                                    break vipCheck;
                                }
                            }
                            FragmentActivity activity = ((BuyDialogFragment) this.fragment).getActivity();
                            if (activity != null) {
                                IAppService iAppService = StoryRepo.appService;
                                if (iAppService != null) {
                                    // If getMediaList returns 42, %d yields id=42 in the payment
                                    // route; the one-element array is just the format argument
                                    // list.
                                    String format = String.format("ilisten:///order/payment?id=%d", Arrays.copyOf(new Object[]{Integer.valueOf(((PlayQueue) this.item).getMediaList())}, 1));
                                    iAppService.showToast(activity, format, null);
                                    return;
                                }
                            }
                            // Reached when the activity or the app service is missing: nothing is
                            // opened, and the VIP purchase route below is not tried either.
                            return;
                        }
                    }
                    FragmentActivity activity2 = ((BuyDialogFragment) this.fragment).getActivity();
                    if (activity2 != null) {
                        IAppService iAppService2 = StoryRepo.appService;
                        if (iAppService2 != null) {
                            iAppService2.showToast(activity2, "ilisten:///user/vip/pur", null);
                        }
                    }
                    return;
                } else {
                    // Logged-out users get the login route with loginAction set to login, and no
                    // purchase route is opened.
                    ARouter.getInstance().build("/mine/login").withString("loginAction", "login").navigation(((BuyDialogFragment) this.fragment).getActivity());
                    return;
                }
            case 1:
                ((BuyDialogFragment) this.fragment).dismiss();
                SettingsSource source4 = SettingsAccessor.getProvider();
                if (source4 != null && source4.isLoggedIn()) {
                    FragmentActivity activity4 = ((BuyDialogFragment) this.fragment).getActivity();
                    if (activity4 != null) {
                        IAppService iAppService4 = StoryRepo.appService;
                        if (iAppService4 != null) {
                            String format3 = String.format("ilisten:///order/payment?id=%d", Arrays.copyOf(new Object[]{Integer.valueOf(((PlayQueue) this.item).getMediaList())}, 1));
                            iAppService4.showToast(activity4, format3, null);
                        }
                    }
                    return;
                } else {
                    ARouter.getInstance().build("/mine/login").withString("loginAction", "login").navigation(((BuyDialogFragment) this.fragment).getActivity());
                    return;
                }
            case 2:
                ((BuyDialogFragment) this.fragment).dismiss();
                FragmentActivity activity5 = ((BuyDialogFragment) this.fragment).getActivity();
                if (activity5 != null) {
                    IAppService iAppService5 = StoryRepo.appService;
                    if (iAppService5 != null) {
                        String format4 = String.format("ilisten:///order/payment?id=%d", Arrays.copyOf(new Object[]{Integer.valueOf(((PlayQueue) this.item).getMediaList())}, 1));
                        iAppService5.showToast(activity5, format4, null);
                    }
                    // Sent whenever the activity exists, even when the app service is null and no
                    // route was handed over.
                    new EventReporter(activity5, "apg_viptjpopupdg").send();
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public BuyDialogClickListener(int kind, Object item, Object fragment) {
        this.kind = kind;
        this.item = item;
        this.fragment = fragment;
    }
}
