/*
 * Handles an interaction result of the given type: success plays the Lottie animation for that
 * type, while failure stays silent, opens login, or shows a toast.
 */
package com.seldatra.ilisten.mine.ui.fragment

import app.repository.Resource
import app.repository.Resource.ResourceStatus
import com.seldatra.ilisten.mine.R
import router.RouterHelper

private fun ProfileFragment.collectInteract(type: Int, res: Resource<String>) {
    when (res.status) {
        ResourceStatus.SUCCESS -> playLottie(type)
        ResourceStatus.FAILED -> {
            // type 为 3 时失败不提示
            if (type == 3) return

            // 未登录
            if (res.code == 16) {
                RouterHelper.openLogin(requireContext())
                return
            }
            // Unlike the follow collector, this checks message before data.
            toastMsg(res.message ?: res.data ?: getString(R.string.mine_follow_failed))
        }
        else -> {}
    }
}
