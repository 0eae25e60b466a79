/*
 * Maps the JSON keys aim_count and aim_power onto two Integer fields, alongside whatever
 * BaseResult holds.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class AimResult extends BaseResult {
    /**
     * Both fields stay null when their keys are absent, so unboxing either one without a check
     * throws a NullPointerException.
     */
    @SerializedName("aim_count")
    private Integer aimCount;

    @SerializedName("aim_power")
    private Integer aimPower;

    public final Integer getAimCount() {
        return aimCount;
    }

    public final void setAimCount(Integer aimCount) {
        this.aimCount = aimCount;
    }

    public final Integer getAimPower() {
        return aimPower;
    }

    public final void setAimPower(Integer aimPower) {
        this.aimPower = aimPower;
    }
}
