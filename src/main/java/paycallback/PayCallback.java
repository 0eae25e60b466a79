package paycallback;

/**
 * A page that waits on a payment it started: told by app.pay.PayManager when the payment ends
 * ([onPayFinished]: the pay method and result, or the error code and message), is cancelled, or when
 * the payment screen closed without an outcome ([checkPayFinished]). A page registers in
 * [registerEvents] (app.pay.event.PayEvents.register) and unregisters in [unregisterEvents].
 */
public interface PayCallback {
    void onPayFinished(String code, String message);

    void checkPayFinished();

    void onCancelled(String message);

    default void registerEvents() {
    }

    default void unregisterEvents() {
    }
}
