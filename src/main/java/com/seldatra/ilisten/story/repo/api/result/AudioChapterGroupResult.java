/*
 * Gson-mapped group of chapter items with a title; it has no setters, so both fields stay null
 * whenever the JSON lacks their keys.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AudioChapterGroupResult extends BaseResult {

    @SerializedName("list")
    private List<AudioChapterItemResult> list;

    @SerializedName("title")
    private String title;

    public final List<AudioChapterItemResult> getList() {
        return this.list;
    }

    public final String getTitle() {
        return this.title;
    }
}
