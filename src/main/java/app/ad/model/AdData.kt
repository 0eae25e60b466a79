/*
 * Mutable holder of four nullable ad strings, each starting as null.
 */
package app.ad.model

class AdData {
    var ruleId: String? = null
    var audioId: String? = null
    var imageUrl: String? = null
    var content: String? = null
}
