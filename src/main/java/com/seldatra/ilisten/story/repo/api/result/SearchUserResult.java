/*
 * Gson model of a user hit. user_id, nickname and avatar_url land in id, name and avatar, while
 * headwear keeps its key name.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class SearchUserResult extends BaseResult {

    @SerializedName("user_id")
    public String id;

    @SerializedName("nickname")
    public String name;

    @SerializedName("avatar_url")
    public String avatar;

    @SerializedName("headwear")
    public String headwear;

}
