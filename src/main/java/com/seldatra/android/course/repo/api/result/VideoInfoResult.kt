/*
 * Models a video course detail response as plain mutable beans with no logic. The top-level object
 * groups base info, provider details, statistics, goods, per-user state and a chapter catalogue.
 * class_list nests categories, each holding chapters with their own extend info, statistics, user
 * state and playable resources. Every field is a var with a nullable or default value, so readers
 * must check for null before use. Counts are not typed the same way throughout: some are Int,
 * others String.
 */
package com.seldatra.android.course.repo.api.result

class VideoInfoResult {


    /**
     * Core descriptive fields. video_id is a String here, and age_from, age_to and total_time
     * default to 0 rather than null.
     */
    class VideoInfoBean {
        var age_to: Int = 0
        var html_intro_url: String? = null
        var video_img: String? = null
        var video_name: String? = null
        var video_id: String? = null
        var video_buy_type: Int? = null
        var video_icon: String? = null
        var age_from: Int = 0
        var editor_comment: String? = null
        var video_play_url_html: String? = null
        var video_tags: String? = null
        var video_intro: String? = null
        var video_desc: String? = null
        var total_time: Int = 0
    }

    class VideoExtendInfoBean {
        var provider_description: String? = null
        var chapter_count: Int? = null
        var chapter_total_count: Int? = null
        var provider_avatar: String? = null
        var provider_uri: String? = null
        var purchase_notes: String? = null
        var provider_name: String? = null
    }

    /**
     * Aggregate counters held as non-null Ints with 0 defaults, unlike the String counters in
     * UserClassStateBean.
     */
    class StatisInfoBean {
        var click_count: Int = 0
        var playend_count: Int = 0
        var favorite_count: Int = 0
    }

    /**
     * Per-user progress. The counters are Strings and must be parsed before any arithmetic, while
     * last_play_time is a nullable Int.
     */
    class UserClassStateBean {
        var click_count: String? = null
        var playend_count: String? = null
        var free_click_count: String? = null
        var last_chapter_id: String? = null
        var last_play_time:Int? = null
        var free_playend_count: String? = null
    }

    /**
     * One category in the chapter catalogue.
     */
    class ClassListBean {
        /**
         * category_name : 分类名称
         * chapters : []
         */

        var category_name: String? = null
        /**
         * Can be null as well as empty, so iterate with a null-safe call.
         */
        var chapters: List<ChaptersBean>? = null

        /**
         * A playable chapter. Every property is nullable, including is_free, so a missing flag is
         * neither true nor false.
         */
        class ChaptersBean {
            /**
             * chapter_id : 章节id
             * chapter_name : 章节名称
             * is_free : true
             * totaltime : 0
             * default_definition : 默认 url
             * extend_info : {"community_topic_id":10,"type":2}
             * resource : [{"key":"3","play_url":"网盘文件key","filesize":68387541}]
             * statis : {"favorite_count":7,"click_count":"8","playend_count":"9"}
             * user_state : {"last_play_time":10,"is_playend":true}
             */

            var chapter_id: String? = null
            var chapter_name: String? = null
            var is_free: Boolean? = null
            var totaltime: Int? = null
            var default_definition: String? = null
            var extend_info: ExtendInfoBean? = null
            var statis: StatisBean? = null
            var user_state: UserStateBean? = null
            var resource: List<ResourceBean>? = null

            class ExtendInfoBean {
                /**
                 * community_topic_id : 10
                 * type : 2
                 */

                var community_topic_id: Int? = null
                var type: Int? = null
            }

            /**
             * favorite_count is an Int, but click_count and playend_count are Strings, matching
             * the quoted values in the chapter sample above.
             */
            class StatisBean {
                /**
                 * favorite_count : 7
                 * click_count : 8
                 * playend_count : 9
                 */

                var favorite_count: Int? = null
                var click_count: String? = null
                var playend_count: String? = null
            }

            /**
             * last_play_time is non-null with a 0 default, so an absent value reads the same as 0,
             * while the two flags can also be null.
             */
            class UserStateBean {
                /**
                 * last_play_time : 10
                 * is_playend : true
                 */

                var last_play_time: Int = 0
                var is_click: Boolean? = null
                var is_playend: Boolean? = null
            }

            /**
             * One entry in a chapter's resource list.
             */
            class ResourceBean {
                /**
                 * key : 3
                 * play_url : 网盘文件key
                 * filesize : 68387541
                 */

                var default:Boolean = false
                var key: String? = null
                var play_url: String? = null
                var filesize: Int = 0
                var name:String? = null
            }
        }
    }
    /**
     * 字段标识，是否是青课筑基付费用户购买,1=是,2=否；此值为 1 时，界面应显示简约课表(原版课表)按钮，
     */
    var is_qingke: Int = 2
    /**
     * 会员免费是增长是1，减低是0
     */
    var vip_is_free:Boolean = true
    /**
     * provider_description : 课程机构简介
     * chapter_count : 10
     * chapter_total_count : 20
     * provider_avatar : https://wwww.qiniu.com/wwww.png
     * provider_uri : http://www.qiniu.com
     * purchase_notes : 购买须知须知须
     */

    var video_extend_info: VideoExtendInfoBean? = null
    /**
     * click_count : 10
     */

    var statis_info: StatisInfoBean? = null
    /**
     * video_buy_type : 2
     * editor_comment : 编辑评语
     * html_intro_url : 详情 T5 页面
     * video_icon : 视频 icon 图片
     * video_img : 视频封面图
     * video_name : 视频标题
     * video_desc : 视频描述
     * video_tags : ,分隔视频标签
     * video_id : 视频 ID
     * video_intro : 视频的简介
     * age_from : 适合年 龄
     */

    var video_info: VideoInfoBean? = null
    /**
     * good_id : 1
     * good_price : 108
     * good_name : 金额
     * instructions : 购买 说明
     * discounted_vip_price : 折 扣价格
     * discounted_notvip_price : 折扣价格
     */

    var goods: GoodsBean? = null
    /**
     * click_count : 10
     * playend_count : 11
     * free_click_count : 免费 点击数
     * free_playend_count : 免费播放数
     */

    var user_class_state: UserClassStateBean? = null
    /**
     * Both flags are nullable Booleans, so null is a third state separate from false.
     */
    var is_auth:Boolean? = null
    var is_favorite:Boolean? = null
    var class_list: List<ClassListBean>? = null
    /**
     * The element type is unchecked, so items must be cast before use.
     */
    var last_user_list: List<*>? = null

    /**
     * Prices and the id are plain Ints with 0 defaults; this class does not fix a currency or
     * unit.
     */
    class GoodsBean {
            var good_id: Int = 0
        var good_price: Int = 0
        var good_name: String? = null
        var instructions: String? = null
        var discounted_vip_price: Int = 0
        var discounted_notvip_price: Int = 0
    }
}
