/*
 * Holds the parameters of one ad request, built through Builder, and is Serializable. The private
 * constructor copies only position, audioId, videoId, topicId and age, so categoryId, goodsId,
 * packageId and limit stay null on every instance.
 */
package ad.request

import java.io.Serializable

/**
 * 广告请求
 */
class AdRequest : Serializable {
    /**
     * 场景id
     */
    val position: String?

    /**
     * 栏目id
     */
    val categoryId: String? = null

    /**
     * 音频id
     */
    val audioId: String?

    /**
     * 视频id
     */
    val videoId: String?

    /**
     * 商品id
     */
    val goodsId: String? = null

    /**
     * 专辑/专题id
     */
    val topicId: String?

    /**
     * 会员包id
     */
    val packageId: String? = null

    /**
     * 数量限制
     */
    val limit: Int? = null

    /**
     * 年龄
     */
    val age: Int?

    private constructor(builder: Builder) {
        position = builder.position
        audioId = builder.audioId
        videoId = builder.videoId
        topicId = builder.topicId
        age = builder.age
    }

    class Builder {
        /**
         * 场景id
         */
        var position: String? = null

        /**
         * 年龄
         */
        var age: Int? = null

        /**
         * 音频id
         */
        var audioId: String? = null

        /**
         * 视频id
         */
        var videoId: String? = null

        /**
         * 专辑/专题id
         */
        var topicId: String? = null

        /**
         * Chainable; the other builder fields are set directly as properties.
         */
        fun setAge(age: Int): Builder {
            this.age = age
            return this
        }

        /**
         * create and build are interchangeable; both construct from the builder's current values.
         */
        fun create():AdRequest = AdRequest(this)

        fun build(): AdRequest {
            return AdRequest(this)
        }
    }
}
