/*
 * Converts a token result into a PocketTag through CommonUtils. It can be passed anywhere a plain
 * function is expected.
 */
package app.mine.repo

import app.mine.bean.PocketTag
import app.util.CommonUtils
import com.seldatra.ilisten.mine.repo.api.result.UserTokenResult

object UserTokenMapper : (UserTokenResult?) -> PocketTag? {
    override fun invoke(p1: UserTokenResult?): PocketTag? {
        // A null input returns null without calling toTokenInfo.
        return p1?.let { CommonUtils.toTokenInfo(it) }
    }
}
