/*
 * A small user record built by Gson, holding the id, avatar, headwear and display name of one
 * user.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class UserResult extends BaseResult {
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("headwear")
    private String headWear;
    @SerializedName("user_id")
    private String userId;
    /**
     * The JSON nickname key fills userName, so getUserName returns the nickname value;
     * UserInfoResult reads the same key into a field called nickname.
     */
    @SerializedName("nickname")
    private String userName;

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getHeadWear() {
        return this.headWear;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }
}
