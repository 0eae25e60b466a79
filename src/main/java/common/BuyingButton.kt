package common

/**
 * The click of a buying bar button: the event it is reported under, the content it buys for and
 * that content's kind.
 */
data class BuyingButton(
    val event: String,
    val contentId: String,
    val contentKind: String = "A"
)
