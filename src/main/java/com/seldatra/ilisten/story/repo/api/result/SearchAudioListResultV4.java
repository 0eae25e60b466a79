/*
 * Gson model of a page of audio search results. item_list, page_token and total_num bind by their
 * field names. Each entry pairs a highlight block with an AudioBeanV4.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import java.util.List;

public final class SearchAudioListResultV4 extends BaseResult {

    private List<ListBean> item_list;
    private String page_token;
    /**
     * Primitive int, so a missing total_num reads as 0.
     */
    private int total_num;

    public final List<ListBean> getItem_list() {
        return this.item_list;
    }

    public final void setItem_list(List<ListBean> item_list) {
        this.item_list = item_list;
    }

    public final String getPage_token() {
        return this.page_token;
    }

    public final void setPage_token(String page_token) {
        this.page_token = page_token;
    }

    public final int getTotal_num() {
        return this.total_num;
    }

    public final void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    /**
     * Does not extend BaseResult, unlike the other nested models here.
     */
    public final static class ListBean {

        /**
         * Highlight reuses SearchAudioListResult.DataBean.ListBean.HighlightBean, so changes there affect
         * this V4 result too.
         */
        private SearchAudioListResult.DataBean.ListBean.HighlightBean highlight;
        /**
         * Filled from the key audio; null when the entry carries none.
         */
        private AudioBeanV4 audio;

        public final SearchAudioListResult.DataBean.ListBean.HighlightBean getHighlight() {
            return this.highlight;
        }

        public final void setHighlight(SearchAudioListResult.DataBean.ListBean.HighlightBean highlight) {
            this.highlight = highlight;
        }

        public final AudioBeanV4 getAudio() {
            return this.audio;
        }

        public final void setAudio(AudioBeanV4 audio) {
            this.audio = audio;
        }
    }

}
