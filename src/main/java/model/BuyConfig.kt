package model

import response.BuyConfigResponse

/**
 * The buying dialog's config: message title, the button (text and route it opens), the voice
 * prompt and whether notifications are on; [event] names the dialog in statistics.
 */
class BuyConfig(
    val title: String?,
    val button: Button?,
    val voiceEnabled: Boolean,
    val voiceText: String?,
    val event: String
) {
    var notifyEnabled: Boolean = false

    class Button(val text: String, val route: String)
}

/** The dialog config of the server's buying config, reported under [event]. */
fun BuyConfigResponse.DialogConfig.convert(event: String): BuyConfig = BuyConfig(
    title,
    if (buttonText != null || buttonRoute != null) BuyConfig.Button(buttonText.orEmpty(), buttonRoute.orEmpty()) else null,
    voiceEnabled == 1,
    voiceText,
    event
)
