/*
 * Holds pet state behind a nullable data wrapper: id, name, hungry, thirsty and bored values, a
 * status, a day countdown and a birthday.
 */
package com.evmeria.android.ilisten.tv.bean.v4bean

class V4PetInfoBean {
    var data: DataBean? = null

    class DataBean {
        var pet_id: String? = null
        var pet_name: String? = null
        var hungry: Int = 0
        var thirsty: Int = 0
        var bored: Int = 0
        var status: Int = 0
        var countdown_days: Int = 0
        var birthday: String? = null
    }
}
