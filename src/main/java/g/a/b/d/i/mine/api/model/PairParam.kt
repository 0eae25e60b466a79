/*
 * A mutable key and value holder whose component functions allow destructuring as (key, value).
 */
package g.a.b.d.i.mine.api.model

class PairParam {
    var key: String? = null
    var value: String? = null

    operator fun component1(): String? = key

    operator fun component2(): String? = value
}
