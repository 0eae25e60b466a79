/*
 * Static entry points to the PayManager singleton. Listeners go straight into its listener set,
 * while callbacks go through its register and unregister.
 */
package app.pay.event;

import app.pay.PayManager;
import paycallback.PayCallback;

/**
 * Registration with app.pay.PayManager: listeners of payment outcomes and pages' pay callbacks.
 */
public final class PayEvents {
    private PayEvents() {
    }

    public static void register(PayEventListener listener) {
        // The set is a LinkedHashSet, so a listener added twice is kept once and is notified in
        // order of first registration.
        PayManager.getInstance().getListeners().add(listener);
    }

    public static void unregister(PayEventListener listener) {
        PayManager.getInstance().getListeners().remove(listener);
    }

    public static void register(PayCallback callback) {
        PayManager.getInstance().register(callback);
    }

    public static void unregister(PayCallback callback) {
        PayManager.getInstance().unregister(callback);
    }
}
