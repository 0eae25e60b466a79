/*
 * Hosts the two-page play history screen opened through the "/mine/history" route. onCreate wires
 * the back button and title, fills a ViewPager2 with PlayHistoryFragment pages that each get a
 * "type_parm" number, links those pages to a tab strip, and observes the "user_change" event for
 * the life of the activity.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.mine.R
import event.EventBus
import app.mine.account.PlayHistoryLogoutObserver
import app.mine.account.PlayHistoryCloseListener
import app.mine.account.HistoryTabStrategy

@Route(path = "/mine/history")
class PlayHistoryActivity : BaseActivity(R.layout.activity_favorite_layout) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.mBackBtn).setOnClickListener(
            PlayHistoryCloseListener(this)
        )
        findViewById<TextView>(R.id.mTitleTv).apply {
            text = getString(R.string.mine_history)
        }

        findViewById<ViewPager2>(R.id.mViewPager2).apply {
            // Swiping is turned off, so pages change only through the tabs.
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@PlayHistoryActivity) {
                override fun getItemCount(): Int = 2
                // Position 0 gets type 10 and position 1 gets type 20. A fresh fragment is built
                // on each call, as FragmentStateAdapter expects.
                override fun createFragment(position: Int) = PlayHistoryFragment().also {
                    it.arguments = Bundle().apply {
                        // 10: audio records, 20: video records
                        putInt("type_parm", if (position == 0) 10 else 20)
                    }
                }
            }
        }

        // The adapter is set above before attach, because the mediator reads it to decide how many
        // tabs to create.
        TabLayoutMediator(
            findViewById<com.google.android.material.tabs.TabLayout>(R.id.mNaviTabLayout),
            findViewById<ViewPager2>(R.id.mViewPager2), HistoryTabStrategy
        ).attach()

        EventBus.instance.with<app.event.UserChangeEvent>("user_change").observe(this, PlayHistoryLogoutObserver(this))
    }
}
