/*
 * Wraps the list of LikeBestItemResult entries under the items key; the list is null when the key
 * is absent.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import java.util.List;

public final class LikeBestResult extends BaseResult {
    private List<LikeBestItemResult> items;

    public final List<LikeBestItemResult> getItems() {
        return this.items;
    }

    public final void setItems(List<LikeBestItemResult> items) {
        this.items = items;
    }
}
