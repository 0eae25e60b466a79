/*
 * Mutable holders for a pull list. An optional data wrapper carries PullBean entries. Each entry
 * has start and end times, a title, flags, an image, an optional action and an optional login/vip
 * condition.
 */
package com.evmeria.android.ilisten.tv.bean

class PullListResult {
    var data: Data? = null

    class Data {
        /**
         * Defaults to an empty list, so iterating it needs no null check.
         */
        var pull_list: List<PullBean> = listOf()

        class PullBean {
            var start_date: Long = 0
            var end_date: Long = 0
            var pull_title: String = ""
            var is_force: Int = 0
            var pull_id: Int = 0
            var image_url: String = ""
            var action: ActionEntity? = null
            var condition: ConditionEntity? = null
            var time_label: String = ""

            class ActionEntity {

                var action_value: String? = null
                var action_type: String = ""

            }

            class ConditionEntity {

                var login: Int? = null
                var vip: Int? = null

            }
        }
    }
}
