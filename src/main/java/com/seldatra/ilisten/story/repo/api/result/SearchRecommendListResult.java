/*
 * Gson model of grouped search recommendations, with one list per content kind read from its own
 * *_list key. The audio, video, topic, comic and ebook lists all share SearchLisItemResult. Each
 * element should be read through the getter matching its list. Articles use SearchWorkItemResult
 * and ads use SearchAdItemResult.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SearchRecommendListResult extends BaseResult {

    /**
     * Every list is null when its key is absent. The getters return the stored list itself, so
     * changes made through them alter this object.
     */
    @SerializedName("audio_list")
    private List<SearchLisItemResult> audio_list;

    @SerializedName("video_list")
    private List<SearchLisItemResult> video_list;

    @SerializedName("topic_list")
    private List<SearchLisItemResult> topic_list;

    /**
     * Holds the same element type that SearchWorkListResult pages through.
     */
    @SerializedName("article_list")
    private List<SearchWorkItemResult> article_list;

    @SerializedName("comic_list")
    private List<SearchLisItemResult> comic_list;

    @SerializedName("ebook_list")
    private List<SearchLisItemResult> ebook_list;

    /**
     * Ads use their own element type, separate from the content lists.
     */
    @SerializedName("ad_list")
    private List<SearchAdItemResult> ad_list;

    public final List<SearchLisItemResult> getAudio_list() {
        return this.audio_list;
    }

    public final void setAudio_list(List<SearchLisItemResult> audio_list) {
        this.audio_list = audio_list;
    }

    public final List<SearchLisItemResult> getVideo_list() {
        return this.video_list;
    }

    public final void setVideo_list(List<SearchLisItemResult> video_list) {
        this.video_list = video_list;
    }

    public final List<SearchLisItemResult> getTopic_list() {
        return this.topic_list;
    }

    public final void setTopic_list(List<SearchLisItemResult> topic_list) {
        this.topic_list = topic_list;
    }

    public final List<SearchWorkItemResult> getArticle_list() {
        return this.article_list;
    }

    public final void setArticle_list(List<SearchWorkItemResult> article_list) {
        this.article_list = article_list;
    }

    public final List<SearchLisItemResult> getComic_list() {
        return this.comic_list;
    }

    public final void setComic_list(List<SearchLisItemResult> comic_list) {
        this.comic_list = comic_list;
    }

    public final List<SearchLisItemResult> getEbook_list() {
        return this.ebook_list;
    }

    public final void setEbook_list(List<SearchLisItemResult> ebook_list) {
        this.ebook_list = ebook_list;
    }

    public final List<SearchAdItemResult> getAd_list() {
        return this.ad_list;
    }

    public final void setAd_list(List<SearchAdItemResult> ad_list) {
        this.ad_list = ad_list;
    }

}
