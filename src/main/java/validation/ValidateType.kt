package validation

/**
 * What a typed-in value must look like: a mainland mobile number (11 digits starting with 1) or an
 * SMS code (4 to 6 digits).
 */
enum class ValidateType(private val pattern: Regex) {
    MOBILE(Regex("^1\\d{10}$")),
    SMS_CODE(Regex("^\\d{4,6}$"));

    fun accepts(value: String?): Boolean = value != null && pattern.matches(value.trim())
}
