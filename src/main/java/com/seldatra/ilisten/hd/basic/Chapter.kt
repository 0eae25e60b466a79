package com.seldatra.ilisten.hd.basic

/** One chapter of a work; [duration] in seconds. */
data class Chapter(
    val id: String,
    val title: String,
    val duration: Int,
    val url: String,
    val isPaid: Boolean
)
