/*
 * Holds a lottery response whose data carries a limit and a current count.
 */
package com.seldatra.ilisten.story.repo.api.result

class LotteryResult {
    var data: Data? = null
        private set

    class Data {
        var limit = 0
        var current = 0
    }
}
