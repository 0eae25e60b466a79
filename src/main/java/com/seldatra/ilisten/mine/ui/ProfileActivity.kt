/*
 * Shows a user's profile in a drawer that opens from the right, for the id passed as user_id or
 * else the signed-in account. After injection the id is checked, and a ProfileFragment is placed
 * for it. Profile load states from the view model then drive the drawer: success opens it, and a
 * failure with nothing loaded yet closes the page. The share service is fetched lazily, gets every
 * activity result, and is released on destroy.
 */
package com.seldatra.ilisten.mine.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.BaseDrawerActivity
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.fragment.ProfileFragment
import com.seldatra.ilisten.mine.viewmodel.ProfileVM
import com.seldatra.ilisten.service.IShareService
import app.account.AccountManager
import app.repository.Resource
import router.RouterHelper

@Route(path = "/mine/profile")
class ProfileActivity : BaseDrawerActivity() {

    //参数
    @Autowired(name = "user_id")
    @JvmField
    var userId: String? = null

    /**
     * Resolved once and cached, so injection of userId must finish before the first profileUserId
     * call; without an extra it falls back to the current account id.
     */
    private val userIdLazy = lazy {
        userId ?: AccountManager.currentUserId()
    }

    /**
     * The factory reads profileUserId when the view model is first requested, so the view model is
     * bound to that id for this activity.
     */
    private val viewModelLazy: Lazy<ProfileVM> = ViewModelLazy(
        ProfileVM::class,
        { this.viewModelStore },
        { ProfileVM.Factory(profileUserId()) }
    )

    private val shareService = lazy {
        RouterHelper.getService(IShareService::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before profileUserId is first read, because the cached lazy value would
        // otherwise never see the user_id extra.
        ARouter.getInstance().inject(this)

        // An empty or "0" user id cannot be shown
        val uid = profileUserId()
        if (uid.isEmpty() || uid == "0") {
            ToastUtil.show(this, R.string.cmm_prams_error)
            finish()
            return
        }
        setContainerFragment(
            ProfileFragment.newInstance(uid)
        )
        setupDrawer()
        observeState()
    }

    override fun getDrawerGravity(): Int {
        return Gravity.RIGHT
    }

    private fun setupDrawer() {

    }

    private fun observeState() {
        // The block suspends while the activity is below started and is cancelled when it is
        // destroyed, so drawer changes only happen while the page is visible.
        lifecycleScope.launchWhenStarted {
            getViewModel().profileFlow.collect {
                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        openDrawer()
                    }
                    Resource.ResourceStatus.FAILED -> {
                        // A failure after a profile has already loaded keeps the page open; only a
                        // failure with no profile yet closes it. Loading and other statuses fall
                        // to the empty branch.
                        if (getViewModel().profile == null) {
                            finish()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onDestroy() {
        // Reading value here resolves the service even if nothing used it earlier; a null service
        // skips the release, which runs before super.onDestroy.
        shareService.value?.release(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on to the share service after the base handling; a null service
        // ignores it.
        shareService.value?.onActivityResult(this, requestCode, resultCode, data)
    }

    fun getViewModel(): ProfileVM {
        // The first call creates or fetches the ProfileVM from this activity's store, built
        // through the factory with the resolved user id.
        return viewModelLazy.value
    }

    private fun profileUserId(): String {
        return userIdLazy.value
    }
}
