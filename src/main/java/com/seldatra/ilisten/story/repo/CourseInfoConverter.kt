/*
 * Maps a course response into a StoryInfo holding audio details, a flat chapter list, the
 * last-played chapter id and goods pricing. It returns null when the data or its class_2 part is
 * missing. Group header items of type 0 and chapter items of type 1 share one list, in response
 * order. Each chapter takes the audio id and access state from the StoryInfo being built, and the
 * last-played id read earlier.
 */
package com.seldatra.ilisten.story.repo

import lib.core.story.base.model.AudioInfo
import lib.core.story.base.model.ChapterInfo
import lib.core.story.base.model.GoodsInfo
import lib.core.story.base.model.StoryInfo

import com.seldatra.ilisten.story.repo.api.result.CourseInfoResult

object CourseInfoConverter : (CourseInfoResult.DataBean?) -> StoryInfo? {
    override fun invoke(rawData: CourseInfoResult.DataBean?): StoryInfo? {
        val rs = rawData ?: return null
        val rawInfo = rs.class_2 ?: return null
        val info = StoryInfo()
        info.apply {
            // A missing is_auth counts as false.
            isAuth = rawInfo.is_auth ?: false
            type = rs.type

            audio = AudioInfo().apply {
                id = rawInfo.audio_id
                icon = rawInfo.audio_icon
                // Tags arrive as one comma-separated string; null stays null rather than an empty
                // list.
                tags = rawInfo.audio_tags?.split(",")
                editorComment = rawInfo.editor_comment
                providerName = rawInfo.provider?.name
                introUrl = rawInfo.html_intro_url
                description = rawInfo.audio_description
                name = rawInfo.audio_name
                chapterCount = rawInfo.statis?.chapter_total_count
                clickCount = rawInfo.statis?.click_count
            }

            // Headers and chapters go into one list, which becomes chapters only after every
            // detail is read.
            val groups: MutableList<ChapterInfo> = ArrayList()

            val content = rawInfo.content
            val lastPId = rs.class_2?.state?.last_chapter_id
            val goodsInstructions = rs.class_2?.goods?.instructions

            lastChapterId = lastPId
            instructions = goodsInstructions

            // parse chapter
            content?.details?.forEach { detail ->
                // group name
                val group = ChapterInfo().apply {
                    // 0: group header, 1: chapter
                    setItemType(0)
                    groupName = detail.category_name
                }
                groups.add(group)

                detail.chapters?.forEachIndexed { index, rawChapter ->
                    ChapterInfo().apply {
                        setItemType(1)
                        chapterId = rawChapter.chapter_id
                        // audio was assigned above in this apply block, so it is non-null here.
                        audioId = info.audio!!.id
                        chapterName = rawChapter.chapter_name

                        // totaltime is in seconds, so 125 gives 125000; a missing value gives 0.
                        durationMillis = (rawChapter.totaltime ?: 0) * 1000
                        // minutes and seconds
                        var seconds = rawChapter.totaltime ?: 0
                        var minutes = 0
                        // Example: 125 seconds gives minutes 2 and seconds 5; below 60, minutes
                        // stays 0.
                        if (seconds >= 60) {
                            minutes = seconds / 60
                            seconds %= 60
                        }
                        displayTime = listOf(minutes, seconds)
                        clickCount = rawChapter.statis?.click_count?.toInt() ?: 0
                        isPlayEnd = rawChapter.state?.is_playend ?: false
                        // This equals accepts a null receiver: a null lastPId matches only a null
                        // chapter_id.
                        isLastPlayed = lastPId.equals(rawChapter.chapter_id)

                        isFree = rawChapter.is_free
                        accessState = info.accessState()
                        playUrl = rawChapter.audio_play_url

                        // -1: only chapter, 0: first, 2: last, 1: middle
                        groupPosition = when {
                            // Example: a three-chapter group yields 0, 1, 2; a single-chapter
                            // group yields -1.
                            detail.chapters!!.size == 1 -> -1
                            index == 0 -> 0
                            index == detail.chapters!!.size - 1 -> 2
                            else -> 1
                        }

                        groups.add(this)
                    }
                }

            }
            chapters = groups

            // parse goods
            goods =  rawInfo.goods?.run {
                GoodsInfo().apply {
                    // A missing good id becomes 0.
                    setGoodsId(good_id?.toInt() ?: 0)
                    setGoodsName(good_name)
                    // Prices become rounded integer hundredths, so 9.99 becomes 999.
                    setVipPrice(Math.round(discounted_vip_price * 100f))
                    setNonVipPrice(Math.round(discounted_notvip_price * 100f))
                    setPrice(Math.round(good_price * 100f))
                }
            }
        }

        return info
    }

}
