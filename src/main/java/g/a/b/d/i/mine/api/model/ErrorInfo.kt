package g.a.b.d.i.mine.api.model

class ErrorInfo {
    /**
     * Defaults to -1, the same code the callbacks use when no response exists.
     */
    var code: Int = -1
    var message: String? = null

    /** The login screen reads it as (action, code): the message names the action. */
    operator fun component1(): String? = message

    operator fun component2(): Int = code
}
