package T4

import S4.CommentConfigDto

object CommentConfigMapper {
    /** A missing config or flag counts as enabled. */
    fun toConfig(dto: CommentConfigDto?): CommentConfig {
        return CommentConfig(dto?.enabled ?: true, dto?.tip.orEmpty())
    }
}
