/*
 * Models a page of favourited audio items. The outer object carries a page token and a list of
 * entries. Each entry nests an AudioInfo block with the item's identity and presentation fields
 * and an AudioStatis block with its counters, all filled from the JSON keys named in the
 * @SerializedName annotations. Nothing here validates or links these pieces, and any nested object
 * is null when its key is absent.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AudioFavoriteResult extends BaseResult {
    /**
     * Kept as the raw string the server sent; nothing in this class reads or checks it, and it is
     * null when the key is absent.
     */
    @SerializedName("page_token")
    private String page_token;
    /**
     * Inside this class the simple name AudioResult resolves to the nested class declared below,
     * not to the top-level AudioResult in the same package, because a member type shadows a
     * package-level type within its enclosing class.
     */
    @SerializedName("audios")
    private List<AudioResult> audios;

    public final String getPage_token() {
        return page_token;
    }

    public final void setPage_token(String page_token) {
        this.page_token = page_token;
    }

    public final List<AudioResult> getAudios() {
        return audios;
    }

    public final void setAudios(List<AudioResult> audios) {
        this.audios = audios;
    }

    /**
     * Shares its simple name with the top-level AudioResult, so code outside this class must write
     * AudioFavoriteResult.AudioResult to reach this type.
     */
    public static final class AudioResult {
        @SerializedName("route_url")
        private String route_url;
        /**
         * route_url, audio_info and statis are separate keys, so an entry can arrive with any of
         * the three left null.
         */
        @SerializedName("audio_info")
        private AudioInfo audio_info;
        @SerializedName("statis")
        private AudioStatis statis;

        public final String getRoute_url() {
            return route_url;
        }

        public final void setRoute_url(String route_url) {
            this.route_url = route_url;
        }

        public final AudioInfo getAudio_info() {
            return audio_info;
        }

        public final void setAudio_info(AudioInfo audio_info) {
            this.audio_info = audio_info;
        }

        public final AudioStatis getStatis() {
            return statis;
        }

        public final void setStatis(AudioStatis statis) {
            this.statis = statis;
        }
    }

    public static final class AudioInfo {
        /**
         * The JSON key content_type lands in a field with a different name; renaming the field
         * keeps the mapping, but changing the annotation value breaks it.
         */
        @SerializedName("content_type")
        private String contentKindStr;

        public final String getContentKindStr() {
            return contentKindStr;
        }

        public final void setContentKindStr(String contentKindStr) {
            this.contentKindStr = contentKindStr;
        }

        @SerializedName("audio_id")
        private String audio_id;

        public final String getAudio_id() {
            return audio_id;
        }

        public final void setAudio_id(String audio_id) {
            this.audio_id = audio_id;
        }

        @SerializedName("audio_icon")
        private String audio_icon;

        public final String getAudio_icon() {
            return audio_icon;
        }

        public final void setAudio_icon(String audio_icon) {
            this.audio_icon = audio_icon;
        }

        @SerializedName("audio_intro")
        private String audio_intro;

        public final String getAudio_intro() {
            return audio_intro;
        }

        public final void setAudio_intro(String audio_intro) {
            this.audio_intro = audio_intro;
        }

        @SerializedName("audio_name")
        private String audio_name;

        public final String getAudio_name() {
            return audio_name;
        }

        public final void setAudio_name(String audio_name) {
            this.audio_name = audio_name;
        }

        /**
         * Primitive int, so a missing buy_type or chapter_count key leaves 0, which cannot be told
         * apart from an explicit 0 in the response.
         */
        @SerializedName("buy_type")
        private int buy_type;

        public final int getBuy_type() {
            return buy_type;
        }

        public final void setBuy_type(int buy_type) {
            this.buy_type = buy_type;
        }

        @SerializedName("chapter_count")
        private int chapter_count;

        public final int getChapter_count() {
            return chapter_count;
        }

        public final void setChapter_count(int chapter_count) {
            this.chapter_count = chapter_count;
        }

    }

    /**
     * Every counter here is a String as sent, not a number, so callers that need arithmetic must
     * parse it and handle null or non-numeric text themselves.
     */
    public static final class AudioStatis {
        @SerializedName("audio_playtimes_label")
        private String audio_playtimes_label;

        public final String getAudio_playtimes_label() {
            return audio_playtimes_label;
        }

        public final void setAudio_playtimes_label(String audio_playtimes_label) {
            this.audio_playtimes_label = audio_playtimes_label;
        }

        @SerializedName("audio_favtimes")
        private String audio_favtimes;

        public final String getAudio_favtimes() {
            return audio_favtimes;
        }

        public final void setAudio_favtimes(String audio_favtimes) {
            this.audio_favtimes = audio_favtimes;
        }

        @SerializedName("audio_downtimes")
        private String audio_downtimes;

        public final String getAudio_downtimes() {
            return audio_downtimes;
        }

        public final void setAudio_downtimes(String audio_downtimes) {
            this.audio_downtimes = audio_downtimes;
        }

        @SerializedName("audio_commenttimes")
        private String audio_commenttimes;

        public final String getAudio_commenttimes() {
            return audio_commenttimes;
        }

        public final void setAudio_commenttimes(String audio_commenttimes) {
            this.audio_commenttimes = audio_commenttimes;
        }

        @SerializedName("audio_ordertimes_label")
        private String audio_ordertimes_label;

        public final String getAudio_ordertimes_label() {
            return audio_ordertimes_label;
        }

        public final void setAudio_ordertimes_label(String audio_ordertimes_label) {
            this.audio_ordertimes_label = audio_ordertimes_label;
        }

        @SerializedName("audio_diggup_times")
        private String audio_diggup_times;

        public final String getAudio_diggup_times() {
            return audio_diggup_times;
        }

        public final void setAudio_diggup_times(String audio_diggup_times) {
            this.audio_diggup_times = audio_diggup_times;
        }

    }
}
