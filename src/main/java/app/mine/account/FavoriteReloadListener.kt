/*
 * Loading task whose execute reruns the favorite fragment's initData to load its data again.
 */
package app.mine.account

import app.loading.LoadingTask
import com.seldatra.ilisten.mine.ui.FavoriteFragment

class FavoriteReloadListener(
    private val fragment: FavoriteFragment
) : LoadingTask() {

    override fun execute() {
        fragment.initData()
    }
}
