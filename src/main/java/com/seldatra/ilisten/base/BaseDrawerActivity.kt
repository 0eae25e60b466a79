/*
 * Hosts a fragment in a drawer panel and finishes the activity once the drawer comes to rest
 * closed. The first read of binding inflates the layout and sets it as content view, which
 * onCreate triggers through setupDrawer. setupDrawer sizes the panel to 80% of the screen width,
 * picks its side, background and padding, and attaches the close listener. setContainerFragment
 * may later rescale the panel, swap its background and place a fragment in frgDetail.
 */
package com.seldatra.ilisten.base

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.android.widget.hintlayout.HintLayout
import com.seldatra.ilisten.base.databinding.CmmActivityDrawerBinding
import com.seldatra.ilisten.base.listener.SimpleDrawerListener
import hint.HintLayoutController
import hint.RetryListener

open class BaseDrawerActivity : BaseActivity() {
    override fun isSlideable(): Boolean? = true
    open fun getDrawerGravity(): Int = Gravity.LEFT

    fun getEdgePadding():Int {
        return 0
    }

    /**
     * Every finish plays the fade animations, including when the drawer listener ends the
     * activity.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    fun onRetry() {
    }

    /**
     * Synchronized lazy: the first read inflates the layout and calls setContentView, so the
     * content view is set once.
     */
    val binding: CmmActivityDrawerBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CmmActivityDrawerBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    val hintLayout: HintLayoutController by lazy {
        HintLayout.Builder(binding.frgDetail)
            .setLayoutId(R.layout.cmm_include_loading)
            .setFailedIcon(R.drawable.cmm_ic_empty)
            .setListener(object : RetryListener {
                override fun onRetry() {
                    this@BaseDrawerActivity.onRetry()
                }
            })
            .build()
    }

    fun setContainerFragment(fragment: Fragment, widthScale: Float = 1f, diyBg: Boolean = true) {
        // The scale multiplies the width already set: after setupDrawer on a 1080-pixel-wide
        // screen the width is 864, and a scale of 0.5 gives 432; repeated calls compound.
        if (widthScale != 1f) {
            binding.drawerContainer.apply {
                updateLayoutParams<DrawerLayout.LayoutParams> {
                    width = (width * widthScale).toInt()
                }
            }
        }

        if (!diyBg) {
            binding.drawerContainer.setBackgroundResource(0)
            binding.drawerContainer.setBackgroundColor(Color.WHITE)
        }

        hintLayout.showContent()
        supportFragmentManager.beginTransaction()
            .apply {
                replace(R.id.frgDetail, fragment)
            }
            .commitAllowingStateLoss()
    }

    fun openDrawer() {
        binding.drawerLayout.openDrawer(binding.drawerContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDrawer()
    }

    private fun setupDrawer() {
        // Any gravity other than RIGHT takes the left-side branch; in both branches the edge
        // padding goes on the side facing the content.
        if (getDrawerGravity() == Gravity.RIGHT) {
            binding.drawerContainer.setBackgroundResource(R.drawable.cmm_shape_bg_r_1001_12_c_white)
            binding.drawerContainer.setPadding(getEdgePadding(), 0, 0, 0)
        } else {
            binding.drawerContainer.setBackgroundResource(R.drawable.cmm_shape_bg_r_0110_12_c_white)
            binding.drawerContainer.setPadding(0, 0, getEdgePadding(), 0)
        }

        binding.drawerContainer.updateLayoutParams<DrawerLayout.LayoutParams> {
            width = (DensityUtils.getScreenSize(this@BaseDrawerActivity).x * 0.8f).toInt()
            gravity = getDrawerGravity()
        }

        // Ends the activity when the drawer settles, which is every close, plus a slide reaching
        // offset 0 before the drawer has ever opened or closed.
        binding.drawerLayout.addDrawerListener(object : SimpleDrawerListener() {
            override fun onDrawerSettled(drawerView: View) {
                finish()
            }
        })
    }
}
