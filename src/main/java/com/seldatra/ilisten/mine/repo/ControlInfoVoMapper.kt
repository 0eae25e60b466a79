/*
 * Casts its input to ControlInfoResult and maps it with toVO; null yields null, and any other type
 * throws ClassCastException.
 */
package com.seldatra.ilisten.mine.repo

import com.seldatra.ilisten.mine.repo.api.result.ControlInfoResult
import com.seldatra.ilisten.mine.repo.api.result.toVO

object ControlInfoVoMapper : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        val result = data as ControlInfoResult?
        return result?.toVO()
    }
}
