package T4

import S4.CommentConfigDto

object CommentConfigMapper {
    /** A missing config or flag counts as enabled (and visible). */
    fun toConfig(dto: CommentConfigDto?): CommentConfig {
        return CommentConfig(dto?.enabled ?: true, dto?.tip.orEmpty(), dto?.visible ?: true, dto?.visibleTip.orEmpty())
    }
}
