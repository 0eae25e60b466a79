/*
 * Copies server comments into the mutable CommentVo and AwardVo rows field by field inside apply
 * blocks. Missing stars, thumb counts and award counts become 0, missing likes become false, and
 * missing flags become an empty list.
 */
package T4

import S4.AwardDto
import S4.CommentDto
import model.AwardVo
import model.CommentVo

/** The list row of a server comment; replies map the same way, the last award gets the spacer. */
fun CommentDto.toCommentVo(): CommentVo {
    val dto = this
    return CommentVo().apply {
        id = dto.id
        userId = dto.userId
        userName = dto.userName
        avatar = dto.avatar
        avatarVip = dto.avatarVip
        flags = dto.flags.orEmpty()
        content = dto.content
        score = dto.star ?: 0
        createTime = dto.createTime
        thumbTag = dto.thumbTag
        thumbCount = dto.thumbCount ?: 0
        liked = dto.liked ?: false
        depth = dto.depth
        // Recursion maps replies of replies the same way, to any depth; null replies stay null
        // rather than becoming an empty list.
        replies = dto.replies?.map { it.toCommentVo() }
        // Only the award at index size - 1 gets last = true; with 3 awards, indices 0 and 1 get
        // false and index 2 gets true. Null awards stay null.
        awards = dto.awards?.let { list ->
            list.mapIndexed { index, award -> award.toAwardVo(index == list.size - 1) }
        }
    }
}

fun AwardDto.toAwardVo(last: Boolean): AwardVo {
    val dto = this
    return AwardVo().apply {
        userName = dto.userName
        avatar = dto.avatar
        awardName = dto.awardName
        count = dto.count ?: 0
        showBottomSpace = last
    }
}
