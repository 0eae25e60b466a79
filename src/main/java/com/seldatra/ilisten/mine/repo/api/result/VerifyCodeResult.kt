/*
 * Wraps a verify-code response. DataBean declares no fields, so only whether data is present is
 * represented.
 */
package com.seldatra.ilisten.mine.repo.api.result

class VerifyCodeResult {
    var data: DataBean? = null

    class DataBean
}
