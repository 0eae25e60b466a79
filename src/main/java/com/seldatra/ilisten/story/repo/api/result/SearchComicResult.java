/*
 * Gson model with id, name, icon and intro strings. SearchLisItemResult uses it for both its comic
 * and its ebook entries.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class SearchComicResult extends BaseResult {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public String icon;

    @SerializedName("intro")
    public String intro;
}
