package model

/**
 * One message of the message centre. [msgType] 0 text, 1 image, 2 a message box with a title and
 * a link; [isMine] puts it on the right side.
 */
class MessageItem(
    val userId: String? = null,
    val senderName: String? = null,
    val avatar: String? = null,
    val content: String? = null,
    val time: String? = null,
    val msgType: Int = 0,
    val imageUrl: String? = null,
    val title: String? = null,
    val link: String? = null,
) {
    var isMine: Boolean = false
}
