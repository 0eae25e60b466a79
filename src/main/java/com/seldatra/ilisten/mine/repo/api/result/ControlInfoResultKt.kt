/*
 * Maps a control-info API result to a ControlInfoVO, turning the video flag into a boolean and
 * each time_list entry into a TimeRange whose start and end are seconds of the day.
 */
package com.seldatra.ilisten.mine.repo.api.result

import shared.core.app.common.vo.TimeRange
import shared.core.app.mine.vo.ControlInfoVO

fun ControlInfoResult.toVO(): ControlInfoVO {
    val vo = ControlInfoVO().also {  m ->
        m.maxListenTime = listen_max_time_daliy * 1000 //s -> ms
        // Only 1 enables it; any other value gives false.
        m.videoControlEnabled = video_control == 1
    }
    // A null time_list leaves timeList unassigned.
    time_list?.let {
        vo.timeList = arrayListOf()
        for (tTime in it) {
            vo.timeList?.add(
                TimeRange().apply {
                    // time part after the first space, "HH:mm:ss" -> seconds of the day
                    start = tTime.start_time?.let { s ->
                        val tmp = s.substring(s.indexOf(" ") + 1)
                        val time = tmp.split(":")
                        // E.g. "x 08:30:15" gives 30615; a string without a space is parsed whole,
                        // anything but three parts gives 0, and a non-numeric part makes toInt
                        // throw.
                        if (time.size == 3) {
                            time[0].toInt() * 60 * 60 + time[1].toInt() * 60 + time[2].toInt()
                        } else {
                            0
                        }
                    } ?: 0
                    end = tTime.end_time?.let { s ->
                        val tmp = s.substring(s.indexOf(" ") + 1)
                        val time = tmp.split(":")
                        if (time.size == 3) {
                            time[0].toInt() * 60 * 60 + time[1].toInt() * 60 + time[2].toInt()
                        } else {
                            0
                        }
                    } ?: 0
                }
            )
        }
    }

    return vo
}
