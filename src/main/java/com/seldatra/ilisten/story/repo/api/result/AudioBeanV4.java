/*
 * A mutable holder for one audio item's fields, read and written through plain accessors that do
 * no checking.
 */
package com.seldatra.ilisten.story.repo.api.result;

public final class AudioBeanV4 {

    /**
     * All String fields stay null until their setter is called.
     */
    private String audio_icon;

    private String audio_id;

    private String audio_intro;

    private String audio_name;

    /**
     * buy_type is a boxed Integer and may be null, so getBuy_type callers must handle null before
     * unboxing.
     */
    private Integer buy_type;

    /**
     * A primitive int, so an unset chapter_count reads as 0 rather than null.
     */
    private int chapter_count;

    private String content_type;

    private String id;

    public final String getAudio_icon() {
        return this.audio_icon;
    }

    public final String getAudio_id() {
        return this.audio_id;
    }

    public final String getAudio_intro() {
        return this.audio_intro;
    }

    public final String getAudio_name() {
        return this.audio_name;
    }

    public final Integer getBuy_type() {
        return this.buy_type;
    }

    public final int getChapter_count() {
        return this.chapter_count;
    }

    public final String getContent_type() {
        return this.content_type;
    }

    public final String getId() {
        return this.id;
    }

    public final void setAudio_icon(String str) {
        this.audio_icon = str;
    }

    public final void setAudio_id(String str) {
        this.audio_id = str;
    }

    public final void setAudio_intro(String str) {
        this.audio_intro = str;
    }

    public final void setAudio_name(String str) {
        this.audio_name = str;
    }

    public final void setBuy_type(Integer num) {
        this.buy_type = num;
    }

    public final void setChapter_count(int i) {
        this.chapter_count = i;
    }

    public final void setContent_type(String str) {
        this.content_type = str;
    }

    public final void setId(String str) {
        this.id = str;
    }
}
