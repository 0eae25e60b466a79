package com.seldatra.ilisten.mine.repo.api.result;

import R3.a_2;

import com.google.gson.annotations.SerializedName;

public final class UserBlackCheckResult extends a_2 {
    /**
     * Primitive, so a missing key reads as false, meaning not blacklisted.
     */
    @SerializedName("in_blacklist")
    private boolean inBlackList;

    public final boolean getInBlackList() {
        return inBlackList;
    }

    public final void setInBlackList(boolean flag) {
        inBlackList = flag;
    }
}
