/*
 * Turns login results arriving through an androidx.lifecycle Observer into UI feedback and an
 * analytics event. The two modes run the same steps. They differ only in the value pushed into the
 * login view model's member request (100 or 101) and in the "way" recorded on the event. A success
 * status forwards that value. A failure status chooses a device-limit dialog, a write-off dialog
 * or a toast from the response code and the payload's order, then reports a "login" event. Other
 * statuses, a null resource and a null status change nothing.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.seldatra.ilisten.mine.ui.LoginActivity;

import app.ui.toast.ToastUtils;
import app.mine.bean.PocketTag;
import app.repository.Resource;
import app.stat.event.EventBuilder;

/**
 * The host must be a LoginActivity, because the success and failure branches cast it; any other
 * object fails with a ClassCastException once such a result arrives.
 */
public final class LoginResultObserver implements Observer {
    /**
     * Selects the branch in onChanged; only 0 and 1 are handled.
     */
    public final int mode;
    public final Object host;

    @Override
    public final void onChanged(Object o) {
        int mode = this.mode;
        // mode 1: wechat login, mode 0: account login
        if (mode != 0) {
            if (mode != 1) {
                // Any mode other than 0 or 1 ends here, since throw null raises a
                // NullPointerException.
                throw null;
            }
            Resource resource2 = (Resource) o;
            // A null resource, or one without a status, is ignored: no toast, dialog or event
            // follows.
            if ((resource2 != null ? resource2.status : null) != null) {
                int ordinal = resource2.status.ordinal();
                // Ordinal 0 takes the success branch below and ordinal 1 the failure branch; any
                // other status ordinal falls through and does nothing.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        // The label lets the 503 device-limit case jump past both toast calls and
                        // still reach the event report after the block.
                        errorHandling:
                        {
                            // A 503 opens the device-limit dialog only when the payload's order is
                            // 1; e.g. code 503 with order 2 drops to the 422 check, fails it and
                            // shows the message as a toast.
                            if (resource2.code == 503) {
                                PocketTag pocketTag = (PocketTag) resource2.data;
                                Integer num = pocketTag != null ? pocketTag.getOrder() : null;
                                if (num != null && num.intValue() == 1) {
                                    LoginActivity.showDeviceLimitDialog((LoginActivity) this.host);
                                    break errorHandling;
                                }
                            }
                            // For 422, an order of 1 opens the write-off dialog instead of the
                            // toast; a missing payload or order counts as not 1.
                            if (resource2.code == 422) {
                                PocketTag pocketTag2 = (PocketTag) resource2.data;
                                Integer num2 = pocketTag2 != null ? pocketTag2.getOrder() : null;
                                if (num2 != null && num2.intValue() == 1) {
                                    LoginActivity.showWriteOffDialog((LoginActivity) this.host);
                                } else {
                                    ToastUtils.show(resource2.message);
                                }
                            } else {
                                ToastUtils.show(resource2.message);
                            }
                        }
                        // Reached after every failure outcome, whether a dialog or a toast, so
                        // each failed result sends exactly one "login" event with the server
                        // message and the seconds from secondsSinceLastAction.
                        String result = "failed -> " + resource2.message;
                        Long loginSeconds = LoginActivity.secondsSinceLastAction();
                        LoginActivity loginActivity = (LoginActivity) this.host;
                        EventBuilder builder = new EventBuilder(loginActivity, "login", "1", null);
                        builder.put("way", "wechat");
                        builder.put("result", result);
                        builder.putLong("login_sec", loginSeconds);
                        builder.send();
                        return;
                    }
                } else {
                    // Success pushes 100 into the member request, while the account branch pushes
                    // 101, so the two paths stay distinguishable.
                    LoginActivity.getLoginViewModel((LoginActivity) this.host).getMemberRequest().setValue(100);
                }
            }
        } else {
            // Same steps as the mode 1 branch; only the event's "way" and the success value
            // differ.
            Resource resource3 = (Resource) o;
            if ((resource3 != null ? resource3.status : null) != null) {
                int ordinal2 = resource3.status.ordinal();
                if (ordinal2 != 0) {
                    if (ordinal2 == 1) {
                        errorHandling:
                        {
                            if (resource3.code == 503) {
                                PocketTag pocketTag3 = (PocketTag) resource3.data;
                                Integer num3 = pocketTag3 != null ? pocketTag3.getOrder() : null;
                                if (num3 != null && num3.intValue() == 1) {
                                    LoginActivity.showDeviceLimitDialog((LoginActivity) this.host);
                                    break errorHandling;
                                }
                            }
                            if (resource3.code == 422) {
                                PocketTag pocketTag4 = (PocketTag) resource3.data;
                                Integer num4 = pocketTag4 != null ? pocketTag4.getOrder() : null;
                                if (num4 != null && num4.intValue() == 1) {
                                    LoginActivity.showWriteOffDialog((LoginActivity) this.host);
                                } else {
                                    ToastUtils.show(resource3.message);
                                }
                            } else {
                                ToastUtils.show(resource3.message);
                            }
                        }
                        String result2 = "failed -> " + resource3.message;
                        Long loginSeconds2 = LoginActivity.secondsSinceLastAction();
                        LoginActivity loginActivity2 = (LoginActivity) this.host;
                        EventBuilder builder2 = new EventBuilder(loginActivity2, "login", "1", null);
                        builder2.put("way", "account");
                        builder2.put("result", result2);
                        builder2.putLong("login_sec", loginSeconds2);
                        builder2.send();
                        return;
                    }
                } else {
                    LoginActivity.getLoginViewModel((LoginActivity) this.host).getMemberRequest().setValue(101);
                }
            }
        }
    }

    /**
     * Neither argument is checked here, so a wrong mode or host shows up only in onChanged.
     */
    public LoginResultObserver(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }
}
