package com.seldatra.ilisten.mine

import app.account.AccountInfo
import app.account.AccountManager
import app.mine.db.entity.AccountEntity
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import event.EventBus
import g.a.b.d.i.mine.api.MemberApi
import logging.Logger
import model.VipItem

/**
 * The signed-in account as the mine module reads it.
 */
object MineAccount {

    fun account(): Account = Account(AccountInfo.userInfo)

    /**
     * Loads the member info of the signed-in account and hands [callback] the status code (0 on
     * success), the info and the server's message; [tag] names the caller in the log.
     */
    suspend fun fetchMemberInfo(tag: String, callback: (Int, MemberInfoResult.DataBean?, String?) -> Unit) {
        val result = MemberApi.fetchMemberInfo()
        val status = if (result.isSuccess) 0 else result.code.takeIf { it != 0 } ?: -1
        Logger.debug(tag, "member info: $status")
        callback(status, result.data, result.message)
    }

    fun info(): Info = Info

    /** Tells the app that the signed-in account's information changed (the account-changed channel). */
    fun notifyChanged() {
        EventBus.get<Pair<Boolean, String>>("dd_auth_changed").post(Pair(false, ""))
    }

    /** The signed-in account's id and where its member info is kept. */
    object Info {
        val uid: String
            get() = AccountManager.getUserId()

        fun save(member: MemberInfoResult.DataBean) = AccountManager.updateAccount(member)
    }

    class Account(private val entity: AccountEntity) {
        /**
         * The account's memberships: the story membership from its member info (in force while it is
         * a member), and the knowledge membership while the account holds that right. None when
         * signed out.
         */
        fun vipItems(): List<VipItem> {
            if (!AccountManager.isLoggedIn()) return emptyList()
            val story = VipItem(
                entity.userId.toLong(), 1, AccountManager.storyName, entity.vipValidDate,
                if (entity.isVip != 0 || entity.isForeverVip != 0) 1 else 0
            )
            val knowledge = VipItem(entity.userId.toLong(), 2, AccountManager.knowledgeName, null, 1)
            return if (AccountManager.hasKnowledgeRight()) listOf(story, knowledge) else listOf(story)
        }
    }
}
