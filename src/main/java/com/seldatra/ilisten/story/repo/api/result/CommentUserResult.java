/*
 * Gson model of a comment author: id, nickname, avatar address and a nested VIP block read from
 * vip_info.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class CommentUserResult extends BaseResult {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar_url")
    public String avatar;

    @SerializedName("vip_info")
    public CommentVIPResult vip;
}
