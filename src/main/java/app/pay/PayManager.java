package app.pay;

import android.app.Activity;

import com.seldatra.android.pay.WeixinProcessor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.pay.event.PayEventListener;
import paycallback.PayCallback;

/**
 * The one place a payment's outcome is told: the payment screen reports here, and every listener
 * ([listeners]) and page callback ([register]) hears it. [activities] are the pages that wait on the
 * payment under way: those that listen register when it starts, and they are let go when it ends.
 */
public final class PayManager {
    public static final PayManager instance = new PayManager();

    public static PayManager getInstance() {
        return instance;
    }

    public static PayManager instance() {
        return instance;
    }

    private final Set<PayEventListener> listeners = new LinkedHashSet<>();
    private final Set<PayCallback> callbacks = new LinkedHashSet<>();
    private final List<Activity> activities = new ArrayList<>();

    private PayManager() {
    }

    public Set<PayEventListener> getListeners() {
        return listeners;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /** The WeChat app id payments are made with. */
    public String getAppId() {
        return WeixinProcessor.WxPayHelper.Companion.getSharedInstance().getAppId();
    }

    public void setAppId(String appId) {
        WeixinProcessor.WxPayHelper.Companion.getSharedInstance().setAppId(appId == null ? "" : appId);
    }

    public void register(PayCallback callback) {
        callbacks.add(callback);
    }

    public void unregister(PayCallback callback) {
        callbacks.remove(callback);
    }

    /** A payment starts: the waiting pages that listen for its outcome register now. */
    public void onPayStarted() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity instanceof PayEventListener) {
                ((PayEventListener) activity).register();
            }
        }
    }

    public void notifySuccess(String payMethod, String payResult) {
        for (PayEventListener listener : new ArrayList<>(listeners)) {
            listener.onSuccess(payMethod == null ? "" : payMethod);
        }
        for (PayCallback callback : new ArrayList<>(callbacks)) {
            callback.onPayFinished(payMethod, payResult);
        }
        activities.clear();
    }

    public void notifyFailed(String errCode, String errMsg) {
        for (PayEventListener listener : new ArrayList<>(listeners)) {
            listener.onError(errCode == null ? "" : errCode, errMsg == null ? "" : errMsg);
        }
        for (PayCallback callback : new ArrayList<>(callbacks)) {
            callback.onPayFinished(errCode, errMsg);
        }
        activities.clear();
    }

    public void notifyCanceled(String order) {
        for (PayEventListener listener : new ArrayList<>(listeners)) {
            listener.onCancel();
        }
        for (PayCallback callback : new ArrayList<>(callbacks)) {
            callback.onCancelled(order);
        }
        activities.clear();
    }

    /** The payment screen closed without an outcome. */
    public void notifyClosed() {
        for (PayCallback callback : new ArrayList<>(callbacks)) {
            callback.checkPayFinished();
        }
        activities.clear();
    }
}
