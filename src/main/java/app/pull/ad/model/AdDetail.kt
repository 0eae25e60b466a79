/*
 * Record subclass holding one ad's id, image, rule id and target url.
 */
package app.pull.ad.model

import app.model.Record

class AdDetail : Record() {
    var id = 0
    var image: String? = null
    var rule_id = 0
    var url: String? = null
}
