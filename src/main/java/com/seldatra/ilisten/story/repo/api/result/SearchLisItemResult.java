/*
 * Gson model of one search hit. It can hold an audio, video, topic, comic, ebook or user payload,
 * plus a highlight block. Each slot maps to its own JSON key. Nothing here marks which slot is
 * filled, and any absent key leaves its field null.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class SearchLisItemResult extends BaseResult {

    @SerializedName("audio")
    private SearchAudioResult audio;
    @SerializedName("video")
    private SearchVideoResult video;
    @SerializedName("topic")
    private SearchTopicResult topic;
    @SerializedName("comic")
    private SearchComicResult comic;
    /**
     * ebook also uses SearchComicResult, so comic and ebook share one shape; a change to that
     * class affects both.
     */
    @SerializedName("ebook")
    private SearchComicResult ebook;
    /**
     * Highlight data sits beside the payload rather than inside it.
     */
    @SerializedName("highlight")
    private SearchHighlightResult highlight;
    /**
     * JSON user_info binds to user.
     */
    @SerializedName("user_info")
    private SearchUserResult user;

    public final SearchAudioResult getAudio() {
        return this.audio;
    }

    public final void setAudio(SearchAudioResult audio) {
        this.audio = audio;
    }

    public final SearchVideoResult getVideo() {
        return this.video;
    }

    public final void setVideo(SearchVideoResult video) {
        this.video = video;
    }

    public final SearchTopicResult getTopic() {
        return this.topic;
    }

    public final void setTopic(SearchTopicResult topic) {
        this.topic = topic;
    }

    public final SearchComicResult getComic() {
        return this.comic;
    }

    public final void setComic(SearchComicResult comic) {
        this.comic = comic;
    }

    public final SearchComicResult getEbook() {
        return this.ebook;
    }

    public final void setEbook(SearchComicResult ebook) {
        this.ebook = ebook;
    }

    public final SearchHighlightResult getHighlight() {
        return this.highlight;
    }

    public final void setHighlight(SearchHighlightResult highlight) {
        this.highlight = highlight;
    }

    public final SearchUserResult getUser() {
        return this.user;
    }

    public final void setUser(SearchUserResult user) {
        this.user = user;
    }

}
