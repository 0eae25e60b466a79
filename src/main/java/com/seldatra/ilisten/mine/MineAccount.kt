package com.seldatra.ilisten.mine

import app.account.AccountInfo
import app.account.AccountManager
import app.mine.db.entity.AccountEntity
import model.VipItem

/**
 * The signed-in account as the mine module reads it.
 */
object MineAccount {

    fun account(): Account = Account(AccountInfo.userInfo)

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
