/*
 * Handler callback that turns each MSG_POLL message into one message-list request. The next poll
 * is scheduled from that request's completion rather than on a fixed timer; other message codes
 * return false.
 */
package app.account.model

import android.os.Handler
import android.os.Message
import app.mine.repo.MineRepo

/**
 * 消息拦截处理
 */
class MessagePollHandler : Handler.Callback {
    override fun handleMessage(msg: Message?): Boolean {
        return when (msg?.what) {
            MessagePoller.MSG_POLL -> {
                //开启 请求
                MineRepo.getMessageList(
                    MessageListCallback(Runnable { MessagePoller.schedulePoll() })
                )
                true
            }

            else -> false
        }
    }
}
