package com.seldatra.ilisten.mine.repo.api.result;

import R3.a_2;

import java.util.List;

public final class LikeBestResult extends a_2 {
    /**
     * Null, not empty, when the response has no items key.
     */
    private List<LikeBestItemResult> items;

    public final List<LikeBestItemResult> getItems() {
        return this.items;
    }

    public final void setItems(List<LikeBestItemResult> items) {
        this.items = items;
    }
}
