/*
 * Describes one audio item with its metadata, chapter list, purchase offer and play statistics,
 * plus three nested holders for chapters, the offer and the statistics. Fields are plain and set
 * through accessors. The only derived value is getType, which first checks the price in goods
 * through isFree and then falls back on vip_is_free through isVipFree to pick one of three pricing
 * tiers. No field carries @SerializedName, so any name-based JSON mapping has to match the field
 * names exactly, including the underscores and is prefixes.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import g7.FloatUtils;

import java.util.List;

public final class AudioResult extends BaseResult {
    /**
     * audio_age_from and audio_age_to are plain ints, and nothing here checks that from does not
     * exceed to; audio_age_label is stored separately and is not derived from them.
     */
    private int audio_age_from;
    private String audio_age_label;
    private int audio_age_to;
    private String audio_author_name;

    /**
     * The field name keeps its is prefix while the accessors are isAudio_creative and
     * setAudio_creative, so a mapping by field name looks for isAudio_creative rather than
     * audio_creative.
     */
    private boolean isAudio_creative;
    private String audio_description;

    private boolean isAudio_exclusive;
    private String audio_icon;
    private String audio_icon_original;
    /**
     * The item has two identifiers, audio_id as an int and id as a String, and nothing here keeps
     * them in step.
     */
    private int audio_id;
    private String audio_intro;
    private String audio_name;

    private String audio_play_url_html;
    private String audio_writer_name;
    private boolean can_follow;
    private int chapter_count;
    /**
     * Null when never set; chapter_count is a separate field and is not computed from this list's
     * size.
     */
    private List<ChaptersBean> chapters;
    private long dmk_count;

    private String editor_comment;
    /**
     * May be null; when it is, isFree passes 0.0f in place of a price instead of throwing.
     */
    private GoodsBean goods;
    private String html_intro_url;
    private String id;
    /**
     * in_status is an int code stored unchanged; no method in this class reads it.
     */
    private int in_status;
    private AudioRecordBean play_history_info;
    private StatisticsResult statis;
    private boolean vip_is_free;

    public final int getAudio_age_from() {
        return audio_age_from;
    }

    public final String getAudio_age_label() {
        return audio_age_label;
    }

    public final int getAudio_age_to() {
        return audio_age_to;
    }

    public final String getAudio_author_name() {
        return audio_author_name;
    }

    public final String getAudio_description() {
        return audio_description;
    }

    public final String getAudio_icon() {
        return audio_icon;
    }

    public final String getAudio_icon_original() {
        return audio_icon_original;
    }

    public final int getAudio_id() {
        return audio_id;
    }

    public final String getAudio_intro() {
        return audio_intro;
    }

    public final String getAudio_name() {
        return audio_name;
    }

    public final String getAudio_play_url_html() {
        return audio_play_url_html;
    }

    public final String getAudio_writer_name() {
        return audio_writer_name;
    }

    public final boolean getCan_follow() {
        return can_follow;
    }

    public final int getChapter_count() {
        return chapter_count;
    }

    public final List<ChaptersBean> getChapters() {
        return chapters;
    }

    public final long getDmk_count() {
        return dmk_count;
    }

    public final String getEditor_comment() {
        return editor_comment;
    }

    public final GoodsBean getGoods() {
        return goods;
    }

    public final String getHtml_intro_url() {
        return html_intro_url;
    }

    public final String getId() {
        return id;
    }

    public final int getIn_status() {
        return in_status;
    }

    public final AudioRecordBean getPlay_history_info() {
        return play_history_info;
    }

    public final StatisticsResult getStatis() {
        return statis;
    }

    // 0 = free, 1 = free for VIP, 2 = paid
    public final int getType() {
        // isFree is tested first, so an item that isFree accepts returns 0 even when vip_is_free
        // is true, and only otherwise does vip_is_free choose between 1 and 2. For example, goods
        // passing isFree with vip_is_free true gives 0, while goods failing it with vip_is_free
        // false gives 2.
        return isFree() ? 0 : isVipFree() ? 1 : 2;
    }

    public final boolean getVip_is_free() {
        return vip_is_free;
    }

    public final boolean isAudio_creative() {
        return isAudio_creative;
    }

    public final boolean isAudio_exclusive() {
        return isAudio_exclusive;
    }

    private boolean isFree() {
        // The int goods_price is widened to float before it reaches FloatUtils.sign, and 0.0f is
        // substituted when goods is null; the item counts as free when the sign result is zero or
        // below.
        return FloatUtils.sign(this.goods != null ? this.goods.getGoods_price() : 0.0f) <= 0;
    }

    private boolean isVipFree() {
        // Reads the raw flag with no price check; getType reaches it only after isFree has
        // returned false.
        return this.vip_is_free;
    }

    public final void setAudio_age_from(int audio_age_from) {
        this.audio_age_from = audio_age_from;
    }

    public final void setAudio_age_label(String audio_age_label) {
        this.audio_age_label = audio_age_label;
    }

    public final void setAudio_age_to(int audio_age_to) {
        this.audio_age_to = audio_age_to;
    }

    public final void setAudio_author_name(String audio_author_name) {
        this.audio_author_name = audio_author_name;
    }

    public final void setAudio_creative(boolean isAudio_creative) {
        this.isAudio_creative = isAudio_creative;
    }

    public final void setAudio_description(String audio_description) {
        this.audio_description = audio_description;
    }

    public final void setAudio_exclusive(boolean isAudio_exclusive) {
        this.isAudio_exclusive = isAudio_exclusive;
    }

    public final void setAudio_icon(String audio_icon) {
        this.audio_icon = audio_icon;
    }

    public final void setAudio_icon_original(String audio_icon_original) {
        this.audio_icon_original = audio_icon_original;
    }

    public final void setAudio_id(int audio_id) {
        this.audio_id = audio_id;
    }

    public final void setAudio_intro(String audio_intro) {
        this.audio_intro = audio_intro;
    }

    public final void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public final void setAudio_play_url_html(String audio_play_url_html) {
        this.audio_play_url_html = audio_play_url_html;
    }

    public final void setAudio_writer_name(String audio_writer_name) {
        this.audio_writer_name = audio_writer_name;
    }

    public final void setCan_follow(boolean can_follow) {
        this.can_follow = can_follow;
    }

    public final void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public final void setChapters(List<ChaptersBean> chapters) {
        this.chapters = chapters;
    }

    public final void setDmk_count(long dmk_count) {
        this.dmk_count = dmk_count;
    }

    public final void setEditor_comment(String editor_comment) {
        this.editor_comment = editor_comment;
    }

    public final void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public final void setHtml_intro_url(String html_intro_url) {
        this.html_intro_url = html_intro_url;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setIn_status(int in_status) {
        this.in_status = in_status;
    }

    public final void setPlay_history_info(AudioRecordBean play_history_info) {
        this.play_history_info = play_history_info;
    }

    public final void setStatis(StatisticsResult statis) {
        this.statis = statis;
    }

    public final void setVip_is_free(boolean vip_is_free) {
        this.vip_is_free = vip_is_free;
    }

    /**
     * Holds only the play-times label, kept as a String rather than a number.
     */
    public static final class StatisticsResult {

        private String audio_playtimes_label;

        public final String getAudio_playtimes_label() {
            return audio_playtimes_label;
        }

        public final void setAudio_playtimes_label(String audio_playtimes_label) {
            this.audio_playtimes_label = audio_playtimes_label;
        }
    }

    /**
     * One chapter entry. Its audio_id is an int like the parent's, while id is a String, and
     * nothing here links either back to the enclosing item.
     */
    public static final class ChaptersBean {
        private int audio_id;
        private int chapter_id;
        private String chapter_name;
        private long dmk_count;
        /**
         * filesize and totaltime are plain ints, and nothing in this class fixes their units.
         */
        private int filesize;
        private String id;
        /**
         * Primitive boolean, so a chapter with nothing set reads as not free through is_free().
         */
        private boolean is_free;
        private String play_url;
        private int totaltime;

        public final int getAudio_id() {
            return audio_id;
        }

        public final int getChapter_id() {
            return chapter_id;
        }

        public final String getChapter_name() {
            return chapter_name;
        }

        public final long getDmk_count() {
            return dmk_count;
        }

        public final int getFilesize() {
            return filesize;
        }

        public final String getId() {
            return id;
        }

        public final String getPlay_url() {
            return play_url;
        }

        public final int getTotaltime() {
            return totaltime;
        }

        public final boolean is_free() {
            return is_free;
        }

        public final void setAudio_id(int audio_id) {
            this.audio_id = audio_id;
        }

        public final void setChapter_id(int chapter_id) {
            this.chapter_id = chapter_id;
        }

        public final void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }

        public final void setDmk_count(long dmk_count) {
            this.dmk_count = dmk_count;
        }

        public final void setFilesize(int filesize) {
            this.filesize = filesize;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public final void setTotaltime(int totaltime) {
            this.totaltime = totaltime;
        }

        public final void set_free(boolean is_free) {
            this.is_free = is_free;
        }
    }

    /**
     * Purchase offer for the item; getGoods_price feeds isFree in the enclosing class, while
     * goods_old_price is held alongside it but never read there.
     */
    public static final class GoodsBean {

        private int goods_id;

        private String goods_name;

        private int goods_old_price;

        /**
         * An int that is widened to float only inside isFree, where a price of 0 and a missing
         * goods object both produce the same 0.0f input.
         */
        private int goods_price;

        private int obj_id;

        private String obj_type;

        /**
         * pay_mode and obj_type are stored as sent; nothing in this class interprets them.
         */
        private int pay_mode;

        public final int getGoods_id() {
            return goods_id;
        }

        public final String getGoods_name() {
            return goods_name;
        }

        public final int getGoods_old_price() {
            return goods_old_price;
        }

        public final int getGoods_price() {
            return goods_price;
        }

        public final int getObj_id() {
            return obj_id;
        }

        public final String getObj_type() {
            return obj_type;
        }

        public final int getPay_mode() {
            return pay_mode;
        }

        public final void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public final void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public final void setGoods_old_price(int goods_old_price) {
            this.goods_old_price = goods_old_price;
        }

        public final void setGoods_price(int goods_price) {
            this.goods_price = goods_price;
        }

        public final void setObj_id(int obj_id) {
            this.obj_id = obj_id;
        }

        public final void setObj_type(String obj_type) {
            this.obj_type = obj_type;
        }

        public final void setPay_mode(int pay_mode) {
            this.pay_mode = pay_mode;
        }
    }
}
