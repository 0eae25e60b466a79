/*
 * A page of comments with a page token, a well count, a well rate and a total, all public fields
 * filled by Gson.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CommentListResult extends BaseResult {

    @SerializedName("comment_list")
    public List<CommentResult> comments;

    @SerializedName("page_token")
    public String pageToken;

    @SerializedName("well_total")
    public Integer wellCount;

    @SerializedName("well_rate")
    public String wellRate;

    /**
     * total starts at 0 through its initializer, so it is non-null when the key is absent, unlike
     * wellCount, which stays null.
     */
    @SerializedName("total")
    public Integer total = 0;
}
