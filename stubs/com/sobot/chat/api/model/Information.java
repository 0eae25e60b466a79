/*
 * Stand-in for the Sobot customer-service SDK (com.sobot.chat), which no registry serves: only the
 * members this app calls. The user and app details a chat is opened with.
 */
package com.sobot.chat.api.model;

import java.util.Map;

public class Information {
    private String appKey;
    private String partnerId;
    private String userName;
    private String face;
    private boolean queueFirst;
    private Map<String, String> params;

    public void setApp_key(String appKey) {
        this.appKey = appKey;
    }

    public String getApp_key() {
        return appKey;
    }

    public void setPartnerid(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerid() {
        return partnerId;
    }

    public void setUser_name(String userName) {
        this.userName = userName;
    }

    public String getUser_name() {
        return userName;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getFace() {
        return face;
    }

    public void setIs_Queue_First(boolean queueFirst) {
        this.queueFirst = queueFirst;
    }

    public boolean isIs_Queue_First() {
        return queueFirst;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
