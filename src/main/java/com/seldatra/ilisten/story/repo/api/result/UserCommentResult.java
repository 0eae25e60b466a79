/*
 * Carries one comment that Gson reads from the comment key, exposed as a public field.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class UserCommentResult extends BaseResult {
    /**
     * 评论信息
     */
    @SerializedName("comment")
    public CommentResult comment;
}
