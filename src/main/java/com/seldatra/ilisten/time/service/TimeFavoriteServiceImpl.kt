/*
 * Supplies each ObjType type number paired with its display name. init must run before
 * getFavoriteTimes, because context is lateinit and is only assigned there.
 */
package com.seldatra.ilisten.time.service

import model.ObjType
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.ITimeFavoriteService
import com.seldatra.ilisten.time.R

@Route(path = "/time/fav/service")
class TimeFavoriteServiceImpl : ITimeFavoriteService {
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun getFavoriteTimes(): List<Pair<Int, String>> {
        // 获取 R.array.tim_obj_type_name_array 中的值，类型 4 单独取名称
        val typeArray = context.resources.getStringArray(R.array.tim_obj_type_name_array)
        val types = ObjType.allTypes()
        // Type 4 takes its own string resource. Every other number indexes the name array, so a
        // number past the array's end, such as 7 with five entries, yields "UNKNOWN".
        return types.map { it to (if (it == 4) context.getString(R.string.tim_obj_type_name_spot) else (typeArray.getOrNull(it) ?: "UNKNOWN")) }
    }
}
