/*
 * Collects the ids of the given chapters in their order, skipping any null id and keeping
 * duplicates.
 */
@file:JvmName("StoryResultKt")

package com.seldatra.ilisten.story.repo.api.result

import app.story.cache.entity.ChapterEntity

fun getAllChapterIds(chapters: ArrayList<ChapterEntity>): List<String> {
    val arr = mutableListOf<String>()
    chapters.forEach {
        it.id?.apply { arr.add(this) }
    }
    return arr
}
