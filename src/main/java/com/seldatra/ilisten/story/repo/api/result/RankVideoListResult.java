/*
 * Gson model of a ranked video list. Each video_list entry holds a route and a detailed info
 * block; unlike RankAudioListResult, no page token is read. Most info fields lack @SerializedName
 * and bind by their exact names, such as video_id or age_from. Renaming one of them silently stops
 * it from being filled.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RankVideoListResult extends BaseResult {

    /**
     * Wire key video_list maps to videos. This is null if the key is absent, and the getter hands
     * back this same list.
     */
    @SerializedName("video_list")
    private List<VideoResult> videos;

    public final List<VideoResult> getVideos() {
        return this.videos;
    }

    public final void setVideos(List<VideoResult> videos) {
        this.videos = videos;
    }

    /**
     * One ranked video. Keys video_info and route_url land in info and router.
     */
    public final static class VideoResult extends BaseResult {

        @SerializedName("video_info")
        private VideoInfoBean info;
        @SerializedName("route_url")
        private String router;

        public final VideoInfoBean getInfo() {
            return this.info;
        }

        public final void setInfo(VideoInfoBean info) {
            this.info = info;
        }

        public final String getRouter() {
            return this.router;
        }

        public final void setRouter(String router) {
            this.router = router;
        }
    }

    /**
     * Mixes boxed and primitive numbers. Boxed Integer fields stay null when their key is missing,
     * while chapter_count falls back to 0.
     */
    public final static class VideoInfoBean extends BaseResult {
        private String video_id;
        private String video_name;
        private String video_icon;
        private String video_img;
        private String editor_comment;
        private String video_intro;
        /**
         * chapter_total_count and chapter_count are read from separate keys; this class does not
         * relate them.
         */
        private Integer chapter_total_count;
        private String video_tags;
        /**
         * age_from and age_to are stored as given; nothing here checks that one is not above the
         * other.
         */
        private Integer age_from;
        private Integer age_to;
        private Integer video_type;
        private Integer total_time;
        private String video_desc;
        private String html_intro_url;
        /**
         * buy_type lands in buyType, a boxed Integer. A missing key gives null, and unboxing that
         * into an int throws NullPointerException.
         */
        @SerializedName("buy_type")
        private Integer buyType;
        /**
         * No annotation, so this reads the key chapter_count. When the key is absent the value is
         * 0.
         */
        private int chapter_count;

        /**
         * content_type is kept raw as contentKindStr.
         */
        @SerializedName("content_type")
        private String contentKindStr;

        public final String getVideo_id() {
            return this.video_id;
        }

        public final void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public final String getVideo_name() {
            return this.video_name;
        }

        public final void setVideo_name(String video_name) {
            this.video_name = video_name;
        }

        public final String getVideo_icon() {
            return this.video_icon;
        }

        public final void setVideo_icon(String video_icon) {
            this.video_icon = video_icon;
        }

        public final String getVideo_img() {
            return this.video_img;
        }

        public final void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public final String getEditor_comment() {
            return this.editor_comment;
        }

        public final void setEditor_comment(String editor_comment) {
            this.editor_comment = editor_comment;
        }

        public final String getVideo_intro() {
            return this.video_intro;
        }

        public final void setVideo_intro(String video_intro) {
            this.video_intro = video_intro;
        }

        public final Integer getChapter_total_count() {
            return this.chapter_total_count;
        }

        public final void setChapter_total_count(Integer chapter_total_count) {
            this.chapter_total_count = chapter_total_count;
        }

        public final String getVideo_tags() {
            return this.video_tags;
        }

        public final void setVideo_tags(String video_tags) {
            this.video_tags = video_tags;
        }

        public final Integer getAge_from() {
            return this.age_from;
        }

        public final void setAge_from(Integer age_from) {
            this.age_from = age_from;
        }

        public final Integer getAge_to() {
            return this.age_to;
        }

        public final void setAge_to(Integer age_to) {
            this.age_to = age_to;
        }

        public final Integer getVideo_type() {
            return this.video_type;
        }

        public final void setVideo_type(Integer video_type) {
            this.video_type = video_type;
        }

        public final Integer getTotal_time() {
            return this.total_time;
        }

        public final void setTotal_time(Integer total_time) {
            this.total_time = total_time;
        }

        public final String getVideo_desc() {
            return this.video_desc;
        }

        public final void setVideo_desc(String video_desc) {
            this.video_desc = video_desc;
        }

        public final String getHtml_intro_url() {
            return this.html_intro_url;
        }

        public final void setHtml_intro_url(String html_intro_url) {
            this.html_intro_url = html_intro_url;
        }

        /**
         * May return null, unlike getBuy_type on the audio model.
         */
        public final Integer getBuyType() {
            return this.buyType;
        }

        public final void setBuyType(Integer buyType) {
            this.buyType = buyType;
        }

        //章节数量
        public final int getChapter_count() {
            return this.chapter_count;
        }

        //章节数量
        public final void setChapter_count(int chapter_count) {
            this.chapter_count = chapter_count;
        }

        public final String getContentKindStr() {
            return this.contentKindStr;
        }

        public final void setContentKindStr(String contentKindStr) {
            this.contentKindStr = contentKindStr;
        }
    }
}
