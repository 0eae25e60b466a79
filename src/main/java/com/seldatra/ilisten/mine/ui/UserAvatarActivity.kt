/*
 * Shows a user's avatar full screen over a transparent window, with the image URL taken from the
 * cover extra. The image view is named for a shared element transition whose start waits until the
 * image has loaded. Tapping the background, or having no cover at all, closes the page, and on
 * Lollipop and later the transition plays in reverse.
 */
package com.seldatra.ilisten.mine.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.base.R.color
import com.seldatra.ilisten.mine.R.drawable
import com.seldatra.ilisten.mine.databinding.MineUserAvatarActivityBinding
import com.seldatra.ilisten.base.utils.ImageLoader

/**
 * Activity: 用户头像预览页
 */
class UserAvatarActivity : BaseActivity() {
    val binding by lazy {
        MineUserAvatarActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }
    // 参数：头像
    @Autowired(name = "cover")
    @JvmField
    var cover: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        // Touching the lazy binding inflates the layout and sets it as content before setupWindow
        // and initCover use its views.
        binding
        setupWindow()
        initCover()
    }

    private fun setupWindow() {
        window.setBackgroundDrawableResource(color.transparent)

        binding.background.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onBackClick(view: View) {
        closeActivity()
    }

    fun closeActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Plays the exit transition back to the launching view before the activity finishes.
            finishAfterTransition()
        } else {
            finish()
        }
    }

    companion object

    fun initCover() {
        if (cover.isEmpty()) {
            closeActivity()
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setTransitionName(binding.coverImage, "COVER")
            // Held until the load callback in loadCover runs, so the transition does not start
            // over an empty image view.
            postponeEnterTransition()
        }

        loadCover()
    }

    fun loadCover() {
        // bg_cover_def is the placeholder image; the callback releases the postponed enter
        // transition once loading reports back.
        ImageLoader.load(binding.coverImage, cover, drawable.bg_cover_def) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startPostponedEnterTransition()
            }
        }
    }
}
