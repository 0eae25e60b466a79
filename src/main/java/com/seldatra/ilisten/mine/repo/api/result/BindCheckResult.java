/*
 * Reports whether an account is bound, mapping is_bind to a boolean and bind_user_id to a String.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class BindCheckResult extends BaseResult {
    /**
     * Primitive boolean, so a response without is_bind reads as not bound.
     */
    @SerializedName("is_bind")
    private boolean isBind;

    @SerializedName("bind_user_id")
    private String bindUserId;

    public final String getBindUserId() {
        return bindUserId;
    }

    public final void setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
    }

    public final boolean isBind() {
        return isBind;
    }

    public final void setBind(boolean isBind) {
        this.isBind = isBind;
    }
}
