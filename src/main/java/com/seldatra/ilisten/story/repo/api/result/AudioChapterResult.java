/*
 * Gson-mapped description of one audio chapter, holding its play and download URLs, identity,
 * type, size, duration, content and free flags, and a file hash. The values are stored exactly as
 * received and returned as they are, with no derivation between fields.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class AudioChapterResult extends BaseResult {

    @SerializedName("audio_down_url")
    private String audio_down_url;

    @SerializedName("audio_play_url")
    private String audio_play_url;

    @SerializedName("chapter_id")
    private String chapter_id;

    @SerializedName("chapter_name")
    private String chapter_name;

    /**
     * chapter_type and totaltime are boxed Integers, so a missing key leaves null rather than 0.
     */
    @SerializedName("chapter_type")
    private Integer chapter_type;

    /**
     * A primitive long, so an absent filesize reads as 0.
     */
    @SerializedName("filesize")
    private long filesize;

    /**
     * A primitive boolean, so an absent key reads as false.
     */
    @SerializedName("has_audio_content")
    private boolean has_audio_content;

    /**
     * Boxed Boolean, so a missing key gives null, distinct from false; its accessors are named
     * is_free and set_free.
     */
    @SerializedName("is_free")
    private Boolean is_free;

    /**
     * Public with no accessor, so it is read and written directly as a field.
     */
    @SerializedName("is_free_extend")
    public String is_free_extend;

    /**
     * The hash string is only stored here; nothing in this class compares it against file
     * contents.
     */
    @SerializedName("md5_file")
    private String md5_file;

    @SerializedName("totaltime")
    private Integer totaltime;

    public final String getAudio_down_url() {
        return this.audio_down_url;
    }

    public final String getAudio_play_url() {
        return this.audio_play_url;
    }

    public final String getChapter_id() {
        return this.chapter_id;
    }

    public final String getChapter_name() {
        return this.chapter_name;
    }

    public final Integer getChapter_type() {
        return this.chapter_type;
    }

    public final long getFilesize() {
        return this.filesize;
    }

    public final boolean getHas_audio_content() {
        return this.has_audio_content;
    }

    public final String getMd5_file() {
        return this.md5_file;
    }

    public final Integer getTotaltime() {
        return this.totaltime;
    }

    public final Boolean is_free() {
        return this.is_free;
    }

    public final void setAudio_down_url(String str) {
        this.audio_down_url = str;
    }

    public final void setAudio_play_url(String str) {
        this.audio_play_url = str;
    }

    public final void setChapter_id(String str) {
        this.chapter_id = str;
    }

    public final void setChapter_name(String str) {
        this.chapter_name = str;
    }

    public final void setChapter_type(Integer num) {
        this.chapter_type = num;
    }

    public final void setFilesize(long j) {
        this.filesize = j;
    }

    public final void setHas_audio_content(boolean z) {
        this.has_audio_content = z;
    }

    public final void setMd5_file(String str) {
        this.md5_file = str;
    }

    public final void setTotaltime(Integer num) {
        this.totaltime = num;
    }

    public final void set_free(Boolean bool) {
        this.is_free = bool;
    }
}
