/*
 * Two-tab screen whose pages are route-resolved fragments: the story authorization list and the
 * course authorization list. onCreate wires the back button to a close listener, turns off swiping
 * so that pages change only through the tabs, and attaches a TabLayoutMediator that labels each
 * tab through AuthTabStrategy.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.mine.R
import app.mine.account.MyAuthListCloseListener
import app.mine.account.AuthTabStrategy

@Route(path = "/mine/auth/list")
class MyAuthListActivity: BaseActivity(R.layout.activity_auth_list_layout) {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    //返回
    val mBackBtn = findViewById<AppCompatImageView>(R.id.mBackBtn)
    // The close listener receives this activity.
    mBackBtn.setOnClickListener(MyAuthListCloseListener(this))

    // 初始化pager
    with(findViewById<ViewPager2>(R.id.mViewPager2)) {
      // 禁用滑动
      this.isUserInputEnabled = false
      // set adapter.
      this.adapter = object : FragmentStateAdapter(this@MyAuthListActivity) {
        // Position 0 gives "/story/auth/list" and any other position gives "/course/auth/list";
        // the cast needs each route to yield a Fragment.
        override fun createFragment(position: Int): Fragment {
          if (position == 0) {
            return ARouter.getInstance().build("/story/auth/list").navigation() as Fragment
          } else {
            return ARouter.getInstance().build("/course/auth/list").navigation() as Fragment
          }
        }

        override fun getItemCount(): Int {
          // Two pages, matching the two branches of createFragment.
          return 2
        }
      }
    }

    // tab layout
    TabLayoutMediator(
        findViewById(R.id.mNaviTabLayout),
        findViewById(R.id.mViewPager2),
        AuthTabStrategy
    ).attach()
  }

}
