package vip

import model.VipItem

/**
 * The memberships of the signed-in account as the VIP card shows them: the story membership and
 * the knowledge membership, each null when the account has none. (Not entity.VipInfo, which is
 * one membership as the VIP service hands it out.)
 */
class VipInfo(private val items: List<VipItem>) {
    fun storyVip(): VipItem? = items.firstOrNull { it.kind == 1 }

    fun knowledgeVip(): VipItem? = items.firstOrNull { it.kind == 2 }
}
