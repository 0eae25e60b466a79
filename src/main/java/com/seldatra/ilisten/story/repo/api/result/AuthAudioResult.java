/*
 * Pairs an audio item's info with a route string, both filled by Gson from the audio_info and
 * route_url keys. Audio is a static nested class, so Gson can build it without an enclosing
 * instance.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class AuthAudioResult extends BaseResult {

    @SerializedName("audio_info")
    private Audio audio;

    /**
     * The field name differs from its JSON key, so its accessors are getRouter and setRouter.
     */
    @SerializedName("route_url")
    private String router;

    public static final class Audio {

        @SerializedName("audio_icon")
        private String audio_icon;

        /**
         * A primitive int here, unlike the String audio_id of AudioBeanV4, so a missing key reads
         * as 0.
         */
        @SerializedName("audio_id")
        private int audio_id;

        @SerializedName("audio_intro")
        private String audio_intro;

        @SerializedName("audio_name")
        private String audio_name;

        /**
         * Primitive int, so a missing buy_type reads as 0, where AudioBeanV4 would give null.
         */
        @SerializedName("buy_type")
        private int buy_type;

        @SerializedName("chapter_count")
        private int chapter_count;

        /**
         * Mapped from content_type; the _str suffix exists only in Java, so its accessors use that
         * name.
         */
        @SerializedName("content_type")
        private String content_type_str;

        public final String getAudio_icon() {
            return this.audio_icon;
        }

        public final int getAudio_id() {
            return this.audio_id;
        }

        public final String getAudio_intro() {
            return this.audio_intro;
        }

        public final String getAudio_name() {
            return this.audio_name;
        }

        public final int getBuy_type() {
            return this.buy_type;
        }

        public final int getChapter_count() {
            return this.chapter_count;
        }

        public final String getContent_type_str() {
            return this.content_type_str;
        }

        public final void setAudio_icon(String str) {
            this.audio_icon = str;
        }

        public final void setAudio_id(int i) {
            this.audio_id = i;
        }

        public final void setAudio_intro(String str) {
            this.audio_intro = str;
        }

        public final void setAudio_name(String str) {
            this.audio_name = str;
        }

        public final void setBuy_type(int i) {
            this.buy_type = i;
        }

        public final void setChapter_count(int i) {
            this.chapter_count = i;
        }

        public final void setContent_type_str(String str) {
            this.content_type_str = str;
        }
    }

    public final Audio getAudio() {
        return this.audio;
    }

    public final String getRouter() {
        return this.router;
    }

    public final void setAudio(Audio audio) {
        this.audio = audio;
    }

    public final void setRouter(String str) {
        this.router = str;
    }
}
