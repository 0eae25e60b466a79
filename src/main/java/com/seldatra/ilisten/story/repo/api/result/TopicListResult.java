/*
 * Holds a topic content list response as Gson fills it from JSON: the topic's header info, one
 * page of content items, a page token and a total count. Each field's SerializedName key decides
 * what is read, so Java names such as list or cover can differ from keys such as content_list or
 * image. Getters and setters only store and return values. Nothing is validated, copied or
 * defaulted, so any key the response lacks leaves its field null.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TopicListResult extends BaseResult {
    @SerializedName("topic_info")
    private Info info;
    @SerializedName("content_list")
    private List<TopicListResult.Item> list;
    @SerializedName("page_token")
    private String pageToken;
    @SerializedName("total_num")
    private Integer total; // 总数

    public final Info getInfo() {
        return info;
    }

    public final void setInfo(Info info) {
        this.info = info;
    }

    public final List<Item> getList() {
        return list;
    }

    public final void setList(List<Item> list) {
        this.list = list;
    }

    public final String getPageToken() {
        return pageToken;
    }

    public final void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    public final Integer getTotal() {
        return total;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Maps the topic_info object. Only its name key is read, and Gson ignores any other keys in
     * it.
     */
    public static final class Info{
        @SerializedName("name")
        private String name; // 专题名称

        public final String getName() {
            return name;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One entry of content_list. Several Java names differ from their keys: obj_id becomes
     * contentId, obj_type becomes result_type, buy_type becomes result_buy_type, content_type
     * becomes result_content_type, route_url becomes router, and image becomes cover.
     */
    public static final class Item {
        @SerializedName("obj_id")
        private String contentId;
        @SerializedName("obj_type")
        private String result_type;
        @SerializedName("buy_type")
        private Integer result_buy_type;
        @SerializedName("content_type")
        private String result_content_type;
        @SerializedName("route_url")
        private String router;
        @SerializedName("title")
        private String title;
        @SerializedName("image")
        private String cover;
        @SerializedName("desc")
        private String desc;
        @SerializedName("play_count_label")
        private String playCount;
        @SerializedName("favorite_count_label")
        private String favCount;
        @SerializedName("chapter_count")
        private Integer chapterCount;

        public final String getContentId() {
            return contentId;
        }

        public final void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public final String getResult_type() {
            return result_type;
        }

        public final void setResult_type(String result_type) {
            this.result_type = result_type;
        }

        public final Integer getResult_buy_type() {
            return result_buy_type;
        }

        public final void setResult_buy_type(Integer result_buy_type) {
            this.result_buy_type = result_buy_type;
        }

        public final String getResult_content_type() {
            return result_content_type;
        }

        public final void setResult_content_type(String result_content_type) {
            this.result_content_type = result_content_type;
        }

        public final String getRouter() {
            return router;
        }

        public final void setRouter(String router) {
            this.router = router;
        }

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final String getCover() {
            return cover;
        }

        public final void setCover(String cover) {
            this.cover = cover;
        }

        public final String getDesc() {
            return desc;
        }

        public final void setDesc(String desc) {
            this.desc = desc;
        }

        public final String getPlayCount() {
            return playCount;
        }

        public final void setPlayCount(String playCount) {
            this.playCount = playCount;
        }

        public final String getFavCount() {
            return favCount;
        }

        public final void setFavCount(String favCount) {
            this.favCount = favCount;
        }

        public final Integer getChapterCount() {
            return chapterCount;
        }

        public final void setChapterCount(Integer chapterCount) {
            this.chapterCount = chapterCount;
        }
    }
}
