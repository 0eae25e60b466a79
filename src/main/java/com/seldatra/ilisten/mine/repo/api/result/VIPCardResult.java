/*
 * Describes two separate memberships, knowledge and story, with the same set of values for each:
 * active, forever and subscribe flags, days to expiry, expiry time text and a status description.
 * Gson fills it from the vip_info object of the user profile, and it has no base class, so it
 * carries nothing beyond these fields. Several Java names differ from the JSON keys, so the
 * @SerializedName values, not the field names, must match the server.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import com.google.gson.annotations.SerializedName;

public class VIPCardResult {
    /**
     * The six boolean flags are primitives, so any missing key reads as false.
     */
    @SerializedName("is_knowledge_vip")
    private boolean is_knowledge_vip;
    /**
     * The JSON key is is_forever_knowledge_vip; the field moves forever to the end of the name,
     * matching the story pair below.
     */
    @SerializedName("is_forever_knowledge_vip")
    private boolean is_knowledge_vip_forever;
    @SerializedName("is_knowledge_vip_subscribe")
    private boolean is_knowledge_vip_subscribe;
    @SerializedName("is_story_vip")
    private boolean is_story_vip;
    @SerializedName("is_forever_story_vip")
    private boolean is_story_vip_forever;
    @SerializedName("is_story_vip_subscribe")
    private boolean is_story_vip_subscribe;
    /**
     * Starts at -1. Gson builds the object through the implicit no-arg constructor, so this
     * initializer runs, and a response without story_vip_expire_day keeps -1, which callers can
     * tell apart from an explicit 0 days.
     */
    @SerializedName("story_vip_expire_day")
    private int story_vip_expire_day = -1;
    /**
     * Same -1 default as the story value, kept when knowledge_vip_expire_day is missing.
     */
    @SerializedName("knowledge_vip_expire_day")
    private int knowledge_vip_expire_day = -1;
    @SerializedName("story_vip_expire_time")
    private String story_vip_expire_time;
    @SerializedName("knowledge_vip_expire_time")
    private String knowledge_vip_expire_time;
    /**
     * Read from knowledge_status_desc, whose key has no vip in it, unlike the story key below.
     */
    @SerializedName("knowledge_status_desc")
    private String knowledge_vip_status_desc;
    @SerializedName("story_vip_status_desc")
    private String story_vip_status_desc;

    public final int getKnowledge_vip_expire_day() {
        return this.knowledge_vip_expire_day;
    }

    public final String getKnowledge_vip_expire_time() {
        return this.knowledge_vip_expire_time;
    }

    public final String getKnowledge_vip_status_desc() {
        return this.knowledge_vip_status_desc;
    }

    public final int getStory_vip_expire_day() {
        return this.story_vip_expire_day;
    }

    public final String getStory_vip_expire_time() {
        return this.story_vip_expire_time;
    }

    public final String getStory_vip_status_desc() {
        return this.story_vip_status_desc;
    }

    /**
     * The is_ getters and set_ setters keep the JSON-style names; Gson ignores them and works on
     * the fields.
     */
    public final boolean is_knowledge_vip() {
        return this.is_knowledge_vip;
    }

    public final boolean is_knowledge_vip_forever() {
        return this.is_knowledge_vip_forever;
    }

    public final boolean is_knowledge_vip_subscribe() {
        return this.is_knowledge_vip_subscribe;
    }

    public final boolean is_story_vip() {
        return this.is_story_vip;
    }

    public final boolean is_story_vip_forever() {
        return this.is_story_vip_forever;
    }

    public final boolean is_story_vip_subscribe() {
        return this.is_story_vip_subscribe;
    }

    public final void setKnowledge_vip_expire_day(int knowledgeVipExpireDay) {
        this.knowledge_vip_expire_day = knowledgeVipExpireDay;
    }

    public final void setKnowledge_vip_expire_time(String knowledgeVipExpireTime) {
        this.knowledge_vip_expire_time = knowledgeVipExpireTime;
    }

    public final void setKnowledge_vip_status_desc(String knowledgeVipStatusDesc) {
        this.knowledge_vip_status_desc = knowledgeVipStatusDesc;
    }

    public final void setStory_vip_expire_day(int storyVipExpireDay) {
        this.story_vip_expire_day = storyVipExpireDay;
    }

    public final void setStory_vip_expire_time(String storyVipExpireTime) {
        this.story_vip_expire_time = storyVipExpireTime;
    }

    public final void setStory_vip_status_desc(String storyVipStatusDesc) {
        this.story_vip_status_desc = storyVipStatusDesc;
    }

    public final void set_knowledge_vip(boolean isKnowledgeVip) {
        this.is_knowledge_vip = isKnowledgeVip;
    }

    public final void set_knowledge_vip_forever(boolean isKnowledgeVipForever) {
        this.is_knowledge_vip_forever = isKnowledgeVipForever;
    }

    public final void set_knowledge_vip_subscribe(boolean isKnowledgeVipSubscribe) {
        this.is_knowledge_vip_subscribe = isKnowledgeVipSubscribe;
    }

    public final void set_story_vip(boolean isStoryVip) {
        this.is_story_vip = isStoryVip;
    }

    public final void set_story_vip_forever(boolean isStoryVipForever) {
        this.is_story_vip_forever = isStoryVipForever;
    }

    public final void set_story_vip_subscribe(boolean isStoryVipSubscribe) {
        this.is_story_vip_subscribe = isStoryVipSubscribe;
    }
}
