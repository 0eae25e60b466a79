/*
 * Converts a user-token response into a PocketTag via CommonUtils.toTokenInfo, passing null
 * through as null.
 */
package app.mine.repo

import app.mine.bean.PocketTag
import app.util.CommonUtils
import com.seldatra.ilisten.mine.repo.api.result.UserTokenResult

//转化用户token
object UserTokenMapper2 : (UserTokenResult?) -> PocketTag? {
    override fun invoke(result: UserTokenResult?): PocketTag? {
        return result?.let { CommonUtils.toTokenInfo(it) }
    }
}
