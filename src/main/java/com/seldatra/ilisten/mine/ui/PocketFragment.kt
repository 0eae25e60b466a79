/*
 * Shows a two-page pager of play history and favorites under a tab bar, and keeps users who are
 * not logged in off the favorites page. Leaving the history tab either opens the login route or
 * reports a tracking event, and leaving favorites reports a history event. When a swipe settles on
 * favorites without login, the pager jumps back to history once, guarded by resetPending, which
 * onResume clears again. A logout event also returns the pager to history.
 */
package com.seldatra.ilisten.mine.ui

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.ilisten.base.BaseFragment
import com.seldatra.ilisten.mine.R
import app.mine.repo.MineRepo
import core.app.common.event.bus.live.MessageBus
import core.app.module.base.service.ServiceHolder
import core.app.module.base.track.Tracker
import core.app.module.mine.event.UserChangeEvent
import core.app.module.mine.state.LoginState

// 口袋页：播放历史与收藏两个标签页
class PocketFragment : BaseFragment(R.layout.fragment_pocket_layout) {
    companion object {
        fun create(): PocketFragment {
            return PocketFragment()
        }
    }


    override fun initData() {
    }

    override fun initView(rootView: View) {
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                // Two pages, matching the two titles set by TabLayoutMediator below: 0 is recent
                // play, any other position is favorites.
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0)
                    RecentPlayFragment.create()
                else
                    FavoriteFragment.create()
            }

        }
        requireView().findViewById<ViewPager2>(R.id.mViewPager2).adapter = adapter

        requireView().findViewById<ViewPager2>(R.id.mViewPager2).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                    Log.e("onpage onPageScro", "position = $state")
                        // Acting only once scrolling is idle means currentItem is the page the
                        // user actually landed on.
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            val isTabSelected =
                                view?.findViewById<ViewPager2>(R.id.mViewPager2)?.currentItem
                            if (isTabSelected == 1) {
                                // A null user provider counts as logged out because the check is
                                // != true; resetPending stops a second bounce before the next
                                // onResume.
                                if (!resetPending && ServiceHolder.userProvider?.isLogin() != true) {
                                    // 未登录时不停留在收藏页，切回历史页
                                    resetPending = true

                                    view?.findViewById<ViewPager2>(R.id.mViewPager2)
                                        ?.setCurrentItem(0, false)
                                }
                            }
                        }


                }
            })


        requireView().findViewById<TabLayout>(R.id.mNaviTabLayout).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    Log.e("onpage onTabReselected", "position = ${tab?.position}")
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    Log.e("onpage onTabSelected", "position = ${tab?.position}")
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    Log.e("onpage onTabUnselected", "position = ${tab?.position}")
                    // With two tabs, unselecting tab 0 means the user is moving to favorites, so
                    // the event reflects the tab being entered. Logged-out users get the login
                    // route tagged with loginAction favorite, and others get a favorited report.
                    if (tab?.position == 0) {
                        if (ServiceHolder.userProvider?.isLogin() != true) {
                            ARouter.getInstance().build("/mine/login")
                                .withString("loginAction", "favorite")
                                .navigation(activity)
                        } else {
                            Tracker.report(
                                requireActivity(), "favorited",
                                MineRepo.getHomePageService()?.iListenSpId(),
                                MineRepo.getHomePageService()?.getAppChannel()
                            )
                        }
                    } else {
                        // Leaving favorites means entering history.
                        Tracker.report(
                            requireActivity(), "history",
                            MineRepo.getHomePageService()?.iListenSpId(),
                            MineRepo.getHomePageService()?.getAppChannel()
                        )

                    }

                }

            })
        // attach runs after the pager adapter is set, which TabLayoutMediator requires.
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.mNaviTabLayout),
            requireView().findViewById<ViewPager2>(R.id.mViewPager2)
        ) { tab, position ->
            when (position) {
                0 -> tab.setText(R.string.mine_play_record_history)
                1 -> tab.setText(R.string.mine_my_favorite)
            }
        }.attach()

        // Observed with the fragment as owner; on logout the pager jumps straight to history
        // without animation.
        MessageBus.channel("user_change").observe(this, Observer<UserChangeEvent> { event ->
            if (event.getLoginState() == LoginState.LOGOUT) {
                requireView().findViewById<ViewPager2>(R.id.mViewPager2).setCurrentItem(0, false)
            }
        })

    }

    /**
     * True after an automatic bounce to history, until the next resume.
     */
    var resetPending = false

    override fun onResume() {
        super.onResume()
        // Example: a logged-out user swipes to favorites, the login screen opens, and the pager
        // bounces to history with the flag set. On returning, the flag clears so the next swipe is
        // checked again.
        resetPending = false
    }
}
