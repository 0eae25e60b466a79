/*
 * Maps one story detail response and copies it into cache entities. Once the fields are filled in,
 * toStory, toChapterList and toGoods build a StoryEntity, a list of ChapterEntity and a
 * GoodsEntity. The computed type sets the story's price class. The nested classes carry the goods,
 * statistics and per-chapter data these conversions read. None of the conversions assign fields of
 * this object, so they can run in any order and more than once.
 */
package com.seldatra.ilisten.story.repo.api.result

import android.os.SystemClock

import androidx.annotation.Keep

import base.BaseResult
import app.story.cache.entity.ChapterEntity
import app.story.cache.entity.GoodsEntity
import app.story.cache.entity.StoryEntity
import app.util.ext.toIntValue

import java.util.ArrayList

class StoryResult : BaseResult() {

    @Keep
    var id: String? = null

    @Keep
    var isAudio_creative: Boolean = false

    @Keep
    var isAudio_exclusive: Boolean = false

    @Keep
    var audio_id: String? = null

    @Keep
    var audio_name: String? = null

    @Keep
    var audio_intro: String? = null

    @Keep
    var audio_description: String? = null

    @Keep
    var audio_play_url_html: String? = null

    @Keep
    var audio_writer_name: String? = null

    @Keep
    var audio_author_name: String? = null

    @Keep
    var audio_age_label: String? = null

    @Keep
    var audio_age_from: Int = 0

    @Keep
    var audio_age_to: Int = 0

    @Keep
    var audio_icon: String? = null

    @Keep
    var audio_icon_original: String? = null

    @Keep
    var can_follow = false

    @Keep
    var chapter_count: Int = 0

    @Keep
    var dmk_count: Long = 0

    @Keep
    var html_intro_url: String? = null

    @Keep
    var editor_comment: String? = null

    @Keep
    var in_status: Int = 0

    @Keep
    var goods: GoodsResult? = null

    @Keep
    var statis: StatisticsResult? = null

    @Keep
    var chapters: List<ChaptersResult>? = null

    @Keep
    var vip_is_free = false

    @Keep
    var is_bought = false

    @Keep
    var extra_info: String? = null

    /** Whether the user has bought the story (the detail page's buy code reads it). */
    fun isBought(): Boolean = is_bought

    fun getExtraInfo(): String? = extra_info

    /** The goods the story is sold as. */
    fun getOrderData(): GoodsResult? = goods

    /**
     * A null goods or a null price falls back to 0f before the toIntValue conversion and the <= 0
     * test.
     */
    private val isFree: Boolean
        get() = (goods?.goods_price?.toFloat() ?: 0f).toIntValue() <= 0

    private val isVipFree: Boolean
        get() = vip_is_free

    /**
     * Free is checked before VIP-free, and the first match wins. A price of 0 with vip_is_free
     * true gives 0, and a price of 30 with vip_is_free false gives 2.
     */
    val type: Int
        get() = when {
            isFree -> 0 // 免费
            isVipFree -> 1 // VIP免费
            else -> 2
        }

    /**
     * Builds one ChapterEntity from a chapter result, with index set to the caller's position in
     * the list. If any assignment throws, the stack trace is printed and the partly filled entity
     * is still returned.
     */
    private fun ChaptersResult.toChapter(index: Int): ChapterEntity {
        return ChapterEntity().apply {
            try {
                // toString turns a null id into the string "null" rather than leaving it null.
                this.id = chapter_id.toString()
                this.storyId = audio_id.toString()
                // this@toChapter picks the chapter result's id, because a bare id inside apply
                // names the entity's own id.
                this.episodeId = this@toChapter.id
                this.name = chapter_name
                this.url = play_url
                this.index = index
                // Multiplies by 1000, so a totaltime of 95 gives a duration of 95000.
                this.duration = totaltime * 1000
                this.size = filesize
                this.isFree = is_free
                this.dmCount = dmk_count
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Keeps the server order and sets each chapter's index to its position, 0 for the first. A
     * null chapters list yields an empty list, never null.
     */
    fun toChapterList(): ArrayList<ChapterEntity> {
        val list = arrayListOf<ChapterEntity>()
        chapters?.forEachIndexed { index, chaptersResult ->
            list.add(chaptersResult.toChapter(index))
        }
        return list
    }

    /**
     * Always returns a new entity. When goods is null, the entity keeps its own defaults.
     */
    fun toGoods(): GoodsEntity {
        val goods = GoodsEntity()
        this.goods?.let {
            goods.id = it.goods_id
            goods.objId = it.obj_id
            goods.type = it.obj_type
            goods.name = it.goods_name
            goods.orgPrice = it.goods_old_price
            goods.price = it.goods_price
            goods.notVipDiscountPrice = it.goods_notvip_discount_price
            goods.vipDiscountPrice = it.goods_vip_discount_price
            goods.allowBuy = it.allow_buy
        }
        return goods
    }

    /**
     * Any exception while copying is swallowed, and the partly filled entity is returned.
     */
    fun toStory(): StoryEntity {
        val story = StoryEntity()
        try {
            story.providerId = this.id
            story.id = this.audio_id.toString()
            story.type = this.type
            story.name = this.audio_name
            story.desc = this.audio_description
            story.descH5 = this.html_intro_url
            story.webLink = this.audio_play_url_html
            story.cover = this.audio_icon_original
            story.author = this.audio_author_name
            story.writer = this.audio_writer_name
            story.ageTag = this.audio_age_label
            story.playTimes = statis?.audio_playtimes_label
            story.canFollow = if (this.can_follow) 1 else 0
            // elapsedRealtime counts milliseconds since the device booted, so updatedAt only
            // compares with values taken during the same boot, not with wall-clock times.
            story.updatedAt = SystemClock.elapsedRealtime()
        } catch (ex: Exception) {
        }
        return story
    }

    class GoodsResult {
        @Keep
        var goods_id: Int = 0
        @Keep
        var obj_id: Int = 0
        @Keep
        var obj_type: String? = null
        /**
         * Unlike the other numeric fields, this starts at 1, so it stays 1 if it is never set.
         */
        @Keep
        var allow_buy: Int = 1

        @Keep
        var goods_name: String? = null
        @Keep
        var pay_mode: Int = 0
        @Keep
        var goods_old_price: Int = 0
        @Keep
        var goods_price: Int = 0
        @Keep
        var goods_notvip_discount_price: Int = 0
        @Keep
        var goods_vip_discount_price: Int = 0
    }

    class StatisticsResult {
        @Keep
        var audio_playtimes_label: String? = null
    }

    class ChaptersResult {
        @Keep
        var id: String? = null
        @Keep
        var audio_id: String? = null
        @Keep
        var chapter_id: String? = null
        @Keep
        var chapter_name: String? = null
        @Keep
        var play_url: String? = null
        @Keep
        var totaltime: Int = 0
        @Keep
        var filesize: Int = 0
        @Keep
        var is_free: Boolean = false
        @Keep
        var dmk_count: Long = 0
    }
}
