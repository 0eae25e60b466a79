/*
 * Navigates to the /app/main route, then selects a tab by clicking its radio button: 0 is
 * recommend, 1 is story and 2 is knowledge.
 */
package app.hd.startup

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.base.widget.CustomRadioButton
import com.seldatra.ilisten.hd.MainActivity
import com.seldatra.ilisten.hd.R

class MainTabObserver(val activity: MainActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val tabIndex = value as Int?
        ARouter.getInstance().build("/app/main").navigation()
        // A null index or any other index only navigates and selects no tab.
        when (tabIndex) {
            0 -> activity.findViewById<CustomRadioButton>(R.id.mRecommendBtn).performClick()
            1 -> activity.findViewById<CustomRadioButton>(R.id.mStoryBtn).performClick()
            2 -> activity.findViewById<CustomRadioButton>(R.id.mKnowledgeBtn).performClick()
            else -> {}
        }
    }
}
