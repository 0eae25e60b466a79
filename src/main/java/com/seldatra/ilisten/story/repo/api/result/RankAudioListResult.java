/*
 * Gson model of a ranked audio page: a list of entries plus a page token. Each entry joins a
 * statistics block, an info block and a route. All fields are private behind getters and setters,
 * and @SerializedName fixes the JSON key each one reads. A field can therefore be renamed safely,
 * but changing an annotation value breaks the mapping. The nested classes are static, so Gson can
 * build them without an enclosing instance.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RankAudioListResult extends BaseResult {

    /**
     * Null when the response has no audios key. The getter returns this same list, so changes made
     * through it alter this object.
     */
    @SerializedName("audios")
    private List<AudioResult> audios;

    /**
     * Stored as the raw string; nothing here parses or checks it.
     */
    @SerializedName("page_token")
    private String page_token;

    public final List<AudioResult> getAudios() {
        return this.audios;
    }

    public final void setAudios(List<AudioResult> audios) {
        this.audios = audios;
    }

    public final String getPage_token() {
        return this.page_token;
    }

    public final void setPage_token(String page_token) {
        this.page_token = page_token;
    }

    /**
     * One ranked entry. Any of its three parts is null when its key is absent.
     */
    public final static class AudioResult extends BaseResult {

        /**
         * JSON key statis binds here.
         */
        @SerializedName("statis")
        private AudioStatisResult statis;

        @SerializedName("audio_info")
        private AudioInfoResult info;

        /**
         * JSON route_url is stored as router and read with getRouter.
         */
        @SerializedName("route_url")
        private String router;

        public final AudioStatisResult getStatis() {
            return this.statis;
        }

        public final void setStatis(AudioStatisResult statis) {
            this.statis = statis;
        }

        public final AudioInfoResult getInfo() {
            return this.info;
        }

        public final void setInfo(AudioInfoResult info) {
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
     * Every counter arrives as a string, not a number, so arithmetic or numeric sorting needs
     * parsing first. The two *_label fields are likewise kept exactly as sent.
     */
    public final static class AudioStatisResult extends BaseResult {

        @SerializedName("audio_favtimes")
        private String audio_favtimes;

        @SerializedName("audio_commenttimes")
        private String audio_commenttimes;

        @SerializedName("audio_downtimes")
        private String audio_downtimes;

        @SerializedName("audio_diggup_times")
        private String audio_diggup_times;

        @SerializedName("audio_playtimes_label")
        private String audio_playtimes_label;

        @SerializedName("audio_ordertimes_label")
        private String audio_ordertimes_label;

        public final String getAudio_favtimes() {
            return this.audio_favtimes;
        }

        public final void setAudio_favtimes(String audio_favtimes) {
            this.audio_favtimes = audio_favtimes;
        }

        public final String getAudio_commenttimes() {
            return this.audio_commenttimes;
        }

        public final void setAudio_commenttimes(String audio_commenttimes) {
            this.audio_commenttimes = audio_commenttimes;
        }

        public final String getAudio_downtimes() {
            return this.audio_downtimes;
        }

        public final void setAudio_downtimes(String audio_downtimes) {
            this.audio_downtimes = audio_downtimes;
        }

        public final String getAudio_diggup_times() {
            return this.audio_diggup_times;
        }

        public final void setAudio_diggup_times(String audio_diggup_times) {
            this.audio_diggup_times = audio_diggup_times;
        }


        public final String getAudio_playtimes_label() {
            return this.audio_playtimes_label;
        }

        public final void setAudio_playtimes_label(String audio_playtimes_label) {
            this.audio_playtimes_label = audio_playtimes_label;
        }

        public final String getAudio_ordertimes_label() {
            return this.audio_ordertimes_label;
        }

        public final void setAudio_ordertimes_label(String audio_ordertimes_label) {
            this.audio_ordertimes_label = audio_ordertimes_label;
        }
    }


    /**
     * Audio details. Field names match their wire keys except contentKindStr.
     */
    public final static class AudioInfoResult extends BaseResult {

        @SerializedName("audio_id")
        private String audio_id;

        @SerializedName("audio_name")
        private String audio_name;

        @SerializedName("audio_intro")
        private String audio_intro;

        @SerializedName("audio_icon")
        private String audio_icon;

        /**
         * Primitive int, so a missing buy_type reads as 0. This differs from the boxed buyType in
         * RankVideoListResult, which stays null.
         */
        @SerializedName("buy_type")
        private int buy_type;

        /**
         * Also primitive: an absent chapter_count gives 0, which cannot be told apart from a real
         * count of zero.
         */
        @SerializedName("chapter_count")
        private int chapter_count;

        /**
         * content_type is kept as a raw string under the name contentKindStr; no conversion
         * happens here.
         */
        @SerializedName("content_type")
        private String contentKindStr;

        public final String getAudio_id() {
            return this.audio_id;
        }

        public final void setAudio_id(String audio_id) {
            this.audio_id = audio_id;
        }

        public final String getAudio_name() {
            return this.audio_name;
        }

        public final void setAudio_name(String audio_name) {
            this.audio_name = audio_name;
        }

        public final String getAudio_intro() {
            return this.audio_intro;
        }

        public final void setAudio_intro(String audio_intro) {
            this.audio_intro = audio_intro;
        }

        public final String getAudio_icon() {
            return this.audio_icon;
        }

        public final void setAudio_icon(String audio_icon) {
            this.audio_icon = audio_icon;
        }

        /**
         * Returns 0 both when the server sent 0 and when buy_type was missing.
         */
        public final int getBuy_type() {
            return this.buy_type;
        }

        public final void setBuy_type(int buy_type) {
            this.buy_type = buy_type;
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
