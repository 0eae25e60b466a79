/*
 * Carries two block flags, with is_blocked_me read into blocked and is_blocking read into
 * blocking.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class BlackListInfoResult extends BaseResult {
    /**
     * Both flags are primitive booleans, so a key missing from the response reads as false.
     */
    @SerializedName("is_blocked_me")
    private boolean blocked;

    @SerializedName("is_blocking")
    private boolean blocking;

    public final boolean getBlocked() {
        return blocked;
    }

    public final void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public final boolean getBlocking() {
        return blocking;
    }

    public final void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }
}
