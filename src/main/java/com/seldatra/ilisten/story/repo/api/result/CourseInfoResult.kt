/*
 * Holds a course-detail response and turns it into cache entities. toStory builds a StoryEntity,
 * toGoods builds a GoodsEntity with prices in hundredths, and toChapterList builds a flat
 * ChapterEntity list. All three read only the nested class_ tree and change none of it, so they
 * can run in any order or repeatedly. The price-based type code feeds StoryEntity.type, and
 * is_auth decides which chapters get a playable URL.
 */
package com.seldatra.ilisten.story.repo.api.result

import android.os.SystemClock
import app.story.cache.entity.ChapterEntity
import app.story.cache.entity.GoodsEntity
import app.story.cache.entity.StoryEntity
import kotlin.math.roundToInt

class CourseInfoResult {
    var data: DataBean? = null

    class DataBean {
        var class_: ClassBean? = null

        // 0: free, 1: free for VIP members, 2: paid
        val type: Int
            get() = if (isFree) 0 else if (isVipFree) 1 else 2

        /**
         * Rounds to the nearest whole unit, so a price of 0.4 counts as free while 0.5 does not. A
         * missing class_ or goods falls back to 0 and also counts as free. Because type checks
         * this before isVipFree, a zero-price course with vip_is_free set is still type 0.
         */
        private val isFree: Boolean
            get() {
                val price = class_?.goods?.good_price ?: 0f
                return price.roundToInt() <= 0
            }

        private val isVipFree: Boolean
            get() = class_?.vip_is_free ?: false

        /**
         * Copies course fields straight across. An exception partway through leaves the remaining
         * fields at their StoryEntity defaults, and the entity is returned either way.
         */
        fun toStory(): StoryEntity {
            val story = StoryEntity()
            try {
                // Without an audio_id, the StoryEntity's own default id stays in place.
                class_?.audio_id?.let { story.id = it }
                story.name = class_?.audio_name
                story.desc = class_?.audio_description
                story.webLink = class_?.audio_play_url_html
                story.cover = class_?.audio_icon
                story.playTimes = class_?.statis?.click_count
                story.canFollow = if (class_?.can_follow == true) 1 else 0
                story.type = type
                // elapsedRealtime counts milliseconds since device boot, so this stamp is not a
                // wall-clock time and restarts after a reboot.
                story.updatedAt = SystemClock.elapsedRealtime()
            } catch (e: Exception) {
            }

            return story
        }

        /**
         * Returns a GoodsEntity with nothing set here when class_ or its goods is missing.
         */
        fun toGoods(): GoodsEntity {
            val goods = GoodsEntity()
            class_?.goods?.let { source ->
                goods.id = source.good_id ?: 0
                goods.type = "course"
                goods.name = source.good_name
                // Float prices become integer hundredths by rounding, so 9.99 becomes 999.
                // orgPrice takes the discounted price and price takes the base price.
                goods.orgPrice = Math.round(source.discounted_price * 100)
                goods.price = Math.round(source.good_price * 100)
                goods.notVipDiscountPrice = Math.round(source.discounted_notvip_price * 100)
                goods.vipDiscountPrice = Math.round(source.discounted_vip_price * 100)
                goods.allowBuy = source.allow_buy
            }

            return goods
        }

        /**
         * Every chapter in one details group shares that group's position as its index, so groups
         * of 3 and 2 chapters give indexes 0, 0, 0, 1, 1. An empty or missing details list yields
         * an empty list.
         */
        fun toChapterList(): ArrayList<ChapterEntity> {
            val chapters = ArrayList<ChapterEntity>()
            var index = 0
            this.class_?.content?.details?.forEach {
                // The non-null assertions are reached only after class_ passed the safe-call chain
                // above. The same audio_id and is_auth go to every chapter.
                chapters.addAll(toChapters(it, index++, class_!!.audio_id, class_!!.is_auth))
            }

            return chapters
        }

