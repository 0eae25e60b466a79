/*
 * Maps the JSON keys achievement_num and achv_power onto two Integer fields, alongside whatever
 * BaseResult holds.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class AchievementStatisResult extends BaseResult {
    /**
     * Boxed Integer, so a key missing from the response leaves null rather than 0; check for null
     * before unboxing.
     */
    @SerializedName("achievement_num")
    private Integer achievement;

    @SerializedName("achv_power")
    private Integer achievementPower;

    public final Integer getAchievement() {
        return achievement;
    }

    public final void setAchievement(Integer achievement) {
        this.achievement = achievement;
    }

    public final Integer getAchievementPower() {
        return achievementPower;
    }

    public final void setAchievementPower(Integer achievementPower) {
        this.achievementPower = achievementPower;
    }
}
