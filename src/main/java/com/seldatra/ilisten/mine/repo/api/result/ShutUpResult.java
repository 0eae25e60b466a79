/*
 * Public fields with no accessors bind is_allow to isNoShutUp, which is false when the key is
 * missing, and msg to shutUpTips.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class ShutUpResult extends BaseResult {
    @SerializedName("is_allow")
    public boolean isNoShutUp;

    @SerializedName("msg")
    public String shutUpTips;
}
