package com.seldatra.comic.repo

import com.google.gson.annotations.SerializedName

/**
 * The reading progress of the user in one work.
 */
data class WorkDetail(
    @SerializedName("work_id") val workId: String? = null,
    @SerializedName("last_read_chapter_id") val lastReadChapterId: String? = null,
    @SerializedName("last_read_chapter_name") val lastReadChapterName: String? = null,
    @SerializedName("is_read") val isRead: Boolean = false,
)
