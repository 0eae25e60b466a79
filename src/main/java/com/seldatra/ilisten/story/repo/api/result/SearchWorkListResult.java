/*
 * Gson model of a page of work search results. item_list, page_token and total_num bind by their
 * field names.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import java.util.List;

public final class SearchWorkListResult extends BaseResult {

    private List<SearchWorkItemResult> item_list;
    private String page_token;
    /**
     * Long rather than Integer, so a total above Integer.MAX_VALUE still fits. It is null when the
     * key is absent.
     */
    private Long total_num;

    public final List<SearchWorkItemResult> getItem_list() {
        return this.item_list;
    }

    public final void setItem_list(List<SearchWorkItemResult> item_list) {
        this.item_list = item_list;
    }

    public final String getPage_token() {
        return this.page_token;
    }

    public final void setPage_token(String page_token) {
        this.page_token = page_token;
    }

    public final Long getTotal_num() {
        return this.total_num;
    }

    public final void setTotal_num(Long total_num) {
        this.total_num = total_num;
    }
}
