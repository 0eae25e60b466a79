/*
 * Extends the user profile with five nested summary objects, each read from its own *_info key in
 * the same JSON response. Gson also fills inherited fields, so one parse yields both the base
 * profile from UserInfoResult and these extras. The class is final, so the chain of profile
 * results ends here.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import com.google.gson.annotations.SerializedName;

public final class UserInfoWithStatisResult extends UserInfoResult {
    @SerializedName("achievement_info")
    private AchievementStatisResult achievementStatis;
    @SerializedName("aim_info")
    private AimResult aimInfo;
    @SerializedName("background_info")
    private BackgroundResult background;
    /**
     * The blacklist_info object is stored under the name blackListStatus; this and every other
     * nested field here stays null when its key is absent from the response.
     */
    @SerializedName("blacklist_info")
    private BlackListInfoResult blackListStatus;
    @SerializedName("friend_info")
    private FriendStatisResult friendStatis;

    public final AchievementStatisResult getAchievementStatis() {
        return this.achievementStatis;
    }

    public final AimResult getAimInfo() {
        return this.aimInfo;
    }

    public final BackgroundResult getBackground() {
        return this.background;
    }

    public final BlackListInfoResult getBlackListStatus() {
        return this.blackListStatus;
    }

    public final FriendStatisResult getFriendStatis() {
        return this.friendStatis;
    }

    public final void setAchievementStatis(AchievementStatisResult achievementStatisResult) {
        this.achievementStatis = achievementStatisResult;
    }

    public final void setAimInfo(AimResult aimResult) {
        this.aimInfo = aimResult;
    }

    public final void setBackground(BackgroundResult backgroundResult) {
        this.background = backgroundResult;
    }

    public final void setBlackListStatus(BlackListInfoResult blackListInfoResult) {
        this.blackListStatus = blackListInfoResult;
    }

    public final void setFriendStatis(FriendStatisResult friendStatisResult) {
        this.friendStatis = friendStatisResult;
    }
}
