/*
 * Gson model of a comic detail response. ComicDetail under "info" carries the comic's metadata,
 * default display settings, chapter list, statistics and voucher config, while UserState under
 * "user_state" carries the reader's favourite flag and reading position. Each ChapterItem pairs a
 * chapter's ChapterInfo with that reader's ChapterUserStatus, so access and progress arrive
 * alongside each chapter. Experience is also reused by the simple comic, dbook and ebook results.
 */
package com.seldatra.comic.repo.result;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import base.BaseResult;

public final class ComicInfoResult extends BaseResult {
    @SerializedName("info")
    public ComicDetail info;
    @SerializedName("user_state")
    public UserState userStatus;

    public static final class UserState extends BaseResult {
        @SerializedName("is_favorite")
        public Boolean isFavorite;
        @SerializedName("last_read_chapter_id")
        public String lastReadChapterId;
        @SerializedName("last_read_page")
        public Integer lastReadPageIndex;
        @SerializedName("last_read_ts")
        public String last_read_ts;
        @SerializedName("page_turn_type")
        public String pageMode;
        @SerializedName("is_ap")
        public Boolean is_ap;
    }

    public static final class ComicDetail extends BaseResult {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("icon")
        public String icon;
        @SerializedName("chapter_count")
        public int chapter_count;

        /**
         * 阅读模式
         */
        @SerializedName("default_page_turn_type")
        public String pageMode;

        /**
         * 布局方式
         */
        @SerializedName("layout")
        public String orientation;

        @SerializedName("buy_type")
        public String buyType;

        /**
         * Each entry nests the chapter data and the reader's status for it; the list is null when
         * "chapters" is absent.
         */
        @SerializedName("chapters")
        public List<ChapterItem> chapters;
        @SerializedName("experience")
        public Experience experience;
        @SerializedName("statis")
        public Statis statis; //统计信息
        @SerializedName("config")
        public Config config;
    }

    public static final class ChapterItem extends BaseResult {

        @SerializedName("info")
        public ChapterInfo info;

        /**
         * The key here is "user_status", while the top-level UserState uses "user_state".
         */
        @SerializedName("user_status")
        public ChapterUserStatus userStatus;
    }

    public static final class ChapterInfo extends BaseResult {

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("icon")
        public String icon;

        @SerializedName("is_free")
        public Boolean is_free;

        @SerializedName("is_free_extend")
        public String is_free_extend;

        @SerializedName("last_update_ts")
        public String last_update_ts;
    }

    @Keep
    public static final class ChapterUserStatus {

        @SerializedName("is_auth")
        public Boolean is_auth; //章节是否可读取

        @SerializedName("is_end")
        public Boolean is_end; //章节是否已阅读完

        @SerializedName("last_read_page")
        public Integer last_read_page; //上次阅读到哪一页

        @SerializedName("last_read_ts")
        public String last_read_ts; // 上次阅读时间戳
    }

    public static final class Experience extends BaseResult {
        @SerializedName("obj_id")
        public String obj_id;

        @SerializedName("obj_type")
        public String obj_type;

    }

    @Keep
    public static final class Statis {
        @SerializedName("comment_rate")
        public Float comment_rate; //8.8

        @SerializedName("read_count_label")
        public String read_count_label; //8888人
    }

    @Keep
    public static final class Config {
        /**
         * Primitive, so it is false when "is_voucher_can_use" is absent.
         */
        @SerializedName("is_voucher_can_use")
        public boolean isVoucherEnable;
        /**
         * Kept as the raw string from "last_ch_index_not_use_voucher"; nothing in this class
         * parses it into a number.
         */
        @SerializedName("last_ch_index_not_use_voucher")
        public String lastChpSizeCanNotUseTicket;
    }
}
