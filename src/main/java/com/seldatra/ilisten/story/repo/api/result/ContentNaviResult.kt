/*
 * Models a paged list of navigation entries. Data holds the list, a page token and a total count,
 * and each entry carries an id, order, title, description, value and three color strings.
 */
package com.seldatra.ilisten.story.repo.api.result

class ContentNaviResult {

    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null
        var page_token: String? = null
        var total_num: Int? = null

        class ListBean {
            var id: Int? = null
            var order_no: Int? = null
            var title: String? = null
            var desc: String? = null
            var nav_value: String? = null
            var main_color: String? = null
            var minor_color: String? = null
            var bg_color: String? = null
            /**
             * This is the only field with a non-null default, 2; every other field starts as null.
             */
            var nav_type = 2
        }
    }
}