        private fun toChapters(
            details: ClassBean.ContentBean.DetailsBean,
            index: Int,
            audioId: String?,
            isAuth: Boolean?
        ): MutableList<ChapterEntity> {
            val list = mutableListOf<ChapterEntity>()
            details.chapters?.forEach {
                val ce = ChapterEntity()
                try {
                    // A null chapter_id becomes the text "null" here, since toString on a nullable
                    // value gives that.
                    ce.id = it.chapter_id.toString()
                    ce.storyId = audioId
                    ce.name = it.chapter_name
                    // A chapter gets a playable URL only when the user is authorized or the
                    // chapter is free; otherwise url keeps its default.
                    if (isAuth == true || it.is_free == true) {
                        ce.url = it.audio_play_url
                    }
                    ce.index = index
                    // Scaled by 1000 with null treated as 0, so a totaltime of 125 becomes 125000.
                    ce.duration = 1000 * (it.totaltime ?: 0)
                    ce.size = it.filesize ?: 0
                    ce.isFree = it.is_free ?: false
                } catch (e: Exception) {
                    // After a failure, the partly filled chapter is still added below.
                    e.printStackTrace()
                }

                list.add(ce)
            }

            return list
        }

        class ClassBean {
            var is_auth: Boolean? = null

            var audio_id: String? = null
            var audio_name: String? = null
            var audio_tags: String? = null
            var audio_description: String? = null
            var audio_icon: String? = null
            var audio_intro: String? = null
            var html_intro_url: String? = null
            var editor_comment: String? = null
            var can_follow = false
            var vip_is_free = false
            var audio_play_url_html: String? = null
            var goods: GoodsBean? = null
            var provider: ProviderBean? = null
            var content: ContentBean? = null
            var state: StateBean? = null
            var statis: StatisBean? = null
            var last_user_list: List<LastUserListBean>? = null

            class ContentBean {
                var details: List<DetailsBean>? = null

                class DetailsBean {
                    var category_name: String? = null
                    var chapters: List<ChaptersBean>? = null

                    class ChaptersBean {
                        var chapter_id: String? = null
                        var chapter_name: String? = null
                        var audio_play_url: String? = null
                        var audio_down_url: String? = null
                        var totaltime: Int? = null
                        var filesize: Int? = null
                        var is_free: Boolean? = null
                        var chapter_type: String? = null
                        var community_topic_id: String? = null
                        /**
                         * This is ChaptersBean's own nested StateBean, distinct from the
                         * ClassBean-level StateBean used by the state field above.
                         */
                        var state: StateBean? = null
                        var statis: StatisBean? = null

                        class StateBean {
                            var last_play_time: Int? = null
                            var is_playend: Boolean? = null
                            var is_click: Boolean? = null
                        }

                        class StatisBean {
                            var playend_count: String? = null
                            var click_count: String? = null
                        }
                    }
                }
            }

            class StateBean {
                var playend_count: String? = null
                var click_count: String? = null
                var free_click_count: String? = null
                var free_playend_count: String? = null
                var last_play_time: Int? = null
                var last_chapter_id: String? = null
            }

            class StatisBean {
                var audio_diggup_times: String? = null
                var chapter_count: String? = null
                var chapter_total_count: String? = null
                var click_count: String? = null
                var free_chapter_count: String? = null
            }

            class LastUserListBean {
                var user_id: String? = null
                var avatar_url: String? = null
            }

            class ProviderBean {
                var name: String? = null
                var uri: String? = null
                var avatar: String? = null
                var description: String? = null
            }

            class GoodsBean {
                var good_id: Int? = null
                var good_name: String? = null
                /**
                 * Prices default to 0f when absent, which makes isFree treat the course as free.
                 */
                var discounted_price: Float = 0f
                var good_price: Float = 0f
                var discounted_price_label: String? = null
                var discounted_end_time: String? = null
                var instructions: String? = null
                var discounted_notvip_price: Float = 0f
                var discounted_vip_price: Float = 0f
                /**
                 * Defaults to 1 and is copied unchanged into GoodsEntity.allowBuy.
                 */
                var allow_buy = 1
            }
        }
    }
}
