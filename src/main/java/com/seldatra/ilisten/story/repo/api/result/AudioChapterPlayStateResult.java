/*
 * Holds whether a chapter finished playing and the last play time recorded for it, both filled by
 * Gson.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class AudioChapterPlayStateResult extends BaseResult {

    @SerializedName("is_playend")
    private boolean isFinished;

    @SerializedName("last_play_time")
    private final int lastPositionS;

    /**
     * Gson calls this no-args constructor first, so a missing last_play_time leaves -1; when the
     * key is present Gson's reflection overwrites the final field.
     */
    public AudioChapterPlayStateResult() {
        this.lastPositionS = -1;
    }

    public final int getLastPositionS() {
        return this.lastPositionS;
    }

    public final boolean isFinished() {
        return this.isFinished;
    }
}
