/*
 * Gson model of two VIP flags for a comment author. Both start false, so a missing key reads as
 * not a VIP.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

/**
 * 评论用户 VIP 模型
 */
public final class CommentVIPResult extends BaseResult {

    @SerializedName("is_story_vip")
    public Boolean isStoryVip = false;

    @SerializedName("is_knowledge_vip")
    public Boolean isKnowledgeVip = false;
}
