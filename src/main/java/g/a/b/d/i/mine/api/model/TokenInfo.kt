/*
 * Holds one nullable token, and component1 lets it destructure as (token).
 */
package g.a.b.d.i.mine.api.model

class TokenInfo {
    var token: String? = null

    operator fun component1(): String? = token
}
