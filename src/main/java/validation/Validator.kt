package validation

/**
 * Checks typed-in values in the order they were added; the first one that does not fit its type
 * fails the check with its message.
 */
class Validator private constructor() {

    interface Callback {
        fun onFailure(message: String)

        fun onSuccess()
    }

    private val rules = mutableListOf<Triple<String?, String, ValidateType>>()

    fun add(value: String?, message: String, type: ValidateType): Validator {
        rules.add(Triple(value, message, type))
        return this
    }

    fun validate(callback: Callback) {
        val failed = rules.firstOrNull { (value, _, type) -> !type.accepts(value) }
        if (failed != null) callback.onFailure(failed.second) else callback.onSuccess()
    }

    companion object {
        @JvmStatic
        fun create(): Validator = Validator()
    }
}
