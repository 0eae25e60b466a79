package com.seldatra.android.pay;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * What the payment screen (ui.OrderPayingActivity) pays: the pay method, the order, the method's
 * own parameters from the server (_3rdParams), the methods to choose from, extras of the order, and
 * whether it is an entrust signing; debug and toastResult are the screen's options.
 */
@Keep
public class PayParams implements Serializable {
    private String payMethod;
    private String order;
    private String _3rdParams;
    private List<String> payMethods;
    private Map<String, String> extras;
    private boolean subscribe;
    private boolean debug;
    private boolean toastResult;

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String get_3rdParams() {
        return _3rdParams;
    }

    public void set_3rdParams(String params) {
        this._3rdParams = params;
    }

    public List<String> getPayMethods() {
        return payMethods;
    }

    public void setPayMethods(List<String> payMethods) {
        this.payMethods = payMethods;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isToastResult() {
        return toastResult;
    }

    public void setToastResult(boolean toastResult) {
        this.toastResult = toastResult;
    }
}
