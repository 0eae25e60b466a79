/*
 * Gson model that reads only the "experience" object under "info", reusing the Experience type
 * from ComicInfoResult, as the comic and ebook variants do.
 */
package com.seldatra.dbook.repo.result;

import base.BaseResult;

import com.seldatra.comic.repo.result.ComicInfoResult.Experience;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public final class SimpleDBookInfoResult extends BaseResult {
    @SerializedName("info")
    public Info info;

    @Keep
    public static final class Info {
        @SerializedName("experience")
        public Experience experience;
    }
}
