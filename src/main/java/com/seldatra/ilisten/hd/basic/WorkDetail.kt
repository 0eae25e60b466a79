package com.seldatra.ilisten.hd.basic

/** A work's detail as the server gives it: its fields and its chapters. */
class WorkDetail(
    val title: String,
    val author: String,
    val chapterCount: Int,
    val playCount: Int,
    val cover: String,
    val chapters: List<Chapter>
)

/** One page of the works list. */
class WorkPage(val items: List<Work>)
