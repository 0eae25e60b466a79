/*
 * Holds a list of dated records, one Item per stat_date, each with a Long play total for several
 * content kinds.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import androidx.annotation.Keep;

import java.util.List;

public final class WeekRecordListResult extends BaseResult {
    @Keep
    public List<Item> list;

    public static final class Item {
        @androidx.annotation.Keep
        public Long audio_play_sec_total;
        @androidx.annotation.Keep
        public Long comic_play_sec_total;
        @androidx.annotation.Keep
        public Long ebook_play_sec_total;
        @androidx.annotation.Keep
        public Long knowledge_play_sec_total;
        @androidx.annotation.Keep
        public String stat_date;
        @androidx.annotation.Keep
        public Long story_play_sec_total;
        @androidx.annotation.Keep
        public Long video_play_sec_total;
    }
}
