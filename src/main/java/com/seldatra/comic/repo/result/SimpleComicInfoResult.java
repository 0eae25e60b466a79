/*
 * Gson model that reads only the Experience object under "info", reusing
 * ComicInfoResult.Experience instead of the full comic detail.
 */
package com.seldatra.comic.repo.result;

import base.BaseResult;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public final class SimpleComicInfoResult extends BaseResult {
    @SerializedName("info")
    public Info info;

    @Keep
    public static final class Info {
        @SerializedName("experience")
        public ComicInfoResult.Experience experience;
    }
}
