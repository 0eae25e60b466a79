package com.evmeria.android.ilisten.tv.bean

/** The VIP goods on sale, as the goods list call answers them. */
class GoodVipListBean {
    var data: DataBean? = null

    class DataBean {
        var list: List<ListBean>? = null

        class ListBean {
            var goods_id: Int = 0
            var goods_name: String? = null
            /** Price in fen. */
            var goods_price: Int = 0
            var tips: String? = null
            /** Above 0: shown with the recommendation tag. */
            var recommend_level: Int = 0
        }
    }
}
