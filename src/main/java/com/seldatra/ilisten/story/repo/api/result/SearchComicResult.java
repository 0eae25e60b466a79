package com.seldatra.ilisten.story.repo.api.result;

import R3.a_2;

import com.google.gson.annotations.SerializedName;

/**
 * Also used for ebook entries in SearchLisItemResult.
 */
public final class SearchComicResult extends a_2 {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public String icon;

    @SerializedName("intro")
    public String intro;
}
