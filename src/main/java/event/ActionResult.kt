package event

import java.io.Serializable

/**
 * The result of an action: a result code and an optional message. Servers send it as
 * {"result": .., "msg": ..}; screens post it as an event whose code says what happened
 * (for example 0 reload, -1 done).
 */
open class ActionResult @JvmOverloads constructor(
    var result: Int = 0,
    var msg: String? = null
) : Serializable {

    val code: Int
        get() = result

    val status: Int
        get() = result

    fun value(): Int = result

    fun resultCode(): Int = result
}
