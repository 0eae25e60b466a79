/*
 * Handles one response of the message poll. Each message is dispatched by its type string to
 * account, VIP or media-authorisation updates, and the ids of the messages are sent back for
 * deletion. The supplied onDone runnable runs last. It also runs on failure and on empty or
 * unsuccessful responses, which is what keeps the poll chain started by MessagePollHandler going.
 */
package app.account.model

import android.util.Log
import app.account.AccountManager
import event.EventBus
import app.common.log.AppLog
import app.mine.repo.MineRepo
import app.network.request.BaseResultCallback
import app.settings.SettingsAccessor
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.GetMessageListBean.DataBean
import java.lang.reflect.Type

/**
 * 消息中心数据回调
 */
class MessageListCallback(private val onDone: Runnable) :
    BaseResultCallback<List<DataBean>?>() {

    override fun onSuccess(result: ResponseResult<List<DataBean>?>?) {
        if (result?.getData() != null && result.isSuccess()) {
            result.getData()?.let { messages ->
                val deletes = ArrayList<String>()
                for (item in messages) {
                    // Only messages with a non-empty id are queued for deletion; messages without
                    // one are still dispatched below.
                    if (!item.id.isNullOrEmpty()) {
                        deletes.add(item.id!!)
                    }

                    Log.e("getmessage", "type=${item.type}, id=${item.id}")

                    when (item.type) {
                        "login" -> {
                            // The stored VIP state counts only while logged in; vipChanged is true
                            // when it differs from the message's member.is_vip, and a missing
                            // value is read as false.
                            val bMemberIsVip =
                                SettingsAccessor.provider?.let { if (it.isLoggedIn) it.isSubscribed else false } == true
                            val vipChanged =
                                bMemberIsVip != (item.body?.member?.is_vip == true)
                            MessagePoller.applyMemberUpdate(item, true, vipChanged)
                        }

                        "refresh_userinfo" -> {
                            // Same account refresh as a login, but with no login event and no VIP
                            // change reported.
                            MessagePoller.applyMemberUpdate(item, false, false)
                        }

                        "auth_vip" -> {
                            // Captures the VIP state now so that MemberInfoCallback can compare it
                            // with the freshly fetched member info.
                            val bMemberIsVip =
                                SettingsAccessor.provider?.isSubscribed == true
                            MineRepo.getMemberInfo(MemberInfoCallback(bMemberIsVip))
                        }

                        "logout" -> {
                            // member_id.toString() yields "null" when the body is missing, and the
                            // stored id falls back to "0", so logout happens only when the message
                            // names the current user.
                            val memberId = item.body?.member_id.toString()
                            val id = SettingsAccessor.provider?.userId ?: "0"
                            if (memberId == id) {
                                AccountManager.logout()
                            }
                        }

                        "unbind" -> {
                            val memberId = item.body?.member_id.toString()
                            val id = SettingsAccessor.provider?.userId ?: "0"
                            if (memberId == id) {
                                AccountManager.logout()
                            }
                        }

                        "bind" -> {
                        }

                        "auth_audio" -> {
                            val body = item.body
                            body?.let {
                                // Posts the id with a trailing underscore, paired with false; for
                                // example, audio_id 42 gives "42_".
                                val id = body.audio_id.toInt()
                                EventBus.get<Pair<Boolean, String>>("dd_auth_changed")
                                    .post(Pair(false, id.toString() + "_"))
                            }
                        }

                        "auth_video" -> {
                            item.body.let {
                                val video_id = item.body?.video_id
                                video_id?.let {
                                    EventBus.get<String>("dd_auth_video_changed")
                                        .post(video_id)
                                }
                            }
                        }
                    }
                }

                //删除消息
                if (deletes.isNotEmpty()) {
                    // Deletion is requested once per batch, after every message has been
                    // dispatched.
                    MineRepo.resetMessage(
                        deletes,
                    )

                    AppLog.debug("xxxxx", "NotificationCenter, 删除消息")
                }
            }
        }

        onDone.run()
    }

    override fun onFailure(result: ResponseResult<List<DataBean>?>?) {
        onDone.run()
    }

    override fun resultType(): Type {
        return MessageListType().type
    }

    class MessageListType : TypeToken<ResponseResult<List<DataBean>>>()
}
