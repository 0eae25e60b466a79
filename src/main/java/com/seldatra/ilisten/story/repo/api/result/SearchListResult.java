/*
 * Gson model of a page of search hits. item_list, page_token and total_num bind by their field
 * names.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import java.util.List;

public final class SearchListResult extends BaseResult {

    private List<SearchLisItemResult> item_list;

    private String page_token;

    /**
     * Boxed Integer, so a missing total_num stays null. Compare the int in SearchAudioListResultV4
     * and the Long in SearchWorkListResult.
     */
    private Integer total_num;

    public final List<SearchLisItemResult> getItem_list() {
        return this.item_list;
    }

    public final void setItem_list(List<SearchLisItemResult> item_list) {
        this.item_list = item_list;
    }

    public final String getPage_token() {
        return this.page_token;
    }

    public final void setPage_token(String page_token) {
        this.page_token = page_token;
    }

    public final Integer getTotal_num() {
        return this.total_num;
    }

    public final void setTotal_num(Integer total_num) {
        this.total_num = total_num;
    }
}
