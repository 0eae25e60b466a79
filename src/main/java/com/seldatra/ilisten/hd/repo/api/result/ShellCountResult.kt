/*
 * Response wrapper whose nested DataBean carries one integer, bk, defaulting to 0.
 */
package com.seldatra.ilisten.hd.repo.api.result

class ShellCountResult {
    var data: DataBean? = null

    class DataBean {
        var bk = 0
    }
}
