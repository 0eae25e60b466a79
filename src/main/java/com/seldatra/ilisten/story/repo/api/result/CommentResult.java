/*
 * Gson model of one comment, with its author and nested replies. Each field is filled from the
 * JSON key named in its annotation.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评论
 */
public final class CommentResult extends BaseResult {

    @SerializedName("comment_id")
    public String commentId;

    @SerializedName("create_ts")
    public String createAt;

    /**
     * Starts at 0, so a response without rate still reads as a number.
     */
    @SerializedName("rate")
    public Integer rate = 0;

    @SerializedName("is_top")
    public Boolean isTop = false;

    @SerializedName("comment_content")
    public String content;

    @SerializedName("user_info")
    public CommentUserResult user;

    /**
     * Replies reuse this same type, so each reply can hold its own replyList. This is null when
     * subreviews is absent.
     */
    @SerializedName("subreviews")
    public List<CommentResult> replyList;
}
