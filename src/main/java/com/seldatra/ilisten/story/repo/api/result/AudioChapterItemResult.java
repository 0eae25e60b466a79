/*
 * Pairs one chapter's info object with its play state, both filled by Gson.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class AudioChapterItemResult extends BaseResult {

    /**
     * Either object stays null when its key is missing, so callers must check before reading
     * through it.
     */
    @SerializedName("info")
    private AudioChapterResult chapter;

    @SerializedName("state")
    private AudioChapterPlayStateResult playState;

    public final AudioChapterResult getChapter() {
        return this.chapter;
    }

    public final AudioChapterPlayStateResult getPlayState() {
        return this.playState;
    }
}
