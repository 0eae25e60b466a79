/*
 * Gson model of a page of newest items. Each entry pairs a route, a sale-time block and an info
 * block describing the content. Fields without @SerializedName, such as list, page_token and
 * sale_time_info, bind to JSON keys spelled exactly like the field names, so renaming them changes
 * the wire mapping. The token arrives beside the list as a plain string and is not interpreted
 * here.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class NewestListResult extends BaseResult {

    public List<NewestBean> list;
    /**
     * Kept as the raw string the server sent; null when the key is missing.
     */
    public String page_token;

    public final static class NewestBean extends BaseResult {
        /**
         * JSON route_url is held privately and reached only through getRouteUrl and setRouteUrl.
         */
        @SerializedName("route_url")
        private String routeUrl;

        public SaleTimeInfo sale_time_info;

        public InfoBean info;

        public final String getRouteUrl() {
            return this.routeUrl;
        }

        public final void setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
        }
    }

    /**
     * Keys id, name and icon land in contentId, title and cover, so the getter names differ from
     * the wire names.
     */
    public final static class InfoBean extends BaseResult {
        @SerializedName("id")
        private String contentId;
        @SerializedName("name")
        private String title;
        @SerializedName("icon")
        private String cover;
        @SerializedName("intro")
        private String intro;
        /**
         * content_type and type are two separate raw strings; neither is converted here.
         */
        @SerializedName("content_type")
        private String result_content_type;
        @SerializedName("type")
        private String result_type;
        /**
         * Boxed, so a missing buy_type stays null rather than 0, and unboxing it into an int would
         * throw NullPointerException.
         */
        @SerializedName("buy_type")
        private Integer result_buy_type;

        public final String getContentId() {
            return this.contentId;
        }

        public final void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final String getCover() {
            return this.cover;
        }

        public final void setCover(String cover) {
            this.cover = cover;
        }

        public final String getIntro() {
            return this.intro;
        }

        public final void setIntro(String intro) {
            this.intro = intro;
        }

        public final String getResult_content_type() {
            return this.result_content_type;
        }

        public final void setResult_content_type(String result_content_type) {
            this.result_content_type = result_content_type;
        }

        public final String getResult_type() {
            return this.result_type;
        }

        public final void setResult_type(String result_type) {
            this.result_type = result_type;
        }

        public final Integer getResult_buy_type() {
            return this.result_buy_type;
        }

        public final void setResult_buy_type(Integer result_buy_type) {
            this.result_buy_type = result_buy_type;
        }
    }

    /**
     * Both values stay as the strings sent; nothing here parses year or week_label.
     */
    public final static class SaleTimeInfo extends BaseResult {

        public String year;
        public String week_label;
    }

}
