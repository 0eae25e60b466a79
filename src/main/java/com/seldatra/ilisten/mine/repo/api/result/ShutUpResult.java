package com.seldatra.ilisten.mine.repo.api.result;

import R3.a_2;

import com.google.gson.annotations.SerializedName;

public final class ShutUpResult extends a_2 {
    /**
     * Primitive, so a missing is_allow key reads as false.
     */
    @SerializedName("is_allow")
    public boolean isNoShutUp;

    @SerializedName("msg")
    public String shutUpTips;
}
