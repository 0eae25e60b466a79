/*
 * Ad event listener, imported as PocketListener, for the pocket activity. It hides the mPocketLL
 * frame on onStart and shows it again on onStop, and passes messages to the app service as a
 * toast.
 */
package app.mine.account

import android.view.View
import android.widget.FrameLayout
import app.mine.repo.MineRepo
import ad.listener.AdEventListener as PocketListener
import com.seldatra.ilisten.mine.R
import com.seldatra.ilisten.mine.ui.PocketActivity

internal class PocketNavigator(private val activity: PocketActivity) : PocketListener() {
    override fun onStart() {
        val pocket = activity.findViewById<FrameLayout>(R.id.mPocketLL)
        pocket.visibility = View.GONE
    }

    override fun onStop() {
        val pocket = activity.findViewById<FrameLayout>(R.id.mPocketLL)
        pocket.visibility = View.VISIBLE
    }

    override fun onMessage(path: String) {
        // When MineRepo.getAppService() returns null, the safe call skips the toast and the
        // message is not shown.
        MineRepo.getAppService()?.showToast(activity, path, null)
    }
}
