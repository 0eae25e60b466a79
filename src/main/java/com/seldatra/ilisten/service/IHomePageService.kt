/*
 * Lets other modules read the home page's unread count and selected tab, both nullable.
 */
package com.seldatra.ilisten.service

import com.alibaba.android.arouter.facade.template.IProvider

interface IHomePageService : IProvider {
    fun getUnreadCount(): Int?
    fun getSelectedTab(): Int?
}
