/*
 * Models a recommendation response as nested mutable holders, running from data through one list
 * down to its modules and each module's items. Every field starts as null or 0.
 */
package com.seldatra.ilisten.story.repo.api.result

import app.common.util.fromJson

class RecommendListResult {
    var data: DataBean? = null

    class DataBean {
        var list: ListBean? = null

        class ListBean {
            var id: Int = 0
            var version: Int = 0
            var name: String? = null
            var module: MutableList<ModuleBean>? = null

            class ModuleBean {
                var id: Int = 0
                var name: String? = null
                var target_label: String? = null
                var target_url: String? = null
                var type: Int = 0
                var items: MutableList<ItemsBean>? = null

                class ItemsBean {
                    var id: Int = 0
                    var name: String? = null
                    var desc: String? = null
                    var icon: String? = null
                    var type: Int = 0
                    var style: Int = 0
                    var url: String? = null
                }
            }
        }
    }

    companion object {
        /**
         * Passes the class object to the shared fromJson extension, so the extension knows which
         * type to build from the string.
         */
        fun from(json:String) = json.fromJson(RecommendListResult::class.java)
    }
}
