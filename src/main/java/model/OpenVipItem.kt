package model

import diff.DiffItem

/** The row that ends a list cut short for viewers without membership: it opens the VIP page. */
class OpenVipItem(val title: String) : DiffItem() {
    override fun getDiffId(): String = "open-vip"

    override fun getDiffContent(): String = title
}
