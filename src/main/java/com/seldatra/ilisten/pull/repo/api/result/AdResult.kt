/*
 * Holds the fields of one ad record: ids, image, text, link and position.
 */
package com.seldatra.ilisten.pull.repo.api.result

class AdResult {
    var adv_id = 0
    var image: String? = null
    var title: String? = null
    var content: String? = null
    var url: String? = null
    var rule_id = 0
    var position: String? = null
}
