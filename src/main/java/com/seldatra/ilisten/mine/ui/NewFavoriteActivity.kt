/*
 * Favorites screen with an audio page and a video page, both FavoriteFragment instances told apart
 * by their "type_parm" argument. onCreate fills the routed "type" extra, builds a two-page
 * ViewPager2 with swiping turned off, keeps the title in step with the selected page and links the
 * tab layout through FavoriteTabStrategy. A "video" extra opens the video page; any other value,
 * null included, stays on the audio page. A Boolean "user_change" bus event is observed through
 * FavoriteLogoutObserver.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayoutMediator
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.mine.R
import app.mine.account.NewFavoriteCloseListener
import app.mine.account.FavoriteTabStrategy
import app.mine.account.FavoriteLogoutObserver
import event.EventBus

@Route(path = "/mine/favoritelist")
class NewFavoriteActivity: BaseActivity(R.layout.activity_favorite_layout) {

  @JvmField
  @Autowired(name = "type")
  var favoriteType: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // Fills favoriteType before super.onCreate, so the value is ready for the page choice made
    // later in this method.
    ARouter.getInstance().inject(this)

    super.onCreate(savedInstanceState)

    //返回
    val mBackBtn = findViewById<AppCompatImageView>(R.id.mBackBtn)
    mBackBtn.setOnClickListener(NewFavoriteCloseListener(this))

    // 初始化pager
    with(findViewById<ViewPager2>(R.id.mViewPager2)) {
      // 禁用滑动
      this.isUserInputEnabled = false
      // set adapter.
      this.adapter = object : FragmentStateAdapter(this@NewFavoriteActivity) {
        override fun createFragment(position: Int): Fragment {
          if (position == 0) {
            // Page 0, the audio page, gets type_parm 10 and page 1, the video page, gets 20; a
            // fresh Bundle is built for each page.
            val bundle = Bundle()
            bundle.putInt("type_parm", 10)
            return FavoriteFragment().apply { this.arguments = bundle }
          } else {
            val bundle = Bundle()
            bundle.putInt("type_parm", 20)
            return FavoriteFragment().apply { this.arguments = bundle }
          }
        }
        override fun getItemCount(): Int {
          return 2
        }
      }
      // Updates the title whenever the page changes, whether through a tab tap or the
      // setCurrentItem call below.
      this.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
          super.onPageSelected(position)
          if (position == 0) {// 切换到音频
            this@NewFavoriteActivity.findViewById<TextView>(R.id.mTitleTv).text = getString(R.string.mine_pocket_audio)
          } else {// 切换到视频
            this@NewFavoriteActivity.findViewById<TextView>(R.id.mTitleTv).text = getString(R.string.mine_pocket_video)
          }
        }
      })
    }

    // tab layout
    TabLayoutMediator(
        findViewById(R.id.mNaviTabLayout),
        findViewById(R.id.mViewPager2),
        FavoriteTabStrategy
    ).attach()

    // The comparison is exact, so "Video" or null fall through to audio; setCurrentItem with false
    // jumps to the page without animation, and the title is set directly as well.
    if (favoriteType == "video") {// 打开视频
      findViewById<TextView>(R.id.mTitleTv).text = getString(R.string.mine_pocket_video)
      findViewById<ViewPager2>(R.id.mViewPager2).setCurrentItem(1, false)
    } else {// 打开音频
      findViewById<TextView>(R.id.mTitleTv).text = getString(R.string.mine_pocket_audio)
    }

    // 退出登录
    EventBus.with<Boolean>("user_change").observe(this, FavoriteLogoutObserver(this))

  }

}
