/*
 * A function object that returns true only when the preload data passed to it is null.
 */
package app.splash.preload

import com.seldatra.ilisten.hd.repo.api.result.PreloadBeanResult

internal object IsNullPredicate : (PreloadBeanResult.DataBean?) -> Boolean {
    override fun invoke(data: PreloadBeanResult.DataBean?): Boolean = data == null
}
