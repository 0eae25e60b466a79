/*
 * Binds in_blacklist to a primitive boolean, so a missing key reads as false, the same as an
 * explicit false.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class UserBlackCheckResult extends BaseResult {
    @SerializedName("in_blacklist")
    private boolean inBlackList;

    public final boolean getInBlackList() {
        return inBlackList;
    }

    public final void setInBlackList(boolean flag) {
        inBlackList = flag;
    }
}
