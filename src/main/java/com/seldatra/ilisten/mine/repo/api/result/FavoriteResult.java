/*
 * Carries one flag, read from is_favorite into isFavorite, which is false when the key is absent.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class FavoriteResult extends BaseResult {
    @SerializedName("is_favorite")
    private boolean isFavorite;

    public final boolean isFavorite() {
        return isFavorite;
    }

    public final void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
