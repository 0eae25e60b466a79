package model

import com.seldatra.ilisten.mine.repo.api.result.MessageResult

/**
 * Messages from the server as rows of the message centre; an image message's content is its
 * picture.
 */
object MessageItemMapper {
    fun toItem(msg: MessageResult.Item): MessageItem = MessageItem(
        userId = msg.sender_id,
        senderName = msg.sender_name,
        avatar = msg.sender_avatar,
        content = msg.content,
        time = msg.create_time,
        msgType = msg.message_type,
        imageUrl = if (msg.message_type == 1) msg.content else null,
    )
}
