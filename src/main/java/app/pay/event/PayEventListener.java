package app.pay.event;

/**
 * Hears the outcome of a payment from app.pay.PayManager. [register] puts the listener into the
 * manager's listeners (PayEvents.register) when a payment it waits on starts.
 */
public interface PayEventListener {
    void onSuccess(String payMethod);

    void onError(String code, String message);

    void onCancel();

    void register();
}
