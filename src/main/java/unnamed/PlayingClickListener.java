/*
 * Handles taps on the story player's buttons. Each of the five action codes sends an EventReporter
 * event, reads the action string of one ButtonInfo from the PlayerButtons source, and hands it to
 * the app service held statically in StoryRepo. A missing or empty action leads to checkUpdate,
 * while a non-empty one goes to showToast with the PlayingActivity. Code 0 uses the bottom audio
 * icon with apg_ff1, codes 1 and 4 the object-buy button with apg_ff21, and codes 2 and 3 the
 * VIP-buy button with apg_ff22.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import app.story.model.ButtonInfo;
import app.story.model.PlayerButtons;
import app.stat.event.EventReporter;

import com.seldatra.ilisten.service.IAppService;
import com.seldatra.ilisten.story.repo.StoryRepo;
import com.seldatra.ilisten.story.ui.PlayingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayingClickListener implements View.OnClickListener {
    // selects which player button was clicked
    public final int action;
    /**
     * Cast only on click: the source must be a PlayerButtons and the context a PlayingActivity.
     */
    public final Object source, context;
    public PlayingClickListener(int action, Object source, Object context) {
        this.action = action;
        this.source = source;
        this.context = context;
    }
    @Override 
    public final void onClick(View view) {
        // The nested inequality tests act as a switch: code 0 falls to the outer else, and 4 is
        // reached only after 1, 2 and 3 fail.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        if (action != 4) {
                            // Any code outside 0 to 4 throws NullPointerException.
                            throw null;
                        }
                        // A null context throws Kotlin's uninitialized-property exception naming
                        // "context" before the event is sent.
                        PlayingActivity activity = (PlayingActivity) context;
                        if (activity == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        // The event is sent before the service is checked, so the tap is counted
                        // even when StoryRepo has no service.
                        new EventReporter(activity, "apg_ff21").send();
                        ButtonInfo info = ((PlayerButtons) source).getObjBuyBtn();
                        // The action is null when the button info is missing. TextUtils.isEmpty
                        // treats null and "" alike, so both lead to checkUpdate. For example, a
                        // null object-buy button on code 4 gives apg_ff21 and then checkUpdate.
                        String str3 = info != null ? info.getAction() : null;
                        boolean isEmpty = TextUtils.isEmpty(str3);
                        // Read fresh on each click; when it is null, nothing follows the event.
                        IAppService iAppService = StoryRepo.appService;
                        if (iAppService != null) {
                            if (isEmpty) {
                                iAppService.checkUpdate();
                            } else {
                                PlayingActivity playingActivity = (PlayingActivity) context;
                                // The button info is read again here. If that read yields no info
                                // or a null action, str2 becomes "", so showToast never receives
                                // null.
                                ButtonInfo detail = ((PlayerButtons) source).getObjBuyBtn();
                                String str2;
                                if (detail == null || (str2 = detail.getAction()) == null) {
                                    str2 = "";
                                }
                                iAppService.showToast(playingActivity, str2, null);
                            }
                        }
                    } else {
                        PlayingActivity activity = (PlayingActivity) context;
                        if (activity == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        new EventReporter(activity, "apg_ff22").send();
                        ButtonInfo info = ((PlayerButtons) source).getVipBuyBtn();
                        String str2 = info != null ? info.getAction() : null;
                        boolean isEmpty = TextUtils.isEmpty(str2);
                        IAppService iAppService = StoryRepo.appService;
                        if (iAppService != null) {
                            if (isEmpty) {
                                iAppService.checkUpdate();
                            } else {
                                PlayingActivity playingActivity = (PlayingActivity) context;
                                ButtonInfo detail = ((PlayerButtons) source).getVipBuyBtn();
                                String str;
                                if (detail == null || (str = detail.getAction()) == null) {
                                    str = "";
                                }
                                iAppService.showToast(playingActivity, str, null);
                            }
                        }
                    }
                } else {
                    PlayingActivity activity = (PlayingActivity) context;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    new EventReporter(activity, "apg_ff22").send();
                    ButtonInfo info = ((PlayerButtons) source).getVipBuyBtn();
                    String str = info != null ? info.getAction() : null;
                    boolean isEmpty = TextUtils.isEmpty(str);
                    IAppService iAppService = StoryRepo.appService;
                    if (iAppService != null) {
                        if (isEmpty) {
                            iAppService.checkUpdate();
                        } else {
                            PlayingActivity playingActivity = (PlayingActivity) context;
                            ButtonInfo detail = ((PlayerButtons) source).getVipBuyBtn();
                            String str2;
                            if (detail == null || (str2 = detail.getAction()) == null) {
                                str2 = "";
                            }
                            iAppService.showToast(playingActivity, str2, null);
                        }
                    }
                }
            } else {
                PlayingActivity activity = (PlayingActivity) context;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                new EventReporter(activity, "apg_ff21").send();
                ButtonInfo info = ((PlayerButtons) source).getObjBuyBtn();
                String str3 = info != null ? info.getAction() : null;
                boolean isEmpty = TextUtils.isEmpty(str3);
                IAppService iAppService = StoryRepo.appService;
                if (iAppService != null) {
                    if (isEmpty) {
                        iAppService.checkUpdate();
                    } else {
                        PlayingActivity playingActivity = (PlayingActivity) context;
                        ButtonInfo detail = ((PlayerButtons) source).getObjBuyBtn();
                        String str;
                        if (detail == null || (str = detail.getAction()) == null) {
                            str = "";
                        }
                        iAppService.showToast(playingActivity, str, null);
                    }
                }
            }
        } else {
            PlayingActivity activity = (PlayingActivity) context;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            // Code 0 is the only path that reads getAudioIconBottom and sends apg_ff1.
            new EventReporter(activity, "apg_ff1").send();
            ButtonInfo info = ((PlayerButtons) source).getAudioIconBottom();
            String str3 = info != null ? info.getAction() : null;
            boolean isEmpty = TextUtils.isEmpty(str3);
            IAppService iAppService = StoryRepo.appService;
            if (iAppService != null) {
                if (isEmpty) {
                    iAppService.checkUpdate();
                } else {
                    PlayingActivity playingActivity = (PlayingActivity) context;
                    ButtonInfo detail = ((PlayerButtons) source).getAudioIconBottom();
                    String str;
                    if (detail == null || (str = detail.getAction()) == null) {
                        str = "";
                    }
                    iAppService.showToast(playingActivity, str, null);
                }
            }
        }
    }
}
