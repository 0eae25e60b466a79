/*
 * Function value that turns a VideoInfoResult into a PlayerState; a null result yields null.
 * Response flags fill the state's fields, and video_info fills a CourseInfo. Each class becomes
 * one header entry with sequence 0, followed by its chapters with sequence 1, all flattened into
 * programs. Each chapter carries its duration, quality definitions and a position marker. Goods,
 * when present, become a Range holding the id and prices.
 */
package com.seldatra.android.course.repo

import com.seldatra.android.course.repo.api.result.VideoInfoResult
import app.player.config.CourseInfo
import app.player.config.Definition
import app.player.config.PlayerState
import app.player.config.ProgramInfo
import app.player.config.Range

val videoInfoMapper: (VideoInfoResult?) -> PlayerState? = { result ->
    result?.run {
        PlayerState().apply {
            // Response flags go into the fields as named here; a missing boolean becomes false and
            // a missing buy type becomes 1.
            muted = is_auth ?: false
            fullscreen = is_favorite ?: false
            startMode = video_info?.video_buy_type ?: 1
            endMode = is_qingke

            media = CourseInfo().apply {
                // Without video_info, media stays a default CourseInfo.
                video_info?.let {
                    videoId = it.video_id
                    cover = it.video_img
                    // Tags split on commas, so "a,b" gives [a, b]; null tags stay null.
                    tags = it.video_tags?.split(",")
                    editorComment = it.editor_comment
                    desc = it.video_desc
                    // read only, the value is not kept
                    video_extend_info?.provider_name
                    htmlIntroUrl = it.html_intro_url
                    videoPlayUrlHtml = it.video_play_url_html

                    intro = it.video_intro
                    name = it.video_name

                    // Counts become strings, with "0" when the part is missing.
                    chapterCount = video_extend_info?.chapter_count?.toString() ?: "0"
                    favoriteCount = statis_info?.let { s -> "${s.favorite_count}" } ?: "0"
                }
            }

            // Kept for the per-chapter vip check below.
            val lastChapterId = user_class_state?.last_chapter_id
            language = lastChapterId
            source = goods?.instructions
            // Two classes with 2 and 3 chapters flatten to 7 entries, each class's header first; a
            // null class_list gives an empty list.
            programs = class_list?.map { class_bean ->
                val seTitle = ProgramInfo().apply {
                    sequence = 0
                    title = class_bean?.category_name
                }

                val chapters = class_bean?.chapters?.mapIndexed { index, bean ->
                    val result = ProgramInfo().apply {
                        sequence = 1
                        subtitle = bean?.chapter_id
                        // media was assigned above, so the non-null assertion holds here.
                        summary = media!!.videoId
                        cover = bean?.chapter_name
                    }
                    // split the total seconds into minutes and seconds
                    var second = bean?.totaltime?.toInt() ?: 0
                    var minute = 0
                    // A totaltime of 125 gives minute 2 and second 5; for 45, minute stays 0 and
                    // second stays 45.
                    if (second >= 60) {
                        minute = second / 60
                        second %= 60
                    }
                    bean?.statis?.click_count?.toInt()
                    bean?.is_free

                    // When several resources are marked default, the last one's play_url becomes
                    // the hint.
                    var hint: String? = null
                    val definitions = bean?.resource?.map { resource ->
                        val definition = Definition().apply {
                            selected = resource.default
                            name = resource.play_url
                        }
                        if (resource.default) {
                            hint = resource.play_url
                        }
                        // The key is compared ignoring case: SD gives 480, HD gives 720, and any
                        // other key gives 1080.
                        definition.height = when {
                            resource.key.equals("SD", ignoreCase = true) -> 480
                            resource.key.equals("HD", ignoreCase = true) -> 720
                            else -> 1080
                        }
                        return@map definition
                    }?.toMutableList()

                    return@mapIndexed result.apply {
                        tagIds = listOf(minute, second)
                        locked = bean?.user_state?.is_playend ?: false
                        // True for the chapter matching the user's last chapter id.
                        vip = lastChapterId == bean?.chapter_id
                        // free copies muted, which holds is_auth.
                        free = muted
                        this.hint = hint
                        this.definitions = definitions
                        // A lone chapter gets -1. With three chapters, indices 0, 1 and 2 map to
                        // 0, 1 and 2. With five, the three middle ones all map to 1. The
                        // assertions hold because mapIndexed runs only on a non-null chapters
                        // list.
                        this.currentIndex = when {
                            class_bean.chapters!!.size == 1 -> -1
                            index == 0 -> 0
                            index == class_bean.chapters!!.size - 1 -> 2
                            else -> 1
                        }
                    }
                }
                val result = arrayListOf(seTitle)
                chapters?.let { result.addAll(it) }
                return@map result
            }?.flatten()?.toMutableList() ?: arrayListOf()

            // No goods leaves range null.
            range = goods?.let { good ->
                good.good_name
                Range().apply {
                    level = good.good_id
                    start = good.discounted_notvip_price
                    end = good.discounted_vip_price
                    duration = good.good_price
                }
            }
        }
    }
}
