/*
 * Wraps a single image address, read from the JSON key img_url into imgUrl and left null when that
 * key is absent.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class BackgroundResult extends BaseResult {
    @SerializedName("img_url")
    private String imgUrl;

    public final String getImgUrl() {
        return imgUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
