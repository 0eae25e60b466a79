package com.seldatra.android.course.repo.api.result

/**
 * This result does not extend BaseResult. page_token carries the paging cursor, and total_num
 * stays null when omitted.
 */
class TopicContentResult {
    /**
     * page_token : 分页信息
     * content_list : []
     * total_num : 0
     */

    var page_token: String? = null
    var total_num: Int? = null
    var content_list: List<ContentListBean>? = null

    class ContentListBean {
        /**
         * obj_type : sa
         * obj_id : 9
         * title : 标题
         * image : 图片
         * route_url : 跳转路由
         */

        var obj_type: String? = null
        /**
         * obj_id is an Int here, while video ids elsewhere in these results are sometimes Strings.
         */
        var obj_id: Int? = null
        var title: String? = null
        var image: String? = null
        var desc: String? = null
        var favorite_count_label: String? = null
        var play_count_label: String? = null
        /**
         * buy_type below is non-null and defaults to 0, so an omitted value reads as code 0.
         */
        var route_url: String? = null
        /**
         * 购买类型 0:未登录的看广告的 1：未登录的仅会员 2：未登录的付费 3：自己的会员看 4：自己的购买的 5：老师
         */
        var buy_type: Int = 0
    }
}
